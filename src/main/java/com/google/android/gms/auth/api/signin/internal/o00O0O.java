package com.google.android.gms.auth.api.signin.internal;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

/**
 * Binder stub for ISignInCallbacks that decodes each incoming reply and dispatches it to the
 * matching callback: code 101 to oo000o, 102 to o0Oo0oo and 103 to o00o0O. Handled codes send back
 * a reply with no exception. Any other code returns false.
 */
public abstract class o00O0O extends com.google.android.gms.internal.auth_api.OooO0O0_2 implements o00Oo0 {
    public o00O0O() {
        super("com.google.android.gms.auth.api.signin.internal.ISignInCallbacks");
    }

    @Override
    protected final boolean OooOOoo(int code, Parcel data, Parcel reply, int flags) {
        if (code == 101) {
            // The account is read before the status, so this order must match the order the sender
            // wrote them.
            GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) com.google.android.gms.internal.auth_api.OooO0o.OooO00o(data, GoogleSignInAccount.CREATOR);
            Status status = (Status) com.google.android.gms.internal.auth_api.OooO0o.OooO00o(data, Status.CREATOR);
            com.google.android.gms.internal.auth_api.OooO0o.OooO0O0(data);
            oo000o(googleSignInAccount, status);
        } else if (code == 102) {
            Status status = (Status) com.google.android.gms.internal.auth_api.OooO0o.OooO00o(data, Status.CREATOR);
            com.google.android.gms.internal.auth_api.OooO0o.OooO0O0(data);
            o0Oo0oo(status);
        } else if (code != 103) {
            return false;
        } else {
            Status status = (Status) com.google.android.gms.internal.auth_api.OooO0o.OooO00o(data, Status.CREATOR);
            com.google.android.gms.internal.auth_api.OooO0o.OooO0O0(data);
            o00o0O(status);
        }
        // Sent only after the callback returns, so an exception thrown inside a callback skips
        // this reply.
        reply.writeNoException();
        return true;
    }
}
