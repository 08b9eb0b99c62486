/*
 * Binder proxy for the remote display service. Each method obtains a parcel from the base class,
 * writes its arguments and sends the parcel with a fixed transaction code.
 */
package com.google.android.gms.internal.cast;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class o00O0O0
extends OooO00o
implements IInterface {
    o00O0O0(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.remote_display.ICastRemoteDisplayService");
    }

    public final void o0000o0() {
        Parcel parcel = this.OooOOoo();
        // Code 3 carries no arguments.
        this.o0000OoO(3, parcel);
    }

    public final void o0000o0O(o00O0O00 callbacks) {
        Parcel parcel = this.OooOOoo();
        // The callbacks object is written into the parcel before it is sent as code 6.
        o0000O0.OooO0o0(parcel, callbacks);
        this.o0000OoO(6, parcel);
    }
}
