package com.google.android.gms.cast.framework.media;

import android.os.IBinder;
import android.os.Parcel;

public final class o00Ooo extends com.google.android.gms.internal.cast.OooO00o implements o0000O0 {
    o00Ooo(IBinder binder) {
        // The descriptor must match the one the remote side expects for this interface.
        super(binder, "com.google.android.gms.cast.framework.media.IImagePicker");
    }

    @Override
    public final com.google.android.gms.dynamic.OooO00o OooO0Oo() {
        Parcel parcel = OooOo0(2, OooOOoo());
        com.google.android.gms.dynamic.OooO00o wrapper = com.google.android.gms.dynamic.OooO00o.OooO00o_2.OooOo0(parcel.readStrongBinder());
        // Recycle only after the binder has been read, because the parcel cannot be used
        // afterwards.
        parcel.recycle();
        return wrapper;
    }
}
