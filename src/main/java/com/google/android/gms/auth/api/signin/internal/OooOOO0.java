package com.google.android.gms.auth.api.signin.internal;

import com.google.android.gms.common.api.Status;

/**
 * Callback for OooOOO that passes the code 102 reply's Status to the operation's OooO00o.
 */
final class OooOOO0 extends OooO0o {
    final OooOOO OooO00o;

    OooOOO0(OooOOO operation) {
        this.OooO00o = operation;
    }

    @Override
    public final void o0Oo0oo(Status status) {
        this.OooO00o.OooO00o(status);
    }
}
