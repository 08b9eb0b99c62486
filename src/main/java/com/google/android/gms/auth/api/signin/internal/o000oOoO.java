package com.google.android.gms.auth.api.signin.internal;

import android.os.Parcel;

/**
 * Binder stub for IRevocationService. Transaction code 1 dispatches to OoooO0 and code 2 to
 * OooOooo, and neither reads the data parcel. Any other code returns false and is left unhandled.
 */
public abstract class o000oOoO extends com.google.android.gms.internal.auth_api.OooO0O0_2 implements o0OoOo0 {
    public o000oOoO() {
        super("com.google.android.gms.auth.api.signin.internal.IRevocationService");
    }

    @Override
    protected final boolean OooOOoo(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            OoooO0();
        } else if (code != 2) {
            return false;
        } else {
            OooOooo();
        }
        return true;
    }
}
