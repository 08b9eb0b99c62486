/*
 * Binder proxy bound to the IImagePicker descriptor. OooO0Oo passes 2 and the parcel from OooOOoo
 * to OooOo0, then reads the reply's strong binder as an IObjectWrapper.
 */
package com.google.android.gms.cast.framework.media;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class o00Ooo extends com.google.android.gms.internal.cast.OooO00o implements o0000O0 {
    o00Ooo(IBinder binder) {
        super(binder, "com.google.android.gms.cast.framework.media.IImagePicker");
    }

    @Override
    public final IObjectWrapper OooO0Oo() {
        Parcel parcel = OooOo0(2, OooOOoo());
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        // The reply parcel is recycled only after the binder has been read from it.
        parcel.recycle();
        return wrapper;
    }
}
