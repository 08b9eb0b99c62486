/*
 * Callback interface handed to OooOo.OooooOO; when it comes from another process the stub wraps it
 * in Oooo000, which forwards each method as a Binder transaction. Only OooO0o returns a value, and
 * every Bundle parameter accepts null.
 */
package com.google.android.gms.internal.cast;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

public interface Oooo0 extends IInterface {

    void OooOoO(String routeId, @Nullable Bundle extras) throws RemoteException;

    int OooO0o();

    void Oooo0oo(String routeId, @Nullable Bundle extras) throws RemoteException;

    void OoooOOo(String routeId, String message, @Nullable Bundle extras) throws RemoteException;

    void Ooooo0o(String routeId, @Nullable Bundle extras) throws RemoteException;

    void o0000Oo(String routeId, @Nullable Bundle extras, int volume) throws RemoteException;

    void o0OoOo0(String routeId, @Nullable Bundle extras) throws RemoteException;
}
