/*
 * Holds the state of one cast connection: the selected CastDevice, the device client, the media
 * client built once a connection succeeds, and a set of listeners. The two base-class hooks that
 * delegate to OooOooO read the device from the bundle, replace any earlier client and start a new
 * one with flags taken from the options and settings. Connection results arrive in OooOoo0, which
 * either builds the media client and reports success to the callbacks or reports a status code;
 * OooOoOO tears everything down again. Most public accessors first call o000oOoO.OooO0o0 with the
 * main-thread message.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.cast.framework.media.internal.o0ooOOo;
import com.google.android.gms.cast.o00O0OO0;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.internal.o000oOoO;
import com.google.android.gms.internal.cast.o0OO00O;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.checkerframework.dataflow.qual.Pure;

public class CastSession extends OooOOO0 {
    private static final com.google.android.gms.cast.internal.OooO0O0_2 OooO0Oo = new com.google.android.gms.cast.internal.OooO0O0_2("CastSession");
    private final CastOptions OooO0oo;

    @Nullable
    private com.google.android.gms.cast.OooO00o.OooO00o_2 OooOOO;

    @Nullable
    private CastDevice OooOOO0;

    @Nullable
    private o00O0OO0 OooOO0O;

    @Nullable
    private final o0OoOo0 OooO0oO;
    private final o0000OO0 OooOOOO;
    private final Context OooO0o0;
    /**
     * Listeners told when the device name changes; a HashSet, so adding the same listener twice
     * keeps one entry.
     */
    private final Set OooO0o;
    private final o0ooOOo OooOO0_3;
    private final o0OO00O OooO;

    @Nullable
    private com.google.android.gms.cast.framework.media.OooO OooOO0o;

    public CastSession(Context context, String category, @Nullable String sessionId, CastOptions castOptions, o0OO00O settings,
            o0ooOOo mediaSessionChannel) {
        super(context, category, sessionId);
        o0000OO0 clientFactory = o0000OO0.OooO00o;
        this.OooO0o = new HashSet();
        // Stores the application context, which is what OooOooO later hands to the client factory.
        this.OooO0o0 = context.getApplicationContext();
        this.OooO0oo = castOptions;
        this.OooO = settings;
        this.OooOO0_3 = mediaSessionChannel;
        this.OooOOOO = clientFactory;
        // The callbacks receive a o000Oo0 bound to this session together with the options and the
        // value from the inherited OooOOOO().
        this.OooO0oO = com.google.android.gms.internal.cast.OooOO0.OooO0O0(context, castOptions, OooOOOO(),
                new o000Oo0(this, null));
    }

    /**
     * Static accessors expose the private fields and the logger to other classes in this package.
     */
    static com.google.android.gms.cast.framework.media.OooO OooOo(CastSession castSession) {
        return castSession.OooOO0o;
    }

    static o00O0OO0 OooOo0O(CastSession castSession) {
        return castSession.OooOO0O;
    }

    static o0OoOo0 OooOo0o(CastSession castSession) {
        return castSession.OooO0oO;
    }

    static Set OooOoO(CastSession castSession) {
        return castSession.OooO0o;
    }

    static com.google.android.gms.cast.internal.OooO0O0_2 OooOoO0() {
        return OooO0Oo;
    }

    static void OooOoOO(CastSession castSession, int reason) {
        // Teardown order: the media session channel gets the reason first, then the device client
        // is released, then the device, media client and connection result are cleared; the media
        // client is detached with null before it is dropped.
        castSession.OooOO0_3.OooO(reason);
        o00O0OO0 client = castSession.OooOO0O;
        if (client != null) {
            client.OooO0OO();
            castSession.OooOO0O = null;
        }
        castSession.OooOOO0 = null;
        com.google.android.gms.cast.framework.media.OooO mediaClient = castSession.OooOO0o;
        if (mediaClient != null) {
            mediaClient.Oooooo0(null);
            castSession.OooOO0o = null;
        }
        castSession.OooOOO = null;
    }

    // Reports the outcome of a connection request to the registered callbacks.
    static void OooOoo0(CastSession castSession, String methodName, com.google.android.gms.tasks.OooO0o task) {
        // Without callbacks there is nobody to report to, so the result is discarded and no media
        // client is built.
        if (castSession.OooO0oO == null) {
            return;
        }
        try {
            if (task.OooO()) {
                com.google.android.gms.cast.OooO00o.OooO00o_2 result = (com.google.android.gms.cast.OooO00o.OooO00o_2) task.OooO0o();
                castSession.OooOOO = result;
                // Success needs a task that completed and a non-null status whose OooOo0o() is
                // true.
                if (result.OooOO0() != null && result.OooOO0().OooOo0o()) {
                    OooO0Oo.OooO00o("%s() -> success result", methodName);
                    com.google.android.gms.cast.framework.media.OooO mediaClient = new com.google.android.gms.cast.framework.media.OooO(
                            new com.google.android.gms.cast.internal.o0OoOo0(null));
                    castSession.OooOO0o = mediaClient;
                    // The new media client is attached to the current device client and OooooOO()
                    // is called before it is handed to the media session channel with the current
                    // device and before the callbacks are told of success.
                    mediaClient.Oooooo0(castSession.OooOO0O);
                    castSession.OooOO0o.OooooOO();
                    castSession.OooOO0_3.OooO0oo(castSession.OooOO0o, castSession.OooOOo0());
                    castSession.OooO0oO.o0000O0(o000oOoO.OooO(result.OooO0oO()),
                            result.OooO0O0(), o000oOoO.OooO(result.OooOO0O()),
                            result.OooO00o());
                    return;
                }
                // A completed task whose status is not a success reports that status's code.
                if (result.OooOO0() != null) {
                    OooO0Oo.OooO00o("%s() -> failure result", methodName);
                    castSession.OooO0oO.OooOO0(result.OooOO0().OooOOOO());
                    return;
                }
            } else {
                Exception exception = task.OooO0o0();
                // A failed task reports the ApiException status code when it has one.
                if (exception instanceof ApiException) {
                    castSession.OooO0oO.OooOO0(((ApiException) exception).getStatusCode());
                    return;
                }
            }
            // Every other case, a completed task without a status or a failure that is not an
            // ApiException, falls through to code 2476.
            castSession.OooO0oO.OooOO0(2476);
        } catch (RemoteException e) {
            Object[] args = {"methods", o0OoOo0.class.getSimpleName()};
            OooO0Oo.OooO0O0(e, "Unable to call %s on %s.", args);
        }
    }

    private final void OooOooO(@Nullable Bundle bundle) {
        // A bundle without a device ends the session through the base class, with code 2153 when
        // OooO0o0() is true and 2151 otherwise.
        CastDevice device = CastDevice.OooOOoo(bundle);
        this.OooOOO0 = device;
        if (device == null) {
            if (OooO0o0()) {
                OooO0o(2153);
                return;
            } else {
                OooO0oO(2151);
                return;
            }
        }
        // Any previous client is released first, so the session holds one device client at a time.
        o00O0OO0 client = this.OooOO0O;
        if (client != null) {
            client.OooO0OO();
            this.OooOO0O = null;
        }
        com.google.android.gms.cast.internal.OooO0O0_2 sessionLogger = OooO0Oo;
        sessionLogger.OooO00o("Acquiring a connection to Google Play Services for %s", this.OooOOO0);
        CastDevice castDevice = o000oOoO.OooO(this.OooOOO0);
        Bundle extras = new Bundle();
        CastOptions castOptions = this.OooO0oo;
        // Null options or media options turn both notification flags off; the framework
        // notification flag is true exactly when notification options exist.
        CastMediaOptions mediaOptions = castOptions == null ? null : castOptions.OooOO0o();
        NotificationOptions notificationOptions = mediaOptions == null ? null : mediaOptions.OooOo00();
        boolean remoteControlEnabled = mediaOptions != null ? mediaOptions.OooOo0o() : false;
        extras.putBoolean("com.google.android.gms.cast.EXTRA_CAST_FRAMEWORK_NOTIFICATION_ENABLED", notificationOptions != null);
        extras.putBoolean("com.google.android.gms.cast.EXTRA_CAST_REMOTE_CONTROL_NOTIFICATION_ENABLED", remoteControlEnabled);
        // This flag comes from the same settings getter that OooOoo returns.
        extras.putBoolean("com.google.android.gms.cast.EXTRA_CAST_ALWAYS_FOLLOW_SESSION_ENABLED",
                this.OooO.o0000o0o());
        com.google.android.gms.cast.OooO00o.OooO0OO_2.OooO00o_2 builder = new com.google.android.gms.cast.OooO00o.OooO0OO_2.OooO00o_2(castDevice,
                new o000O00O(this, null));
        builder.OooO0Oo(extras);
        com.google.android.gms.cast.OooO00o.OooO0OO_2 options = builder.OooO00o();
        o00O0OO0 newClient = com.google.android.gms.cast.OooO00o.OooO00o(this.OooO0o0, options);
        // The o000O0Oo listener is registered and the field set before OooO0o() is called, so the
        // field already refers to the new client when that call runs.
        newClient.OooO00o(new o000O0Oo(this, null));
        this.OooOO0O = newClient;
        newClient.OooO0o();
    }

    @Override // com.google.android.gms.cast.framework.OooOOO0
    protected void OooO(@Nullable Bundle bundle) {
        this.OooOOO0 = CastDevice.OooOOoo(bundle);
    }

    @Override // com.google.android.gms.cast.framework.OooOOO0
    protected void OooO00o(boolean z) {
        o0OoOo0 callbacks = this.OooO0oO;
        if (callbacks != null) {
            try {
                callbacks.o0000O(z, 0);
            } catch (RemoteException e) {
                Object[] args = {"disconnectFromDevice", o0OoOo0.class.getSimpleName()};
                OooO0Oo.OooO0O0(e, "Unable to call %s on %s.", args);
            }
            // OooO0oo(0) runs after the callbacks call even when that call throws, but is skipped
            // when there are no callbacks.
            OooO0oo(0);
        }
    }

    @Override // com.google.android.gms.cast.framework.OooOOO0
    public long OooO0O0() {
        o000oOoO.OooO0o0("Must be called from the main thread.");
        // Returns 0 without a media client; otherwise the difference of the two media client
        // values, e.g. 60000 and 15000 give 45000.
        if (this.OooOO0o == null) {
            return 0L;
        }
        return this.OooOO0o.OooOOO() - this.OooOO0o.OooO0oO();
    }

    @Override // com.google.android.gms.cast.framework.OooOOO0
    protected void OooOO0(@Nullable Bundle bundle) {
        this.OooOOO0 = CastDevice.OooOOoo(bundle);
    }

    @Override // com.google.android.gms.cast.framework.OooOOO0
    protected void OooOO0O(@Nullable Bundle bundle) {
        OooOooO(bundle);
    }

    @Override // com.google.android.gms.cast.framework.OooOOO0
    protected void OooOO0o(@Nullable Bundle bundle) {
        OooOooO(bundle);
    }

    @Override // com.google.android.gms.cast.framework.OooOOO0
    protected final void OooOOO0(@Nullable Bundle bundle) {
        CastDevice device = CastDevice.OooOOoo(bundle);
        // A null device or one equal to the current one leaves state untouched.
        if (device == null || device.equals(this.OooOOO0)) {
            return;
        }
        // Listeners are only told when the device reports a different name.
        CastDevice previousDevice = this.OooOOO0;
        // The name counts as changed when the new name is non-empty and either there was no
        // previous device or its name differs; e.g. previous "A" and new "B" is changed, while a
        // new empty name is unchanged even if the previous name differed.
        boolean nameChanged = !TextUtils.isEmpty(device.OooOOOO())
                && (previousDevice == null || !TextUtils.equals(previousDevice.OooOOOO(), device.OooOOOO()));
        this.OooOOO0 = device;
        Object[] args = new Object[2];
        args[0] = device;
        args[1] = nameChanged ? "changed" : "unchanged";
        OooO0Oo.OooO00o("update to device (%s) with name %s", args);
        if (nameChanged) {
            CastDevice castDevice = this.OooOOO0;
            if (castDevice == null) {
                return;
            }
            o0ooOOo mediaSessionChannel = this.OooOO0_3;
            if (mediaSessionChannel != null) {
                mediaSessionChannel.OooOO0O(castDevice);
            }
            // Iterates over a copy so a listener may add or remove listeners during its callback.
            Iterator it = new HashSet(this.OooO0o).iterator();
            while (it.hasNext()) {
                ((com.google.android.gms.cast.OooO00o.OooO0o) it.next()).OooO0o0();
            }
        }
    }

    public void OooOOOo(@NonNull com.google.android.gms.cast.OooO00o.OooO0o listener) {
        o000oOoO.OooO0o0("Must be called from the main thread.");
        if (listener != null) {
            // A null listener is ignored; a duplicate leaves the set unchanged.
            this.OooO0o.add(listener);
        }
    }

    @Nullable
    public com.google.android.gms.cast.framework.media.OooO OooOOo() {
        o000oOoO.OooO0o0("Must be called from the main thread.");
        return this.OooOO0o;
    }

    @Pure
    @Nullable
    public CastDevice OooOOo0() {
        o000oOoO.OooO0o0("Must be called from the main thread.");
        return this.OooOOO0;
    }

    public boolean OooOOoo() {
        o00O0OO0 client;
        o000oOoO.OooO0o0("Must be called from the main thread.");
        // True only with a client present whose OooO0oo() and OooO() are both true.
        return (this.OooOO0O == null || (client = this.OooOO0O) == null || !client.OooO0oo() || !client.OooO()) ? false : true;
    }

    public void OooOo0(boolean muted) {
        o000oOoO.OooO0o0("Must be called from the main thread.");
        o00O0OO0 client = this.OooOO0O;
        // Does nothing without a client or when its OooO0oo() is false.
        if (client == null || !client.OooO0oo()) {
            return;
        }
        com.google.android.gms.common.api.internal.oo000o.OooO00o builder = com.google.android.gms.common.api.internal.oo000o.OooO00o();
        // The cast assumes the client is a com.google.android.gms.cast.o0000OO0; the task runs
        // Oooo0o with the muted flag and is built with OooO0o0(8412).
        com.google.android.gms.cast.o0000OO0 clientImpl = (com.google.android.gms.cast.o0000OO0) client;
        clientImpl.OooOOo(builder.OooO0O0(
                (com.google.android.gms.common.api.internal.o0OoOo0<com.google.android.gms.cast.internal.o000OO, com.google.android.gms.tasks.OooO>) (connectionlessClient, taskCompletionSource) -> clientImpl.Oooo0o(muted,
                        connectionlessClient, taskCompletionSource))
                .OooO0o0(8412).OooO00o());
    }

    public void OooOo00(@NonNull com.google.android.gms.cast.OooO00o.OooO0o listener) {
        o000oOoO.OooO0o0("Must be called from the main thread.");
        if (listener != null) {
            // Removing a null or unregistered listener has no effect.
            this.OooO0o.remove(listener);
        }
    }

    public final boolean OooOoo() {
        return this.OooO.o0000o0o();
    }
}
