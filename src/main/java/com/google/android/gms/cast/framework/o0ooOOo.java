/*
 * Client proxy for the ISession binder interface: each method builds a request parcel through
 * OooOOoo, sends it with a fixed transaction code, and decodes any reply. Calls that take an int
 * send it through OooOo and read no reply. Getters use OooOo0, read a single int, boolean or
 * strong binder, and then recycle the reply.
 */
package com.google.android.gms.cast.framework;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class o0ooOOo extends com.google.android.gms.internal.cast.OooO00o implements o0Oo0oo {
    o0ooOOo(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.framework.ISession");
    }

    @Override
    public final void OooO(int i) throws RemoteException {
        Parcel request = OooOOoo();
        request.writeInt(i);
        // Codes 12, 13 and 15 each carry only one int, so the remote side tells these calls apart
        // solely by their code.
        OooOo(15, request);
    }

    @Override
    public final int OooO0OO() {
        Parcel reply = OooOo0(18, OooOOoo());
        int readInt = reply.readInt();
        // The value is read before recycle, since a recycled Parcel must not be read again.
        reply.recycle();
        return readInt;
    }

    @Override
    public final IObjectWrapper OooO0Oo() {
        Parcel reply = OooOo0(1, OooOOoo());
        // A null binder in the reply gives a null wrapper from asInterface.
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }

    @Override
    public final int OooO0o() {
        Parcel reply = OooOo0(17, OooOOoo());
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override
    public final boolean OooOOO() {
        Parcel reply = OooOo0(6, OooOOoo());
        boolean result = com.google.android.gms.internal.cast.o0000O0.OooO0o(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final void OooOOo0(int i) throws RemoteException {
        Parcel request = OooOOoo();
        request.writeInt(i);
        OooOo(12, request);
    }

    @Override
    public final boolean OooOoO0() {
        Parcel reply = OooOo0(9, OooOOoo());
        boolean result = com.google.android.gms.internal.cast.o0000O0.OooO0o(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final boolean OooOoOO() {
        Parcel reply = OooOo0(5, OooOOoo());
        boolean result = com.google.android.gms.internal.cast.o0000O0.OooO0o(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final void o00Ooo(int i) throws RemoteException {
        Parcel request = OooOOoo();
        request.writeInt(i);
        OooOo(13, request);
    }
}
