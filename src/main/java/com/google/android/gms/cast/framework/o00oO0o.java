/*
 * Four operations that o00Ooo sends over a binder as codes 1 to 4; OoooooO may yield a null
 * binder.
 */
package com.google.android.gms.cast.framework;

import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

public interface o00oO0o extends IInterface {
    @Nullable
    IBinder OoooooO(Intent intent);

    void OooO0Oo() throws RemoteException;

    void OooO0oO() throws RemoteException;

    int o0000Oo0(Intent intent, int i, int i2);
}
