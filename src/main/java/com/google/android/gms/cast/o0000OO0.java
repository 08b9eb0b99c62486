/*
 * Client for one cast device connection, built on the common API client base. Public methods
 * package work as remote calls scheduled through the base class, and package-private helpers run
 * inside those calls against the service interface. Pending results live in shared state, each
 * guarded by its own lock: a single slot for launch/join, a single slot for session requests, and
 * a map from request IDs to message-send results. Static helpers let listener runnables apply
 * device and application status, fire callbacks, complete pending results and reset cached state
 * on disconnection. The connection state is set to 1 in the constructor and otherwise only through
 * the static setter Oooo0oo.
 */
package com.google.android.gms.cast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.cast.internal.zza;
import com.google.android.gms.cast.internal.zzab;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

/**
 * The request map Oooo000 uses boxed long keys in a HashMap, which is what this lint suppression
 * covers.
 */
@SuppressLint("UseSparseArrays")
public final class o0000OO0 extends com.google.android.gms.common.api.OooO0OO_2 implements o00O0OO0 {
    public static final int OooOOO = 0;
    private static final com.google.android.gms.cast.internal.OooO0O0_2 OooOO0O = new com.google.android.gms.cast.internal.OooO0O0_2("CastClient");
    private static final com.google.android.gms.common.api.OooO00o.OooO00o_2 OooOO0o = new o00000OO();
    private static final com.google.android.gms.common.api.OooO00o OooOOO0;

    static {
        com.google.android.gms.common.api.OooO00o.OooOO0O clientKey = com.google.android.gms.cast.internal.OooOo00.OooO0O0;
        // API descriptor combining the name string, the client builder OooOO0o and the client key;
        // it is handed to the base class in the constructor.
        OooOOO0 = new com.google.android.gms.common.api.OooO00o<>("Cast.API_CXLESS", OooOO0o, clientKey);
    }

    private final CastDevice OooOooo;
    @VisibleForTesting
    final Map Oooo000;
    private final com.google.android.gms.cast.OooO00o.OooO0o Oooo00o;
    @VisibleForTesting
    final Map Oooo00O;
    /**
     * Request ID counter; incrementAndGet makes the first ID 1.
     */
    private final AtomicLong OooOo0;
    @Nullable
    private String OooOoO0;
    @Nullable
    private ApplicationMetadata OooOo;
    @Nullable
    @VisibleForTesting
    com.google.android.gms.tasks.OooO OooOOoo;
    private final Object OooOo0O;
    @Nullable
    @VisibleForTesting
    com.google.android.gms.tasks.OooO OooOo00_2;
    private final Object OooOo0o;
    /**
     * Device listener bound to this client; registered under "castDeviceControllerListenerKey" in
     * OooO0o and unregistered by that key in OooO0OO.
     */
    @VisibleForTesting
    final o0000O OooOOOO;
    /**
     * Connection listeners; iterating them requires holding the list's own lock, as the disconnect
     * runnable does.
     */
    private final List Oooo0;
    // 1 = no active connection, 2 = connected
    private int Oooo0O0;
    private Handler OooOOOo;
    /**
     * When true, the next application status update notifies even if the text is unchanged.
     */
    private boolean OooOOo;
    /**
     * When true, the next device status update fires the volume, input and standby callbacks even
     * if nothing changed.
     */
    private boolean OooOOo0;
    private double OooOoO;
    private boolean OooOoOO;
    private int OooOoo;
    private int OooOoo0;
    @Nullable
    private zzav OooOooO;

    /**
     * Requires non-null context and options, and starts with no active connection.
     */
    o0000OO0(Context context, com.google.android.gms.cast.OooO00o.OooO0OO_2 castOptions) {
        super(context, OooOOO0, castOptions, com.google.android.gms.common.api.OooO0OO_2.OooO00o.OooO00o);
        this.OooOOOO = new o0000O(this);
        this.OooOo0O = new Object();
        this.OooOo0o = new Object();
        this.Oooo0 = Collections.synchronizedList(new ArrayList());
        com.google.android.gms.common.internal.o000oOoO.OooOO0(context, "context cannot be null");
        com.google.android.gms.common.internal.o000oOoO.OooOO0(castOptions, "CastOptions cannot be null");
        this.Oooo00o = castOptions.OooOO0o;
        this.OooOooo = castOptions.OooOO0O;
        this.Oooo000 = new HashMap();
        this.Oooo00O = new HashMap();
        this.OooOo0 = new AtomicLong(0L);
        this.Oooo0O0 = 1;
        // Reads the device field, so this must come after it is assigned above.
        this.OoooOOO();
    }

    @Override
    public final boolean OooO() {
        OoooO0();
        return this.OooOoOO;
    }

    @Override
    public final void OooO00o(o00O0O0O connectionListener) {
        com.google.android.gms.common.internal.o000oOoO.OooO(connectionListener);
        this.Oooo0.add(connectionListener);
    }

    private final void OoooO0O() {
        OooOO0O.OooO00o("removing all MessageReceivedCallbacks");
        synchronized(this.Oooo00O) {
            this.Oooo00O.clear();
        }

    }

    private final void OoooO0() {
        // Throws with "Not connected to device" unless OooO0oo() reports state 2.
        com.google.android.gms.common.internal.o000oOoO.OooOO0o(this.OooO0oo(), "Not connected to device");
    }

    /**
     * Fails the pending launch/join with an ApiException for the given code. The slot is cleared
     * even when it was already empty.
     */
    private final void OoooOO0(int statusCode) {
        synchronized(this.OooOo0O) {
            com.google.android.gms.tasks.OooO completionSource = this.OooOOoo;
            if(completionSource != null) {
                completionSource.OooO0O0(Oooo(statusCode));
            }

            this.OooOOoo = null;
        }
    }

    private final void o000oOoO() {
        // Weaker than OoooO0: it passes for any state except 1.
        com.google.android.gms.common.internal.o000oOoO.OooOO0o(this.Oooo0O0 != 1, "Not active connection");
    }

    private final com.google.android.gms.tasks.OooO0o OoooO00(com.google.android.gms.cast.internal.OooOOO controllerListener) {
        // Uses the same key string as registration in OooO0o, so the removal targets the listener
        // registered there.
        return this.OooOOOo(com.google.android.gms.common.internal.o000oOoO.OooOO0(this.OooOo0O(controllerListener, "castDeviceControllerListenerKey").OooO0O0(), "Key must not be null"), 8415);
    }

    /**
     * Fails an existing pending launch/join with status 2477 before storing the new one, so the
     * earlier caller's task is still completed.
     */
    private final void OoooO(com.google.android.gms.tasks.OooO completionSource) {
        synchronized(this.OooOo0O) {
            if(this.OooOOoo != null) {
                this.OoooOO0(2477);
            }

            this.OooOOoo = completionSource;
        }
    }

    @Override
    public final com.google.android.gms.tasks.OooO0o OooO0OO() {
        // The remote call is scheduled first. Handlers are then cleared locally and the listener
        // unregistered, and the task from the first call is returned.
        com.google.android.gms.tasks.OooO0o task = this.OooOOo(com.google.android.gms.common.api.internal.oo000o.OooO00o().OooO0O0(o000000O.OooO00o).OooO0o0(8403).OooO00o());
        this.OoooO0O();
        this.OoooO00(this.OooOOOO);
        return task;
    }

    @Override
    public final com.google.android.gms.tasks.OooO0o OooO0Oo(String namespace, String message) {
        com.google.android.gms.cast.internal.OooO00o.OooO0o(namespace);
        if(TextUtils.isEmpty(message)) {
            throw new IllegalArgumentException("The message payload cannot be null or empty");
        } else if(message.length() > 524288) {
            OooOO0O.OooO0o("Message send failed. Message exceeds maximum size");
            throw new IllegalArgumentException("Message exceeds maximum size524288");
        } else {
            return this.OooOOo(com.google.android.gms.common.api.internal.oo000o.OooO00o().OooO0O0(new oo0o0Oo(this, null, namespace, message)).OooO0o0(8405).OooO00o());
        }
    }

    @Override
    public final com.google.android.gms.tasks.OooO0o OooO0o() {
        com.google.android.gms.common.api.internal.OooOOOO listenerHolder = this.OooOo0O(this.OooOOOO, "castDeviceControllerListenerKey");

        com.google.android.gms.common.api.internal.o000oOoO.OooO00o builder = com.google.android.gms.common.api.internal.o000oOoO.OooO00o();
        o0OOO0o registerCall = new o0OOO0o(this);
        o000000 unregisterCall = o000000.OooO00o;

        // Ties listener registration (o0OOO0o) and unregistration (o000000.OooO00o) to the holder
        // keyed "castDeviceControllerListenerKey".
        return this.OooOOOO(builder.OooO0o(listenerHolder)
                .OooO0O0(registerCall)
                .OooO0o0(unregisterCall)
                .OooO0OO(o0ooOOo.OooO0O0)
                .OooO0Oo(8428)
                .OooO00o());
    }

    @Override
    public final com.google.android.gms.tasks.OooO0o OooO0o0(final String namespace) {
        if(TextUtils.isEmpty(namespace)) {
            throw new IllegalArgumentException("Channel namespace cannot be null or empty");
        } else {
            com.google.android.gms.cast.OooO00o.OooO messageHandler;
            // The local entry is removed at once, before the remote call runs. The remote removal
            // is sent only if a handler was mapped, so an unknown namespace still completes
            // successfully.
            synchronized(this.Oooo00O) {
                messageHandler = (com.google.android.gms.cast.OooO00o.OooO) this.Oooo00O.remove(namespace);
            }

            return this.OooOOo(com.google.android.gms.common.api.internal.oo000o.OooO00o().OooO0O0((client, completionSource) -> {
                // The active-connection check runs inside the remote call, so it fails there
                // rather than in the caller.
                o000oOoO();
                if (messageHandler != null) {
                    ((com.google.android.gms.cast.internal.OooOO0O) client.OooOoo0()).o000(namespace);
                }

                completionSource.OooO0OO(null);
            }).OooO0o0(8414).OooO00o());
        }
    }

    @Override
    public final boolean OooO0oo() {
        return this.Oooo0O0 == 2;
    }

    @Override
    public final com.google.android.gms.tasks.OooO0o OooOO0(final String namespace, final com.google.android.gms.cast.OooO00o.OooO messageHandler) {
        // The map is updated before the remote call. Remotely, o000(namespace) is always sent
        // first and o0000oO0 only for a non-null handler. A null handler leaves any earlier local
        // entry in the map.
        com.google.android.gms.cast.internal.OooO00o.OooO0o(namespace);
        if(messageHandler != null) {
            synchronized(this.Oooo00O) {
                this.Oooo00O.put(namespace, messageHandler);
            }
        }

        return this.OooOOo(com.google.android.gms.common.api.internal.oo000o.OooO00o().OooO0O0((client, completionSource) -> {
            o000oOoO();
            ((com.google.android.gms.cast.internal.OooOO0O) client.OooOoo0()).o000(namespace);
            if (messageHandler != null) {
                ((com.google.android.gms.cast.internal.OooOO0O) client.OooOoo0()).o0000oO0(namespace);
            }

            completionSource.OooO0OO(null);
        }).OooO0o0(8413).OooO00o());
    }

    /**
     * Creates the handler on first use and returns the same one afterwards.
     */
    static Handler OoooOOo(o0000OO0 castClient) {
        if(castClient.OooOOOo == null) {
            castClient.OooOOOo = new com.google.android.gms.internal.cast.o00O0OO(castClient.OooOo0());
        }

        return castClient.OooOOOo;
    }

    private static ApiException Oooo(int statusCode) {
        return com.google.android.gms.common.internal.OooO0O0_2.OooO00o(new Status(statusCode));
    }

    /**
     * Requires a connection, sends the launch and then parks the completion. It is completed later
     * by OooOooo with a result or by OoooOO0 with a code.
     */
    public final void Oooo0(String applicationId, LaunchOptions launchOptions, com.google.android.gms.cast.internal.o000OO client, com.google.android.gms.tasks.OooO completionSource) {
        this.OoooO0();
        ((com.google.android.gms.cast.internal.OooOO0O) client.OooOoo0()).o0000o0o(applicationId, launchOptions);
        this.OoooO(completionSource);
    }

    /**
     * Same flow as launch, sending the join request with the session ID and options.
     */
    final void Oooo00o(String applicationId, String sessionId, zzbu joinOptions, com.google.android.gms.cast.internal.o000OO client, com.google.android.gms.tasks.OooO completionSource) {
        this.OoooO0();
        ((com.google.android.gms.cast.internal.OooOO0O) client.OooOoo0()).o0000o0O(applicationId, sessionId, joinOptions);
        this.OoooO(completionSource);
    }

    final void Oooo0OO(String receiverId, String namespace, String message, com.google.android.gms.cast.internal.o000OO client, com.google.android.gms.tasks.OooO completionSource) {
        // The ID is taken before the connection check, so a failed check still consumes one.
        long requestId = this.OooOo0.incrementAndGet();
        this.OoooO0();
        try {
            // The entry is stored before sending, so a reply that arrives quickly finds it. On
            // RemoteException it is removed and the task fails with that exception.
            synchronized(this.Oooo000) {
                this.Oooo000.put(requestId, completionSource);
            }
            ((com.google.android.gms.cast.internal.OooOO0O) client.OooOoo0()).o0000oOO(namespace, message, requestId);
        } catch (RemoteException e) {
            synchronized(this.Oooo000) {
                this.Oooo000.remove(Long.valueOf(requestId));
            }
            completionSource.OooO0O0(e);
        }
    }

    public final void Oooo0o(boolean enabled, com.google.android.gms.cast.internal.o000OO client, com.google.android.gms.tasks.OooO completionSource) {
        ((com.google.android.gms.cast.internal.OooOO0O) client.OooOoo0()).o0000oOo(enabled, this.OooOoO, this.OooOoOO);
        completionSource.OooO0OO(null);
    }

    public final void Oooo0oO(String sessionId, com.google.android.gms.cast.internal.o000OO client, com.google.android.gms.tasks.OooO completionSource) {
        this.OoooO0();
        ((com.google.android.gms.cast.internal.OooOO0O) client.OooOoo0()).o0000oo0(sessionId);
        // If a session request is already pending, the new one fails with status 2001 and the
        // earlier one stays in place.
        synchronized(this.OooOo0o) {
            if(this.OooOo00_2 != null) {
                completionSource.OooO0O0(Oooo(2001));
            } else {
                this.OooOo00_2 = completionSource;
            }

        }
    }

    // Volume step that depends on the device's capabilities and model.
    @VisibleForTesting
    @RequiresNonNull({"device"})
    final double OoooOOO() {
        // If OooOoO(2048) is true the step is 0.02. Otherwise, if OooOoO(4) is true and OooOoO(1)
        // is false, it is 0.05 for the one named model and 0.02 for others. In every remaining
        // case it is 0.05.
        return this.OooOooo.OooOoO(2048)?0.02D:(this.OooOooo.OooOoO(4) && !this.OooOooo.OooOoO(1)?("Chromecast Audio".equals(this.OooOooo.OooOo0o())?0.05D:0.02D):0.05D);
    }

    static void OoooooO(o0000OO0 castClient, zza applicationStatus) {
        String statusText = applicationStatus.OooOO0o();
        boolean changed;
        // Stores the new text when OooOO0O reports it differs. A callback fires on a change or on
        // the first update, and clearing the flag silences a later repeat of the same text.
        if(!com.google.android.gms.cast.internal.OooO00o.OooOO0O(statusText, castClient.OooOoO0)) {
            castClient.OooOoO0 = statusText;
            changed = true;
        } else {
            changed = false;
        }

        OooOO0O.OooO00o("hasChanged=%b, mFirstApplicationStatusUpdate=%b", Boolean.valueOf(changed), Boolean.valueOf(castClient.OooOOo));
        com.google.android.gms.cast.OooO00o.OooO0o listener = castClient.Oooo00o;
        if(listener != null && (changed || castClient.OooOOo)) {
            listener.OooO0Oo();
        }

        castClient.OooOOo = false;
    }

    static void OooOooo(o0000OO0 castClient, com.google.android.gms.cast.OooO00o.OooO00o_2 result) {
        // Completes the pending launch/join with the result and empties the slot.
        synchronized(castClient.OooOo0O) {
            com.google.android.gms.tasks.OooO completionSource = castClient.OooOOoo;
            if(completionSource != null) {
                completionSource.OooO0OO(result);
            }

            castClient.OooOOoo = null;
        }
    }

    /**
     * Code 0 succeeds with Status(0) and any other code fails with an ApiException. Nothing
     * happens when no request is pending.
     */
    static void Oooo00O(o0000OO0 castClient, int statusCode) {
        synchronized(castClient.OooOo0o) {
            com.google.android.gms.tasks.OooO completionSource = castClient.OooOo00_2;
            if(completionSource == null) {
                return;
            }

            if(statusCode == 0) {
                completionSource.OooO0OO(new Status(0));
            } else {
                completionSource.OooO0O0(Oooo(statusCode));
            }

            castClient.OooOo00_2 = null;
        }
    }

    /**
     * The static accessors below expose private state to the runnables in this package.
     */
    static com.google.android.gms.cast.OooO00o.OooO0o OoooOo0(o0000OO0 castClient) {
        return castClient.Oooo00o;
    }

    static CastDevice OoooOoO(o0000OO0 castClient) {
        return castClient.OooOooo;
    }

    static com.google.android.gms.cast.internal.OooO0O0_2 OoooOoo() {
        return OooOO0O;
    }

    static com.google.android.gms.tasks.OooO0o Ooooo00(o0000OO0 castClient, com.google.android.gms.cast.internal.OooOOO controllerListener) {
        return castClient.OoooO00(controllerListener);
    }

    static List Ooooo0o(o0000OO0 castClient) {
        return castClient.Oooo0;
    }

    /**
     * Applies device status in a fixed order: metadata, then volume and mute, active input and
     * standby. The first-update flag is cleared only at the end, so one update forces all three
     * callbacks.
     */
    static void OooOoo0(o0000OO0 castClient, zzab deviceStatus) {
        ApplicationMetadata metadata = deviceStatus.OooOo00();
        if (!com.google.android.gms.cast.internal.OooO00o.OooOO0O(metadata, castClient.OooOo)) {
            castClient.OooOo = metadata;
            castClient.Oooo00o.OooO0OO(metadata);
        }

        double volume = deviceStatus.OooOOO0();
        boolean volumeChanged;
        // NaN volumes are ignored, and a change must exceed 1e-7. For example, going from 0.5 to
        // 0.50000005 is not treated as a change.
        if (!Double.isNaN(volume) && Math.abs(volume - castClient.OooOoO) > 1.0E-7D) {
            castClient.OooOoO = volume;
            volumeChanged = true;
        } else {
            volumeChanged = false;
        }

        boolean muted = deviceStatus.OooOo();
        // A mute change counts as a volume change for the callback below.
        if (muted != castClient.OooOoOO) {
            castClient.OooOoOO = muted;
            volumeChanged = true;
        }

        OooOO0O.OooO00o("hasVolumeChanged=%b, mFirstDeviceStatusUpdate=%b", Boolean.valueOf(volumeChanged), Boolean.valueOf(castClient.OooOOo0));
        com.google.android.gms.cast.OooO00o.OooO0o volumeListener = castClient.Oooo00o;
        if (volumeListener != null && (volumeChanged || castClient.OooOOo0)) {
            volumeListener.OooO0oO();
        }

        Double.isNaN(deviceStatus.OooOO0o());
        int activeInput = deviceStatus.OooOOOO();
        boolean activeInputChanged;
        if (activeInput != castClient.OooOoo0) {
            castClient.OooOoo0 = activeInput;
            activeInputChanged = true;
        } else {
            activeInputChanged = false;
        }

        OooOO0O.OooO00o("hasActiveInputChanged=%b, mFirstDeviceStatusUpdate=%b", Boolean.valueOf(activeInputChanged), Boolean.valueOf(castClient.OooOOo0));
        com.google.android.gms.cast.OooO00o.OooO0o inputListener = castClient.Oooo00o;
        if (inputListener != null && (activeInputChanged || castClient.OooOOo0)) {
            inputListener.OooO00o(castClient.OooOoo0);
        }

        int standbyState = deviceStatus.OooOOoo();
        boolean standbyChanged;
        if (standbyState != castClient.OooOoo) {
            castClient.OooOoo = standbyState;
            standbyChanged = true;
        } else {
            standbyChanged = false;
        }

        OooOO0O.OooO00o("hasStandbyStateChanged=%b, mFirstDeviceStatusUpdate=%b", Boolean.valueOf(standbyChanged), Boolean.valueOf(castClient.OooOOo0));
        com.google.android.gms.cast.OooO00o.OooO0o standbyListener = castClient.Oooo00o;
        if (standbyListener != null && (standbyChanged || castClient.OooOOo0)) {
            standbyListener.OooO0o(castClient.OooOoo);
        }

        // This value is cached without any callback.
        if (!com.google.android.gms.cast.internal.OooO00o.OooOO0O(castClient.OooOooO, deviceStatus.OooOo0o())) {
            castClient.OooOooO = deviceStatus.OooOo0o();
        }

        castClient.OooOOo0 = false;
    }

    static void OooOooO(o0000OO0 castClient, int statusCode) {
        castClient.OoooOO0(statusCode);
    }

    /**
     * Removes the entry under the map's lock. Unknown or already-removed IDs are ignored; code 0
     * completes with null and any other code fails.
     */
    static void Oooo000(o0000OO0 castClient, long requestId, int statusCode) {
        com.google.android.gms.tasks.OooO completionSource;
        synchronized(castClient.Oooo000) {
            completionSource = (com.google.android.gms.tasks.OooO) castClient.Oooo000.remove(requestId);
        }

        if(completionSource != null) {
            if(statusCode == 0) {
                completionSource.OooO0OO(null);
            } else {
                completionSource.OooO0O0(Oooo(statusCode));
            }
        }

    }

    static void OooOoo(o0000OO0 castClient) {
        castClient.OoooO0O();
    }

    /**
     * After the reset, input and standby are -1 and volume is 0, so the next real status values
     * compare as changes.
     */
    static void Oooooo(o0000OO0 castClient) {
        castClient.OooOoo0 = -1;
        castClient.OooOoo = -1;
        castClient.OooOo = null;
        castClient.OooOoO0 = null;
        castClient.OooOoO = 0.0D;
        castClient.OoooOOO();
        castClient.OooOoOO = false;
        castClient.OooOooO = null;
    }

    static void Oooo0oo(o0000OO0 castClient, int state) {
        castClient.Oooo0O0 = state;
    }

    static void OooooO0(o0000OO0 castClient, ApplicationMetadata metadata) {
        castClient.OooOo = metadata;
    }

    static void OooooOO(o0000OO0 castClient, String statusText) {
        castClient.OooOoO0 = statusText;
    }

    /**
     * Sets the flag to true whatever the argument, so the next application status update notifies.
     */
    static void OooooOo(o0000OO0 castClient, boolean value) {
        castClient.OooOOo = true;
    }

    /**
     * Sets the flag to true whatever the argument, so the next device status update fires all
     * three callbacks.
     */
    static void Oooooo0(o0000OO0 castClient, boolean value) {
        castClient.OooOOo0 = true;
    }
}
