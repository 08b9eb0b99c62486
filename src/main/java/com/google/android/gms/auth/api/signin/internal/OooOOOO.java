package com.google.android.gms.auth.api.signin.internal;

import com.google.android.gms.common.api.Status;

/**
 * Callback for OooOo00 that passes the code 103 reply's Status to the operation's OooO00o.
 */
final class OooOOOO extends OooO0o {
    final OooOo00 OooO00o;

    OooOOOO(OooOo00 operation) {
        this.OooO00o = operation;
    }

    @Override
    public final void o00o0O(Status status) {
        this.OooO00o.OooO00o(status);
    }
}
