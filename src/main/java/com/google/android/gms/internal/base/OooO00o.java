/*
 * Client-side Binder proxy base with three send modes. o0000OoO is one-way with no reply, OooOo is
 * synchronous and discards the reply, and OooOo0 is synchronous and hands the reply to the caller.
 * All of them recycle the data parcel; OooOOoo creates that parcel with the descriptor token.
 */
package com.google.android.gms.internal.base;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class OooO00o implements IInterface {
    private final String OooO0O0;
    private final IBinder OooO00o_4;

    protected OooO00o(IBinder remote, String descriptor) {
        this.OooO00o_4 = remote;
        this.OooO0O0 = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.OooO00o_4;
    }

    protected final Parcel OooOOoo() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.OooO0O0);
        return obtain;
    }

    protected final void o0000OoO(int code, Parcel data) {
        try {
            try {
                // Flag 1 is IBinder.FLAG_ONEWAY: the call returns without waiting and no reply
                // parcel is used.
                this.OooO00o_4.transact(code, data, (Parcel) null, 1);
            } finally {
                data.recycle();
            }
        } catch (Throwable thrown) {
            // sneakyThrow lets a RemoteException or any other Throwable escape unchanged, even
            // though the method declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    protected final void OooOo(int code, Parcel data) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.OooO00o_4.transact(code, data, obtain, 0);
            // Turns an exception written by the remote side into a thrown exception here.
            obtain.readException();
        } finally {
            data.recycle();
            obtain.recycle();
        }
    }

    protected final Parcel OooOo0(int code, Parcel data) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.OooO00o_4.transact(code, data, obtain, 0);
            obtain.readException();
            // Ownership of the reply passes to the caller, who must recycle it; it is recycled
            // here only when the call fails.
            return obtain;
        } catch (RuntimeException | RemoteException e) {
            obtain.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
