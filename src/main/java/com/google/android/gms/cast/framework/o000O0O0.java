/*
 * Abstract binder stub that turns incoming transactions into calls on its own listener methods,
 * chosen by transaction code.
 */
package com.google.android.gms.cast.framework;

import android.os.Parcel;

import com.google.android.gms.dynamic.OooO00o;
import com.google.android.gms.internal.cast.o0000O0;

public abstract class o000O0O0 extends com.google.android.gms.internal.cast.o00oO0o implements o000O {
    public o000O0O0() {
        super("com.google.android.gms.cast.framework.IAppVisibilityListener");
    }

    @Override
    protected final boolean OooOOoo(int i, Parcel parcel, Parcel parcel2, int i2) {
        // Code 1 returns the OooO0O0 result: the no-exception header goes first, then the object,
        // in the order the caller reads the reply.
        if (i == 1) {
            OooO00o wrappedObject = OooO0O0();
            parcel2.writeNoException();
            o0000O0.OooO0o0(parcel2, wrappedObject);
            return true;
        } else if (i == 2) {
            OooO0o0();
            parcel2.writeNoException();
            return true;
        } else if (i == 3) {
            OooO00o();
            parcel2.writeNoException();
            return true;
        } else if (i != 4) {
            return false;
        } else {
            parcel2.writeNoException();
            parcel2.writeInt(12451000);
            return true;
        }
    }
}
