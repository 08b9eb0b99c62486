/*
 * Declares a binder interface with two calls that return wrapped objects, one call taking two
 * booleans, and two calls taking an o000OOo listener, the second of which accepts null.
 */
package com.google.android.gms.cast.framework;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface oo0o0Oo extends IInterface {
    IObjectWrapper OooO0OO();

    IObjectWrapper OooO0Oo();

    void Oooo0(boolean first, boolean second) throws RemoteException;

    void Oooo00o(o000OOo listener) throws RemoteException;

    void o000OOo(@Nullable o000OOo listener) throws RemoteException;
}
