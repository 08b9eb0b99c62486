/*
 * Base Binder client proxy. Subclasses build a request with OooOOoo, write their arguments and
 * send it through one of three transact helpers. OooOo waits and discards the reply, OooOo0 hands
 * the reply to the caller, and o0000OoO makes a one-way call. Every helper recycles the request
 * parcel, so callers must not use it after sending.
 */
package com.google.android.gms.internal.cast;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class OooO00o implements IInterface {
    private final IBinder OooO00o_4;
    private final String OooO0O0;

    protected OooO00o(IBinder binder, String descriptor) {
        this.OooO00o_4 = binder;
        this.OooO0O0 = descriptor;
    }

    @Override
    public final IBinder asBinder() {
         return this.OooO00o_4;
    }

    /**
     * Two-way call whose reply carries only a status; readException rethrows an exception reported
     * by the remote side, and the finally block recycles both parcels on success or failure.
     */
    protected final void OooOo(int code, Parcel data) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.OooO00o_4.transact(code, data, obtain, 0);
            obtain.readException();
        } finally {
            data.recycle();
            obtain.recycle();
        }
    }

    /**
     * Returns the reply parcel, and the caller must recycle it. On a RuntimeException or
     * RemoteException the reply is recycled before rethrowing. The request parcel is recycled in
     * every case.
     */
    protected final Parcel OooOo0(int code, Parcel data) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                this.OooO00o_4.transact(code, data, obtain, 0);
                obtain.readException();
            } catch (RuntimeException | RemoteException e) {
                obtain.recycle();
                throw e;
            } finally {
                data.recycle();
            }
            return obtain;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    protected final void o0000OoO(int code, Parcel data) {
        try {
            try {
                // Flag 1 is IBinder.FLAG_ONEWAY, so the call returns without waiting and no remote
                // exception can be read back.
                this.OooO00o_4.transact(code, data, null, 1);
            } finally {
                data.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The descriptor is written before any argument, so every request built by a subclass begins
     * with it.
     */
    protected final Parcel OooOOoo() {
         Parcel obtain = Parcel.obtain();
         obtain.writeInterfaceToken(this.OooO0O0);
         return obtain;
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
