/*
 * Server-side binder stub for the "com.google.android.gms.common.internal.ICertData" descriptor,
 * plus a helper that turns an IBinder into an o00O0O0. Transaction 1 returns the wrapper from
 * OooO0o0, transaction 2 the int from OooO00o, and other codes are left unhandled.
 */
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class o00O0O00 extends com.google.android.gms.internal.common.OooOo00 implements o00O0O0 {
    public o00O0O00() {
        super("com.google.android.gms.common.internal.ICertData");
    }

    public static o00O0O0 OooOo0(IBinder iBinder) {
        // A binder living in this process yields its own implementation directly; otherwise calls
        // go through the o00O0 proxy.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.ICertData");
        if (queryLocalInterface instanceof o00O0O0) {
            return (o00O0O0) queryLocalInterface;
        }
        return new o00O0(iBinder);
    }

    @Override // com.google.android.gms.internal.common.OooOo00
    protected final boolean OooOOoo(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i == 1) {
            com.google.android.gms.dynamic.OooO00o certificateWrapper = OooO0o0();
            // The no-exception marker precedes the payload so the caller's reply reads as a
            // success.
            parcel2.writeNoException();
            com.google.android.gms.internal.common.OooOo.OooO0Oo(parcel2, certificateWrapper);
            return true;
        } else if (i != 2) {
            return false;
        } else {
            int certificateCount = OooO00o();
            parcel2.writeNoException();
            parcel2.writeInt(certificateCount);
            return true;
        }
    }
}
