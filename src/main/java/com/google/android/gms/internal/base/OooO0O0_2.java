/*
 * Server-side Binder stub base. The constructor registers the object as the local interface for
 * the descriptor, so queryLocalInterface in the same process returns it. onTransact checks the
 * interface token and then dispatches every call to o0000OoO.
 */
package com.google.android.gms.internal.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class OooO0O0_2 extends Binder implements IInterface {
    protected OooO0O0_2(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above 0xFFFFFF are system transactions handled by Binder itself.
        if (code > 0xFFFFFF) {
            // A system code that Binder does not handle falls through to o0000OoO without an
            // interface check.
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // enforceInterface throws a SecurityException when the caller's token does not match
            // this descriptor.
            data.enforceInterface(this.getInterfaceDescriptor());
        }
        return this.o0000OoO(code, data, reply, flags);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    protected boolean o0000OoO(int code, Parcel pParcel0, Parcel reply, int flags) {
        // Without an override, any transaction that reaches here raises a NullPointerException.
        throw null;
    }
}
