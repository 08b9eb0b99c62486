/*
 * Client for the cast device controller service. Each bind sends a bundle with the device, flags,
 * extras, a fresh o0000O0 listener stub and the last application and session ids; the stub then
 * feeds device and application status back through the static accessors here. Status updates are
 * compared with stored state, and the cast listener is told of each change, and of every value on
 * the first update after a successful connect. Pending work is held as tasks: one
 * application-connection task under lock OoooO, one status task under OoooOO0, and per-request
 * tasks keyed by request id, each cleared once completed.
 */
package com.google.android.gms.cast.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.zzav;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BinderWrapper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class o0000O0O extends com.google.android.gms.common.internal.OooOO0 {
    /**
     * Shared across instances; the listener stub and runnables also reach it through o000OOo.
     */
    private static final com.google.android.gms.cast.internal.OooO0O0_2 OoooO0O = new com.google.android.gms.cast.internal.OooO0O0_2("CastClientImpl");
    /**
     * Guards o00ooo; static, so one lock covers every instance.
     */
    private static final Object OoooO = new Object();
    /**
     * Guards oo000o, likewise shared by all instances.
     */
    private static final Object OoooOO0 = new Object();
    private final Bundle OoooOoo;
    private final CastDevice OoooOOO;
    private final com.google.android.gms.cast.OooO00o.OooO0o OoooOOo;
    private boolean Oooooo0;
    /**
     * Namespace to message handler; every access shown synchronizes on the map itself.
     */
    private final Map OoooOo0;
    private final long OoooOoO;
    /**
     * Listener stub for the current bind; replaced by each OooOo call and cleared by disconnect.
     */
    private o0000O0 Ooooo00;
    /**
     * Set on a successful connect so the first device status update notifies for every value;
     * cleared after that update.
     */
    private boolean OooooOo;
    private double Oooooo;
    /**
     * Active input and standby state start at -1 after each reset, so any reported value other
     * than -1 counts as a change.
     */
    private int Ooooooo;
    private int o0OoOo0;
    private ApplicationMetadata o000oOoO_3;
    private String Ooooo0o;
    private boolean OooooO0;
    private zzav OoooooO;
    // Last application and session ids, passed along when the service is bound again.
    private String o00O0O;
    private String o00Oo0;
    /**
     * Same as OooooOo, but for the first application status update.
     */
    private boolean OooooOO;
    /**
     * One-shot connection hint bundle, set for status 2300 and handed out once by OooOo0.
     */
    private Bundle o00Ooo;
    /**
     * Request id to pending task; lookups use boxed long ids, and access synchronizes on the map.
     */
    private final Map o00o0O;
    private com.google.android.gms.common.api.internal.OooO o00ooo;
    private com.google.android.gms.common.api.internal.OooO oo000o;
    private final AtomicLong ooOO;

    public o0000O0O(Context context, Looper looper, com.google.android.gms.common.internal.OooO clientSettings,
                    CastDevice device, long castFlags, com.google.android.gms.cast.OooO00o.OooO0o castListener, Bundle extras,
                    com.google.android.gms.common.api.OooO0o.OooO00o connectionCallbacks,
                    com.google.android.gms.common.api.OooO0o.OooO0O0_2 connectionFailedListener) {
        super(context, looper, 0xa,
                clientSettings, connectionCallbacks, connectionFailedListener);
        this.OoooOOO = device;
        this.OoooOOo = castListener;
        this.OoooOoO = castFlags;
        this.OoooOoo = extras;
        this.OoooOo0 = new HashMap();
        this.ooOO = new AtomicLong(0);
        this.o00o0O = new HashMap();
        // Starts from the reset state that o0ooOOo also restores when the stub detaches.
        this.o0ooOOo();
        this.o0OO00O();
    }

    static Map Ooooooo(o0000O0O castDeviceControllerClient) {
        return castDeviceControllerClient.OoooOo0;
    }

    static com.google.android.gms.common.api.internal.OooO o000000(o0000O0O castDeviceControllerClient) {
        return castDeviceControllerClient.o00ooo;
    }

    static Object o000000O() {
        return OoooO;
    }

    static com.google.android.gms.cast.internal.OooO0O0_2 o000OOo() {
        return OoooO0O;
    }

    static void o00O0O(o0000O0O castDeviceControllerClient, String applicationId) {
        castDeviceControllerClient.o00O0O = applicationId;
    }

    static void o00Oo0(o0000O0O castDeviceControllerClient, String sessionId) {
        castDeviceControllerClient.o00Oo0 = sessionId;
    }

    static void o00Ooo(o0000O0O castDeviceControllerClient, com.google.android.gms.common.api.internal.OooO taskCompletionSource) {
        // The argument is not stored; the field is set to null.
        castDeviceControllerClient.o00ooo = null;
    }

    static void o00o0O(o0000O0O castDeviceControllerClient) {
        castDeviceControllerClient.o0ooOOo();
    }

    static void o00oO0O(o0000O0O castDeviceControllerClient, int statusCode) {
        castDeviceControllerClient.o0Oo0oo(statusCode);
    }

    static void o00oO0o(o0000O0O castDeviceControllerClient, long requestId, int statusCode) {
        castDeviceControllerClient.o0OOO0o(requestId, statusCode);
    }

    // Applies an application status update and notifies the listener when it changed.
    static void o00ooo(o0000O0O castDeviceControllerClient, zza applicationStatusUpdate) {
        String status = applicationStatusUpdate.OooOO0o();
        boolean changed = false;
        // The stored status is replaced and flagged as changed only when OooOO0O reports that it
        // differs from the new one.
        if (!com.google.android.gms.cast.internal.OooO00o.OooOO0O(status, castDeviceControllerClient.Ooooo0o)) {
            castDeviceControllerClient.Ooooo0o = status;
            changed = true;
        }
        OoooO0O.OooO00o("hasChanged=%b, mFirstApplicationStatusUpdate=%b", changed, castDeviceControllerClient.OooooOO);
        // Notifies on a change, or on the first update after connect even when the status matches;
        // for example, a status equal to the stored one right after connect still reaches OooO0Oo.
        // The flag is then cleared, so later identical updates stay silent.
        if (castDeviceControllerClient.OoooOOo != null && (changed || castDeviceControllerClient.OooooOO)) {
            castDeviceControllerClient.OoooOOo.OooO0Oo();
        }
        castDeviceControllerClient.OooooOO = false;
    }

    static CastDevice o0O0O00(o0000O0O castDeviceControllerClient) {
        return castDeviceControllerClient.OoooOOO;
    }

    /**
     * Removes the task under the map lock but completes it outside; a second outcome for the same
     * id finds nothing and is ignored.
     */
    private final void o0OOO0o(long requestId, int statusCode) {
        com.google.android.gms.common.api.internal.OooO taskCompletionSource;
        Map map = this.o00o0O;
        synchronized (map) {
            taskCompletionSource = (com.google.android.gms.common.api.internal.OooO) this.o00o0O.remove(requestId);
        }
        if (taskCompletionSource != null) {
            taskCompletionSource.OooO00o(new Status(statusCode));
        }
    }

    /**
     * Completing and clearing under one lock lets at most one caller complete the status task.
     */
    private final void o0Oo0oo(int statusCode) {
        synchronized (OoooOO0) {
            if (this.oo000o != null) {
                this.oo000o.OooO00o(new Status(statusCode));
                this.oo000o = null;
            }
        }
    }

    static void o0OoOo0(o0000O0O castDeviceControllerClient, ApplicationMetadata applicationMetadata) {
        castDeviceControllerClient.o000oOoO_3 = applicationMetadata;
    }

    /**
     * Keeps the last application and session ids and the first-update flags, so only connection
     * state and device values return to their defaults.
     */
    private final void o0ooOOo() {
        this.Oooooo0 = false;
        this.Ooooooo = -1;
        this.o0OoOo0 = -1;
        this.o000oOoO_3 = null;
        this.Ooooo0o = null;
        this.Oooooo = 0.0;
        this.o0OO00O();
        this.OooooO0 = false;
        this.OoooooO = null;
    }

    private final void o0ooOoO() {
        OoooO0O.OooO00o("removing all MessageReceivedCallbacks");
        Map map = this.OoooOo0;
        synchronized (map) {
            this.OoooOo0.clear();
        }
    }

    // Applies a device status update and notifies the listener of what changed.
    static void oo000o(o0000O0O castDeviceControllerClient, zzab deviceStatus) {
        ApplicationMetadata applicationMetadata = deviceStatus.OooOo00();
        boolean volumeChanged = true;
        // The metadata listener OooO0OO fires only when the new metadata differs from the stored
        // one.
        if (!com.google.android.gms.cast.internal.OooO00o.OooOO0O(applicationMetadata, castDeviceControllerClient.o000oOoO_3)) {
            castDeviceControllerClient.o000oOoO_3 = applicationMetadata;
            castDeviceControllerClient.OoooOOo.OooO0OO(applicationMetadata);
        }
        double newVolume = deviceStatus.OooOOO0();
        // A NaN volume is ignored; otherwise a change counts only beyond 1e-7, so with a stored
        // 0.5 a new 0.50000005 gives no change while 0.51 replaces it.
        if (!(Double.isNaN(newVolume) || Math.abs(newVolume - castDeviceControllerClient.Oooooo) <= 1.0E-7)) {
            castDeviceControllerClient.Oooooo = newVolume;
            volumeChanged = true;
        } else {
            volumeChanged = false;
        }
        boolean newMuted = deviceStatus.OooOo();
        // A mute flip also counts as a volume change, so OooO0oO covers both.
        if (newMuted != castDeviceControllerClient.OooooO0) {
            castDeviceControllerClient.OooooO0 = newMuted;
            volumeChanged = true;
        }
        Double.isNaN(deviceStatus.OooOO0o());
        OoooO0O.OooO00o("hasVolumeChanged=%b, mFirstDeviceStatusUpdate=%b", volumeChanged, castDeviceControllerClient.OooooOo);
        if (castDeviceControllerClient.OoooOOo != null && (volumeChanged || castDeviceControllerClient.OooooOo)) {
            castDeviceControllerClient.OoooOOo.OooO0oO();
        }
        boolean activeInputChanged = true;
        int activeInput = deviceStatus.OooOOOO();
        // Exact comparison; the listener receives the stored value, which equals the new one at
        // this point.
        if (activeInput != castDeviceControllerClient.Ooooooo) {
            castDeviceControllerClient.Ooooooo = activeInput;
            activeInputChanged = true;
        } else {
            activeInputChanged = false;
        }
        boolean standbyChanged = true;
        OoooO0O.OooO00o("hasActiveInputChanged=%b, mFirstDeviceStatusUpdate=%b", activeInputChanged, castDeviceControllerClient.OooooOo);
        // As with volume, the first update after connect notifies even when the value is
        // unchanged.
        if (castDeviceControllerClient.OoooOOo != null && (activeInputChanged || castDeviceControllerClient.OooooOo)) {
            castDeviceControllerClient.OoooOOo.OooO00o(castDeviceControllerClient.Ooooooo);
        }
        int standby = deviceStatus.OooOOoo();
        if (standby != castDeviceControllerClient.o0OoOo0) {
            castDeviceControllerClient.o0OoOo0 = standby;
            standbyChanged = true;
        } else {
            standbyChanged = false;
        }
        OoooO0O.OooO00o("hasStandbyStateChanged=%b, mFirstDeviceStatusUpdate=%b", standbyChanged, castDeviceControllerClient.OooooOo);
        if (castDeviceControllerClient.OoooOOo != null && (standbyChanged || castDeviceControllerClient.OooooOo)) {
            castDeviceControllerClient.OoooOOo.OooO0o(castDeviceControllerClient.o0OoOo0);
        }
        // The device status object is stored only when it differs; no listener call follows.
        if (!com.google.android.gms.cast.internal.OooO00o.OooOO0O(castDeviceControllerClient.OoooooO, deviceStatus.OooOo0o())) {
            castDeviceControllerClient.OoooooO = deviceStatus.OooOo0o();
        }
        // Cleared last, after all three notifications, so each of them sees the first-update flag.
        castDeviceControllerClient.OooooOo = false;
    }

    static com.google.android.gms.cast.OooO00o.OooO0o oo0o0Oo(o0000O0O castDeviceControllerClient) {
        return castDeviceControllerClient.OoooOOo;
    }

    static void ooOO(o0000O0O castDeviceControllerClient, String applicationStatus) {
        castDeviceControllerClient.Ooooo0o = applicationStatus;
    }

    @Override
    public final int OooOO0() {
        return 12800000;
    }

    @Override
    protected final IInterface OooOOOo(IBinder iBinder) {
        IInterface proxy;
        if (iBinder == null) {
            proxy = null;
        } else {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.cast.internal.ICastDeviceController");
            if (queryLocalInterface instanceof OooOO0O) {
                proxy = (OooOO0O) queryLocalInterface;
            } else {
                proxy = new OooOO0O(iBinder);
            }
        }
        return proxy;
    }

    @Override
    protected final Bundle OooOo() {
        // Runs on each bind and creates a new listener stub every time, replacing the one that
        // disconnect would detach.
        Bundle bundle = new Bundle();
        OoooO0O.OooO00o("getRemoteService(): mLastApplicationId=%s, mLastSessionId=%s", this.o00O0O, this.o00Oo0);
        this.OoooOOO.OooOoOO(bundle);
        bundle.putLong("com.google.android.gms.cast.EXTRA_CAST_FLAGS", this.OoooOoO);
        if (this.OoooOoo != null) {
            // putAll runs after the flags are written, so an extras entry with the flags key
            // overrides them.
            bundle.putAll(this.OoooOoo);
        }
        this.Ooooo00 = new o0000O0(this);
        bundle.putParcelable("listener", new BinderWrapper(this.Ooooo00));
        // The session id is sent only together with an application id.
        if (this.o00O0O != null) {
            bundle.putString("last_application_id", this.o00O0O);
            if (this.o00Oo0 != null) {
                bundle.putString("last_session_id", this.o00Oo0);
            }
        }
        return bundle;
    }

    @Override
    public final Bundle OooOo0() {
        // Returns the 2300 hint once and clears it, so later calls fall back to the base class's
        // bundle.
        if (this.o00Ooo != null) {
            Bundle bundle = this.o00Ooo;
            this.o00Ooo = null;
            return bundle;
        }
        return super.OooOo0();
    }

    @Override
    protected final String OooOoo() {
        return "com.google.android.gms.cast.internal.ICastDeviceController";
    }

    @Override
    protected final String OooOooO() {
        return "com.google.android.gms.cast.service.BIND_CAST_DEVICE_CONTROLLER_SERVICE";
    }

    @Override
    public final void Oooo0O0(ConnectionResult connectionResult) {
        super.Oooo0O0(connectionResult);
        // A failed connection drops all registered message handlers.
        this.o0ooOoO();
    }

    @Override
    protected final void Oooo0o0(int statusCode, IBinder iBinder, Bundle bundle, int connectionId) {
        OoooO0O.OooO00o("in onPostInitHandler; statusCode=%d", statusCode);
        // Status 0 and 2300 both count as connected and arm both first-update flags, so the next
        // status updates report every value even if unchanged; any other code marks the client not
        // connected.
        if (statusCode == 0 || statusCode == 2300) {
            this.Oooooo0 = true;
            this.OooooOO = true;
            this.OooooOo = true;
        } else {
            this.Oooooo0 = false;
        }
        // Status 2300 is passed on as success, with a flag that the app is no longer running.
        if (statusCode == 2300) {
            this.o00Ooo = new Bundle();
            this.o00Ooo.putBoolean("com.google.android.gms.cast.EXTRA_APP_NO_LONGER_RUNNING", true);
            statusCode = 0;
        }
        super.Oooo0o0(statusCode, iBinder, bundle, connectionId);
    }

    @Override
    public final void disconnect() {
        OoooO0O.OooO00o("disconnect(); ServiceListener=%s, isConnected=%b", this.Ooooo00, this.isConnected());
        // The stub is taken and cleared first; if it was absent or already detached, the method
        // returns before super.disconnect.
        o0000O0 listenerStub = this.Ooooo00;
        this.Ooooo00 = null;
        if (listenerStub == null || listenerStub.OooOo0() == null) {
            OoooO0O.OooO00o("already disposed, so short-circuiting");
            return;
        }
        this.o0ooOoO();
        try {
            if (false) {
                throw (RemoteException) null;
            }
            ((OooOO0O) this.OooOoo0()).OooO0OO();
        } catch (RemoteException | IllegalStateException e) {
            OoooO0O.OooO0O0(e, "Error while disconnecting the controller interface");
        } finally {
            // Runs whether or not the remote call threw, so the base class disconnect follows once
            // a live stub was found.
            super.disconnect();
        }
    }

    // Returns 0.02 or 0.05 depending on the device's capabilities and model name.
    final double o0OO00O() {
        com.google.android.gms.common.internal.o000oOoO.OooOO0(this.OoooOOO, "device should not be null");
        // Trace: OooOoO(2048) true gives 0.02; otherwise 4 set and 1 not set gives 0.05 when
        // OooOo0o() equals the literal model string, else 0.02; any other device gives 0.05.
        if (this.OoooOOO.OooOoO(2048)) {
            return 0.02;
        }
        if (this.OoooOOO.OooOoO(4) && !this.OoooOOO.OooOoO(1)) {
            if ("Chromecast Audio".equals(this.OoooOOO.OooOo0o())) {
                return 0.05;
            }
            return 0.02;
        }
        return 0.05;
    }

    public final void o0ooOO0(int statusCode) {
        // Completes the pending application-connection task with this code and no metadata or ids,
        // under OoooO, so this path and the stub's application-connected callback complete it at
        // most once between them.
        synchronized (OoooO) {
            if (this.o00ooo != null) {
                this.o00ooo.OooO00o(new o00000OO(new Status(statusCode), null, null, null, false));
                this.o00ooo = null;
            }
        }
    }
}
