/*
 * Keeps a binding to an Android service named either by an explicit component or by package and
 * action, and exposes it through the client interface it implements. Every stateful method first
 * checks that it runs on the thread of handler OooOOo0. The binder callbacks post their updates
 * back to that handler, so the fields are only written there. Between a successful bindService and
 * onServiceConnected, OooOo00 is true and OooOOoo is null. Once the binder arrives, OooOOoo is
 * non-null and isConnected reports true. Connection events go to OooOOOo, and a failed bind goes
 * to OooOOo.
 */
package com.google.android.gms.common.api.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Set;

public final class OooOo implements com.google.android.gms.common.api.OooO00o.OooOO0, ServiceConnection {
    private static final String OooOO0O_2 = OooOo.class.getSimpleName();

    /**
     * Package used, together with action OooOOO0, only when no explicit component OooOOO is set.
     */
    @Nullable
    private String OooOO0o;
    @Nullable
    private String OooOOO0;
    @Nullable
    private ComponentName OooOOO;
    private Context OooOOOO;
    private Handler OooOOo0;
    private com.google.android.gms.common.api.internal.OooOO0 OooOOOo;
    /**
     * Receives ConnectionResult 16 when bindService returns false.
     */
    private Oooo000 OooOOo;
    /**
     * Value stored by OooO0OO just before it disconnects, later returned by OooOO0o.
     */
    @Nullable
    private String OooOo0;

    /**
     * True from a successful bindService until the connect or disconnect callback clears it, and
     * reset by disconnect.
     */
    private boolean OooOo00;
    @Nullable
    private String OooOo0O;
    /**
     * Non-null only while bound, and the sole source of isConnected.
     */
    @Nullable
    private IBinder OooOOoo;

    // Trace hook: reads the binder state but emits nothing.
    private final void OooOOo(String message) {
        String.valueOf(OooOOoo).length();
    }

    @WorkerThread
    private final void OooOOo0() {
        // Throws rather than let fields be touched from a binder or caller thread, since
        // onServiceConnected and onServiceDisconnected write them only through posts to this
        // handler.
        if (Thread.currentThread() != OooOOo0.getLooper().getThread()) {
            throw new IllegalStateException("This method should only run on the NonGmsServiceBrokerClient's handler thread.");
        }
    }

    @NonNull
    @Override
    public final Set<Scope> OooO00o() {
        return Collections.emptySet();
    }

    @Override
    public final void OooO0O0(@Nullable com.google.android.gms.common.internal.OooOOO accountAccessor, @Nullable Set<Scope> scopes) {
    }

    @Override
    @WorkerThread
    public final void OooO0OO(@NonNull String token) {
        OooOOo0();
        OooOo0 = token;
        disconnect();
    }

    @Override
    @WorkerThread
    public final boolean OooO0Oo() {
        OooOOo0();
        return OooOo00;
    }

    @Override
    @WorkerThread
    public final void OooO0o(@NonNull com.google.android.gms.common.internal.OooO0o.OooO0OO_2 listener) {
        OooOOo0();
        OooOOo("Connect started.");
        // A second connect first unbinds through OooO0OO, which also stores the message into
        // OooOo0; any exception from that is swallowed so the rebind still proceeds.
        if (isConnected()) {
            try {
                OooO0OO("connect() called when already connected");
            } catch (Exception ignored) {
            }
        }

        try {
            Intent service = new Intent();
            // An explicit component takes precedence, and package plus action is only the
            // fallback.
            if (OooOOO != null) {
                service.setComponent(OooOOO);
            } else {
                service.setPackage(OooOO0o).setAction(OooOOO0);
            }
            OooOo00 = OooOOOO.bindService(service, this, com.google.android.gms.common.internal.OooOO0O.OooO00o());
        } catch (SecurityException e) {
            OooOo00 = false;
            OooOOoo = null;
            throw e;
        }
        // A false bindService means no callback will come, so the failure is reported immediately
        // as ConnectionResult 16.
        if (!OooOo00) {
            OooOOoo = null;
            OooOOo.OooOo0(new ConnectionResult(16));
        }
        OooOOo("Finished connect.");
    }

    @NonNull
    @Override
    public final String OooO0o0() {
        // With no package configured, the name comes from the component, which is then passed to
        // o000oOoO.OooO before use.
        if (OooOO0o != null) {
            return OooOO0o;
        }
        com.google.android.gms.common.internal.o000oOoO.OooO(OooOOO);
        return OooOOO.getPackageName();
    }

    @Override
    public final void OooO0oO(@NonNull com.google.android.gms.common.internal.OooO0o.OooO callback) {
    }

    @Override
    public final boolean OooO0oo() {
        return false;
    }

    @Override
    public final int OooOO0() {
        return 0;
    }

    @NonNull
    @Override
    public final Feature[] OooOO0O() {
        return new Feature[0];
    }

    @Nullable
    @Override
    public final String OooOO0o() {
        return OooOo0;
    }

    @Override
    public final boolean OooOOO0() {
        return false;
    }

    public final void OooOOOo(@Nullable String tag) {
        this.OooOo0O = tag;
    }

    @Override
    @WorkerThread
    public final void disconnect() {
        OooOOo0();
        OooOOo("Disconnect called.");
        // Android's unbindService throws IllegalArgumentException for a connection that is not
        // bound, so ignoring it lets disconnect run more than once or before any bind.
        try {
            OooOOOO.unbindService(this);
        } catch (IllegalArgumentException ignored) {
        }
        OooOo00 = false;
        OooOOoo = null;
    }

    @Override
    @WorkerThread
    public final boolean isConnected() {
        OooOOo0();
        return OooOOoo != null;
    }

    @Override
    public final void onServiceConnected(@NonNull ComponentName componentName, @NonNull IBinder binder) {
        // ServiceConnection callbacks arrive on the main thread, so the state change is posted to
        // keep all writes on the handler thread, and OooOOOo is told with an empty Bundle.
        OooOOo0.post(() -> {
            OooOo00 = false;
            OooOOoo = binder;
            OooOOo("Connected.");
            OooOOOo.OooOo(new Bundle());
        });
    }

    @Override
    public final void onServiceDisconnected(@NonNull ComponentName componentName) {
        OooOOo0.post(() -> {
            OooOo00 = false;
            OooOOoo = null;
            OooOOo("Disconnected.");
            // Tells OooOOOo the connection was suspended, passing cause 1.
            OooOOOo.OooOOoo(1);
        });
    }
}
