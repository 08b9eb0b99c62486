/*
 * Client proxy for the ICastService binder interface. Its three methods share one shape: write the
 * callback through the helper, then the channel array, then send under code 5, 7 or 6
 * respectively. Only the transaction code tells them apart, so swapping codes would route a call
 * to a different remote operation.
 */
package com.google.android.gms.cast.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class OooOOOO extends com.google.android.gms.internal.cast.OooO00o implements IInterface {
    OooOOOO(IBinder binder) {
        super(binder, "com.google.android.gms.cast.internal.ICastService");
    }

    public final void o0000o0(OooOO0 callback, String[] channels) {
        Parcel parcel = OooOOoo();
        com.google.android.gms.internal.cast.o0000O0.OooO0o0(parcel, callback);
        parcel.writeStringArray(channels);
        o0000OoO(5, parcel);
    }

    public final void o0000o0O(OooOO0 callback, String[] channels) {
        Parcel parcel = OooOOoo();
        com.google.android.gms.internal.cast.o0000O0.OooO0o0(parcel, callback);
        parcel.writeStringArray(channels);
        o0000OoO(7, parcel);
    }

    public final void o0000o0o(OooOO0 callback, String[] channels) {
        Parcel parcel = OooOOoo();
        com.google.android.gms.internal.cast.o0000O0.OooO0o0(parcel, callback);
        parcel.writeStringArray(channels);
        o0000OoO(6, parcel);
    }
}
