package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.os.Binder;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * Implements the revocation service for this app. Each call first checks the caller's uid and
 * throws SecurityException when that check fails. One call clears the locally stored sign-in, and
 * the other builds a sign-in client from stored or default options and invokes one of its actions.
 */
public final class oo000o extends o000oOoO {
    private final Context OooO00o_4;

    public oo000o(Context context) {
        this.OooO00o_4 = context;
    }

    private final void OooOo0() {
        // Binder.getCallingUid gives the uid of the process that made the current binder call.
        if (!com.google.android.gms.common.util.OooOOOO.OooO00o(this.OooO00o_4, Binder.getCallingUid())) {
            throw new SecurityException("Calling UID " + Binder.getCallingUid() + " is not Google Play services.");
        }
    }

    @Override
    public final void OooOooo() {
        OooOo0();
        // Clears both the persistent store and the in-memory cache through the singleton.
        Oooo0.OooO00o(this.OooO00o_4).OooO0O0();
    }

    @Override
    public final void OoooO0() {
        OooOo0();
        // Reads the store directly, not the cached singleton, so it sees what was last saved.
        OooO0O0_2 store = OooO0O0_2.OooO0O0(this.OooO00o_4);
        GoogleSignInAccount account = store.OooO0OO();
        // With no stored account the default options are used; otherwise the options saved
        // alongside the account.
        GoogleSignInOptions googleSignInOptions = GoogleSignInOptions.OooOO0O;
        if (account != null) {
            googleSignInOptions = store.OooO0Oo();
        }
        com.google.android.gms.auth.api.signin.OooO0OO_2 client = com.google.android.gms.auth.api.signin.OooO00o.OooO00o(this.OooO00o_4, googleSignInOptions);
        // With a stored account the client runs OooOoo0, and without one it runs OooOoo.
        if (account != null) {
            client.OooOoo0();
        } else {
            client.OooOoo();
        }
    }
}
