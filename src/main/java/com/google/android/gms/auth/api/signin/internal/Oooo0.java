/*
 * Process-wide cache of the signed-in account and its options, backed by the OooO0O0_2 store. The
 * single instance loads both values once, when it is created. After that, each update writes to
 * the store and to the cached fields together, so the two stay in step.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class Oooo0 {
    @Nullable
    private static Oooo0 OooO00o;
    /**
     * The store that backs the cache. The cached fields mirror what was last loaded from it or
     * written to it.
     */
    final OooO0O0_2 OooO0O0;
    @Nullable
    GoogleSignInAccount OooO0OO;
    @Nullable
    GoogleSignInOptions OooO0Oo;

    private Oooo0(Context context) {
        this.OooO0O0 = OooO0O0_2.OooO0O0(context);
        this.OooO0OO = this.OooO0O0.OooO0OO();
        this.OooO0Oo = this.OooO0O0.OooO0Oo();
    }

    /**
     * Uses the application context, so the singleton does not depend on the lifetime of whichever
     * context the first caller passed.
     */
    public static synchronized Oooo0 OooO00o(@NonNull Context context) {
        return OooO0Oo(context.getApplicationContext());
    }

    /**
     * Lazy creation under the class lock, so concurrent first calls still create only one
     * instance.
     */
    private static synchronized Oooo0 OooO0Oo(Context context) {
        if (OooO00o == null) {
            OooO00o = new Oooo0(context);
        }
        return OooO00o;
    }

    /**
     * Clears the store first and then the cache, so a later read cannot find a stale account.
     */
    public final synchronized void OooO0O0() {
        this.OooO0O0.OooO00o();
        this.OooO0OO = null;
        this.OooO0Oo = null;
    }

    /**
     * Parameters arrive as options then account, but the store call takes account then options.
     */
    public final synchronized void OooO0OO(GoogleSignInOptions googleSignInOptions, GoogleSignInAccount googleSignInAccount) {
        this.OooO0O0.OooO0o(googleSignInAccount, googleSignInOptions);
        this.OooO0OO = googleSignInAccount;
        this.OooO0Oo = googleSignInOptions;
    }
}
