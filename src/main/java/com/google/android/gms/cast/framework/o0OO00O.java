/*
 * Client-side binder proxy for the oo0o0Oo operations. Each method writes its arguments into a
 * request parcel and sends it under a fixed code: 3 and 2 for the two listener methods, 6 for the
 * pair of flags, and 1 and 7 for the two calls that read back an IObjectWrapper.
 */
package com.google.android.gms.cast.framework;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.cast.o0000O0;

public final class o0OO00O extends com.google.android.gms.internal.cast.OooO00o implements oo0o0Oo {
    o0OO00O(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.framework.ISessionManager");
    }

    @Override
    public final void Oooo00o(o000OOo sessionManagerListener) throws RemoteException {
        Parcel obtainRequestParcel = OooOOoo();
        o0000O0.OooO0o0(obtainRequestParcel, sessionManagerListener);
        OooOo(3, obtainRequestParcel);
    }

    @Override
    public final void Oooo0(boolean z, boolean z2) throws RemoteException {
        Parcel obtainRequestParcel = OooOOoo();
        int i = o0000O0.OooO0O0;
        // Booleans travel as ints, with true as 1 and false as 0, so Oooo0(true, false) writes 1
        // and then 0; the receiver must read them in this order.
        obtainRequestParcel.writeInt(z ? 1 : 0);
        obtainRequestParcel.writeInt(z2 ? 1 : 0);
        OooOo(6, obtainRequestParcel);
    }

    @Override
    public final IObjectWrapper OooO0OO() {
        Parcel transactForReply = OooOo0(1, OooOOoo());
        // The returned binder is converted to an IObjectWrapper, and the reply is recycled before
        // the wrapper is returned.
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(transactForReply.readStrongBinder());
        transactForReply.recycle();
        return wrapper;
    }

    @Override
    public final IObjectWrapper OooO0Oo() {
        Parcel transactForReply = OooOo0(7, OooOOoo());
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(transactForReply.readStrongBinder());
        transactForReply.recycle();
        return wrapper;
    }

    @Override
    public final void o000OOo(o000OOo sessionManagerListener) throws RemoteException {
        Parcel obtainRequestParcel = OooOOoo();
        o0000O0.OooO0o0(obtainRequestParcel, sessionManagerListener);
        OooOo(2, obtainRequestParcel);
    }
}
