/*
 * Six operations; OooO0oO yields an oo0o0Oo, the interface that o0OO00O carries across a binder.
 */
package com.google.android.gms.cast.framework;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface o0O0ooO extends IInterface {
    void o0000OO0(o000O appVisibilityListener) throws RemoteException;

    Bundle OooO0OO();

    int OooO0o();

    o00Oo0 OooO0Oo();

    oo0o0Oo OooO0oO();

    void o000oOoO(boolean z) throws RemoteException;
}
