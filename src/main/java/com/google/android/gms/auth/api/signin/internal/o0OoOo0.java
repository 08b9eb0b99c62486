package com.google.android.gms.auth.api.signin.internal;

import android.os.IInterface;

/**
 * The two calls that o000oOoO dispatches: code 1 runs OoooO0 and code 2 runs OooOooo.
 */
public interface o0OoOo0 extends IInterface {
    void OooOooo();

    void OoooO0();
}
