/*
 * Nine methods: six take no argument and return two ints, an IObjectWrapper and three booleans,
 * and three take an int and declare RemoteException.
 */
package com.google.android.gms.cast.framework;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface o0Oo0oo extends IInterface {
    int OooO0OO();

    int OooO0o();

    IObjectWrapper OooO0Oo();

    boolean OooOOO();

    boolean OooOoO0();

    boolean OooOoOO();

    void OooO(int i) throws RemoteException;

    void OooOOo0(int i) throws RemoteException;

    void o00Ooo(int i) throws RemoteException;
}
