package com.google.android.gms.auth.api.signin.internal;

import android.os.IInterface;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

/**
 * The three sign-in replies. o00O0O dispatches to them by transaction code: 101 to oo000o, 102 to
 * o0Oo0oo and 103 to o00o0O.
 */
public interface o00Oo0 extends IInterface {
    void o00o0O(Status status);

    void o0Oo0oo(Status status);

    void oo000o(GoogleSignInAccount googleSignInAccount, Status status);
}
