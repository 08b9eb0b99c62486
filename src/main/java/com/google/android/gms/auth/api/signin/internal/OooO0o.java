/*
 * Base for sign-in callbacks. All three callbacks throw by default, and each subclass overrides
 * only the one reply it expects, so any unexpected reply fails loudly.
 */
package com.google.android.gms.auth.api.signin.internal;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class OooO0o extends o00O0O {
    @Override
    public void o00o0O(Status status) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void o0Oo0oo(Status status) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void oo000o(GoogleSignInAccount googleSignInAccount, Status status) {
        throw new UnsupportedOperationException();
    }
}
