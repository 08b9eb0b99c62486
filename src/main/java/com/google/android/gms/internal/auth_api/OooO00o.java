/*
 * Client-side Binder proxy base that keeps the remote IBinder and the interface descriptor.
 * OooOOoo returns a Parcel that starts with the descriptor token, and OooOo0 sends it
 * synchronously.
 */
package com.google.android.gms.internal.auth_api;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class OooO00o
implements IInterface {
    private final IBinder OooO00o;
    private final String OooO0O0;

    protected OooO00o(IBinder iBinder, String string2) {
        this.OooO00o = iBinder;
        this.OooO0O0 = string2;
    }

    @Override
    public final IBinder asBinder() {
        return this.OooO00o;
    }

    protected final Parcel OooOOoo() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.OooO0O0);
        return parcel;
    }

    protected final void OooOo0(int n, Parcel parcel) throws RemoteException {
        Parcel parcel2 = Parcel.obtain();
        try {
            this.OooO00o.transact(n, parcel, parcel2, 0);
            // Rethrows any exception the remote side wrote into the reply.
            parcel2.readException();
            return;
        }
        finally {
            // Both parcels are recycled even on failure, so callers must not touch the data parcel
            // afterwards.
            parcel.recycle();
            parcel2.recycle();
        }
    }
}
