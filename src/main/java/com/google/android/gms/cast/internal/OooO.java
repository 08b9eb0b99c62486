/*
 * Binder stub for the IBundleCallback interface. Transaction code 1 reads a Bundle from the
 * incoming parcel through its CREATOR and hands it to the subclass's o000000. Any other code
 * returns false, reporting it as not handled here.
 */
package com.google.android.gms.cast.internal;

import android.os.Bundle;
import android.os.Parcel;

public abstract class OooO extends com.google.android.gms.internal.cast.o00oO0o implements OooOO0 {
    public OooO() {
        super("com.google.android.gms.cast.internal.IBundleCallback");
    }

    @Override
    protected final boolean OooOOoo(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            Bundle bundle = (Bundle) com.google.android.gms.internal.cast.o0000O0.OooO00o(data, Bundle.CREATOR);
            com.google.android.gms.internal.cast.o0000O0.OooO0O0(data);
            o000000(bundle);
            return true;
        }
        return false;
    }
}
