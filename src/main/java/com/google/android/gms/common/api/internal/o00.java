/*
 * Coordinates a sign-in that runs beside an API client connection. o0000o0o replaces any earlier
 * SignInClient with a new one built from the stored settings on the handler's looper. It registers
 * this object as both connection callbacks and failure listener. When that client connects, OooOo
 * starts signIn. The binder-thread result from OoooO0O is posted to the handler as an o000OO00.
 * o0000o0O turns a response into either an account accessor and scopes or a failure for the
 * o000OOo0 callbacks, then disconnects the client.
 */
package com.google.android.gms.common.api.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.BinderThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.signin.internal.zak;

import java.util.Set;

import shared.auth.signin.api.client.SignIn;
import shared.auth.signin.api.client.SignInClient;
import shared.auth.signin.api.client.SignInOptions;

public final class o00
        extends com.google.android.gms.signin.internal.OooO0OO_2
        implements com.google.android.gms.common.api.OooO0o.OooO00o, com.google.android.gms.common.api.OooO0o.OooO0O0_2 {
    /**
     * Builder shared by every instance and copied into OooO0Oo by the constructor.
     */
    private static final com.google.android.gms.common.api.OooO00o.OooO00o_2<? extends SignInClient, SignInOptions> OooO00o =
            SignIn.CLIENT_BUILDER;

    private final Handler OooO0OO;
    private final Context OooO0O0_4;
    private final com.google.android.gms.common.api.OooO00o.OooO00o_2<? extends SignInClient, SignInOptions> OooO0Oo;
    private final com.google.android.gms.common.internal.OooO OooO0o;
    /**
     * Scopes read from the client settings at construction; they decide whether o0000o0o connects
     * at all.
     */
    private final Set<Scope> OooO0o0;
    private SignInClient OooO0oO;
    private o000OOo0 OooO0oo;

    @WorkerThread
    public o00(Context context, Handler handler, @NonNull com.google.android.gms.common.internal.OooO clientSettings) {
        com.google.android.gms.common.api.OooO00o.OooO00o_2<? extends SignInClient, SignInOptions> clientBuilder = OooO00o;
        this.OooO0O0_4 = context;
        this.OooO0OO = handler;
        this.OooO0o = com.google.android.gms.common.internal.o000oOoO.OooOO0(clientSettings, "ClientSettings must not be null");
        this.OooO0o0 = clientSettings.OooO0oO();
        this.OooO0Oo = clientBuilder;
    }

    static o000OOo0 o0000o0(o00 coordinator) {
        return coordinator.OooO0oo;
    }

    /**
     * A success needs both the outer result and the nested resolve-account result to pass OooOo00;
     * a failure at either level goes to OooO0O0 with that level's ConnectionResult.
     */
    static void o0000o0O(o00 coordinator, zak response) {
        ConnectionResult connectionResult = response.OooOO0o();
        if (connectionResult.OooOo00()) {
            zav zav = com.google.android.gms.common.internal.o000oOoO.OooO(response.OooOOO0());
            connectionResult = zav.OooOO0o();
            if (connectionResult.OooOo00()) {
                coordinator.OooO0oo.OooO0OO(zav.OooOOO0(), coordinator.OooO0o0);
            } else {
                String errorMessage = String.valueOf(connectionResult);
                // Logged with a fresh Exception so the stack is captured, since an inner failure
                // after an outer success is not expected.
                Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: " + errorMessage, new Exception());
                coordinator.OooO0oo.OooO0O0(connectionResult);
            }
        } else {
            coordinator.OooO0oo.OooO0O0(connectionResult);
        }

        // Disconnects on every branch, so each sign-in response ends the client's session.
        coordinator.OooO0oO.disconnect();
    }

    @Override
    @WorkerThread
    public final void OooOOoo(int cause) {
        // A suspended connection is not resumed; the client is disconnected.
        this.OooO0oO.disconnect();
    }

    @Override
    @WorkerThread
    public final void OooOo(@Nullable Bundle bundle) {
        this.OooO0oO.signIn(this);
    }

    @Override
    @WorkerThread
    public final void OooOo0(@NonNull ConnectionResult connectionResult) {
        this.OooO0oo.OooO0O0(connectionResult);
    }

    @Override
    @BinderThread
    public final void OoooO0O(zak response) {
        // Hand the binder-thread result over to the worker handler.
        this.OooO0OO.post(new o000OO00(this, response));
    }

    /**
     * Does nothing when o0000o0o has not yet built a client.
     */
    public final void o0000o() {
        if (this.OooO0oO != null) {
            this.OooO0oO.disconnect();
        }
    }

    @WorkerThread
    public final void o0000o0o(o000OOo0 callbacks) {
        // Disconnects any previous client so only one SignInClient is live per coordinator.
        if (this.OooO0oO != null) {
            this.OooO0oO.disconnect();
        }
        // Written into the settings before the builder reads them on the next lines.
        this.OooO0o.OooOO0O(System.identityHashCode(this));
        com.google.android.gms.common.api.OooO00o.OooO00o_2<? extends SignInClient, SignInOptions> builder = this.OooO0Oo;
        Context context1 = this.OooO0O0_4;
        Looper looper = this.OooO0OO.getLooper();
        com.google.android.gms.common.internal.OooO clientSettings1 = this.OooO0o;
        this.OooO0oO = builder.OooO00o(context1, looper, clientSettings1, clientSettings1.OooO0oo(), this, this);
        this.OooO0oo = callbacks;
        Set<Scope> scopes1 = this.OooO0o0;
        // A null or empty scope set skips connect, and o000O is posted on the handler instead.
        if (scopes1 != null && !scopes1.isEmpty()) {
            this.OooO0oO.connect();
        } else {
            this.OooO0OO.post(new o000O(this));
        }
    }
}
