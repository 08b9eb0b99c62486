/*
 * Connects the sign-in outcome for a client, keyed by OooO0O0_2 inside manager OooO0o, back to
 * that client. OooO0OO stores the accessor and scopes from a successful sign-in. OooO0oo passes
 * them to the client's OooO0O0 only once flag OooO0o0 is set and an accessor is present. Either of
 * the two can therefore arrive first, as long as OooO0oO is called again after the later one.
 * Failures are sent on to the o0000Ooo registered under the same key.
 */
package com.google.android.gms.common.api.internal;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;

import java.util.Set;

final class o0000O0 implements com.google.android.gms.common.internal.OooO0o.OooO0OO_2, o000OOo0 {
    final OooOO0O OooO0o;
    private final com.google.android.gms.common.api.OooO00o.OooOO0 OooO00o;
    private final OooO0O0_2<?> OooO0O0;
    @Nullable
    private com.google.android.gms.common.internal.OooOOO OooO0OO;
    @Nullable
    private Set<Scope> OooO0Oo;
    /**
     * Set by static OooO0o and never cleared, and one of the two conditions OooO0oo waits for.
     */
    private boolean OooO0o0;

    public o0000O0(OooOO0O manager, com.google.android.gms.common.api.OooO00o.OooOO0 client, OooO0O0_2 key) {
        this.OooO0o = manager;
        this.OooO0OO = null;
        this.OooO0Oo = null;
        this.OooO0o0 = false;
        this.OooO00o = client;
        this.OooO0O0 = key;
    }

    static com.google.android.gms.common.api.OooO00o.OooOO0 OooO0Oo(o0000O0 callbacks) {
        return callbacks.OooO00o;
    }

    // The flag argument is not consulted; the state is always set.
    static void OooO0o(o0000O0 callbacks, boolean signedIn) {
        callbacks.OooO0o0 = true;
    }

    static OooO0O0_2 OooO0o0(o0000O0 callbacks) {
        return callbacks.OooO0O0;
    }

    static void OooO0oO(o0000O0 callbacks) {
        callbacks.OooO0oo();
    }

    @WorkerThread
    private final void OooO0oo() {
        // Both conditions are required; if either is missing, the call is a no-op and can be
        // repeated through OooO0oO later.
        if (this.OooO0o0) {
            com.google.android.gms.common.internal.OooOOO accessor = this.OooO0OO;
            if (accessor != null) {
                this.OooO00o.OooO0O0(accessor, this.OooO0Oo);
            }
        }
    }

    @Override
    public final void OooO00o(@NonNull ConnectionResult result) {
        // Moves the failure from the caller's thread onto the manager's handler by posting an
        // o0000oo.
        OooOO0O.OooOOoo(this.OooO0o).post(new o0000oo(this, result));
    }

    @Override
    @WorkerThread
    public final void OooO0O0(ConnectionResult result) {
        // Looks up the o0000Ooo by key in the manager's map; if none is registered for the key,
        // the result is dropped.
        o0000Ooo<?> apiConnectionManager = (o0000Ooo<?>) OooOO0O.OooOooO(this.OooO0o).get(this.OooO0O0);
        if (apiConnectionManager != null) {
            apiConnectionManager.Oooo0(result);
        }
    }

    @Override
    @WorkerThread
    public final void OooO0OO(@Nullable com.google.android.gms.common.internal.OooOOO accessor, @Nullable Set<Scope> scopes) {
        // A null accessor or null scope set counts as an error: it is logged with a stack and
        // reported as ConnectionResult 4 instead of being stored.
        if (accessor == null || scopes == null) {
            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
            OooO0O0(new ConnectionResult(4));
            return;
        }
        this.OooO0OO = accessor;
        this.OooO0Oo = scopes;
        OooO0oo();
    }
}
