/*
 * Client-side binder proxy that sends four operations to a remote object as numbered transactions.
 * Codes 1 and 4 carry an empty request and read no reply. Code 3 sends an Intent and reads back a
 * binder. Code 2 sends an Intent and two ints and reads back an int.
 */
package com.google.android.gms.cast.framework;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.o0000O0;

public final class o00Ooo extends com.google.android.gms.internal.cast.OooO00o implements o00oO0o {
    o00Ooo(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.framework.IReconnectionService");
    }

    @Override
    public final void OooO0Oo() throws RemoteException {
        OooOo(1, OooOOoo());
    }

    @Override
    public final void OooO0oO() throws RemoteException {
        OooOo(4, OooOOoo());
    }

    @Override
    public final IBinder OoooooO(Intent intent) {
        Parcel obtainRequestParcel = OooOOoo();
        o0000O0.OooO0OO(obtainRequestParcel, intent);
        Parcel transactForReply = OooOo0(3, obtainRequestParcel);
        IBinder readStrongBinder = transactForReply.readStrongBinder();
        // The reply is recycled only after its value has been read, because a recycled parcel goes
        // back to a pool and must not be read again.
        transactForReply.recycle();
        return readStrongBinder;
    }

    @Override
    public final int o0000Oo0(Intent intent, int i, int i2) {
        Parcel obtainRequestParcel = OooOOoo();
        o0000O0.OooO0OO(obtainRequestParcel, intent);
        // The two ints follow the Intent in this order, and the receiver must read them in the
        // same order.
        obtainRequestParcel.writeInt(i);
        obtainRequestParcel.writeInt(i2);
        Parcel transactForReply = OooOo0(2, obtainRequestParcel);
        int readInt = transactForReply.readInt();
        transactForReply.recycle();
        return readInt;
    }
}
