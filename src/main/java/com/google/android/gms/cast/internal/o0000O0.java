/*
 * Receives callbacks from the remote device controller and forwards them to one client held in an
 * AtomicReference. Once OooOo0 detaches the client, every later callback finds null and returns
 * without effect. Callbacks that reach the cast listener or a message handler are posted to a
 * Handler built from the client's OooOoO(); the rest update the client's state or complete its
 * pending tasks directly on the calling thread. Request outcomes go to o00oO0o with the request
 * id, completing the task stored for that id.
 */
package com.google.android.gms.cast.internal;

import android.os.Handler;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.o00O0OO;

import java.util.concurrent.atomic.AtomicReference;

final class o0000O0 extends OooOOO0 {
    private final AtomicReference OooO00o;
    private final Handler OooO0O0;

    public o0000O0(o0000O0O castDeviceControllerClient) {
        // Each callback reads this reference once into a local, so it keeps a consistent client
        // even if OooOo0 clears it concurrently.
        this.OooO00o = new AtomicReference(castDeviceControllerClient);
        this.OooO0O0 = new o00O0OO(castDeviceControllerClient.OooOoO());
    }

    @Override
    public final void OooOO0(int statusCode) {
        o0000O0O castDeviceControllerClient = (o0000O0O) this.OooO00o.get();
        if (castDeviceControllerClient == null) {
            return;
        }
        o0000O0O.o00oO0O(castDeviceControllerClient, statusCode);
    }

    @Override
    public final void OooOO0O(int statusCode) {
        o0000O0O castDeviceControllerClient = (o0000O0O) this.OooO00o.get();
        if (castDeviceControllerClient == null) {
            return;
        }
        // Clears the remembered application and session ids so a later bind sends neither,
        // completes the pending status task with the code, and only if a listener exists posts it
        // the code via o0000Ooo.
        o0000O0O.o00O0O(castDeviceControllerClient, null);
        o0000O0O.o00Oo0(castDeviceControllerClient, null);
        o0000O0O.o00oO0O(castDeviceControllerClient, statusCode);
        if (o0000O0O.oo0o0Oo(castDeviceControllerClient) != null) {
            this.OooO0O0.post(new o0000Ooo(this,
                    castDeviceControllerClient, statusCode));
        }
    }

    @Override
    public final void OooOOO0(int statusCode) {
        o0000O0O castDeviceControllerClient = (o0000O0O) this.OooO00o.get();
        if (castDeviceControllerClient == null) {
            return;
        }
        o0000O0O.o00oO0O(castDeviceControllerClient, statusCode);
    }

    @Override
    public final void OooOOo0(int statusCode) {
        // Detaching comes first, so callbacks arriving after this one are ignored; a zero code
        // stops after the report, any other passes 2 to the client's Oooo0oo.
        o0000O0O client = this.OooOo0();
        if (client == null) {
            return;
        }
        o0000O0O.o000OOo().OooO00o("ICastDeviceControllerListener.onDisconnected: %d", statusCode);
        if (statusCode != 0) {
            client.Oooo0oo(2);
        }
    }

    // Detaches the client from this listener and resets its state.
    public final o0000O0O OooOo0() {
        // getAndSet hands the client to one caller only, so the reset runs once; a repeat call
        // returns null, which disconnect treats as already disposed.
        o0000O0O client = ((o0000O0O) this.OooO00o.getAndSet(null));
        if (client == null) {
            return null;
        }
        o0000O0O.o00o0O(client);
        return client;
    }

    @Override
    public final void Oooo0o0(String namespace, long requestId, int progress) {
        o0000O0O castDeviceControllerClient = (o0000O0O) this.OooO00o.get();
        if (castDeviceControllerClient == null) {
            return;
        }
        // The progress value is used as the status code of the request's completion.
        o0000O0O.o00oO0o(castDeviceControllerClient, requestId, progress);
    }

    @Override
    public final void Oooooo0(String namespace, String message) {
        o0000O0O castDeviceControllerClient = (o0000O0O) this.OooO00o.get();
        if (castDeviceControllerClient == null) {
            return;
        }
        o0000O0O.o000OOo().OooO00o("Receive (type=text, ns=%s) %s", namespace, message);
        // Handler lookup and delivery run later on the handler thread in o0000oo.
        this.OooO0O0.post(new o0000oo(this, castDeviceControllerClient, namespace, message));
    }

    @Override
    public final void Ooooooo(int statusCode) {
        o0000O0O castDeviceControllerClient = (o0000O0O) this.OooO00o.get();
        if (castDeviceControllerClient == null) {
            return;
        }
        // Completes any pending application-connection task with a result carrying this code and
        // no metadata or ids.
        castDeviceControllerClient.o0ooOO0(statusCode);
    }

    @Override
    public final void o00000O0(String namespace, double volume, boolean muted) {
        o0000O0O.o000OOo().OooO00o("Deprecated callback: \"onStatusreceived\"");
    }

    @Override
    public final void o00000Oo(String namespace, long requestId) {
        o0000O0O castDeviceControllerClient = (o0000O0O) this.OooO00o.get();
        if (castDeviceControllerClient == null) {
            return;
        }
        // An acknowledged request is completed with status 0.
        o0000O0O.o00oO0o(castDeviceControllerClient, requestId, 0);
    }

    @Override
    public final void o0000O00(int statusCode) {
    }

    @Override
    public final void o0000oO(zzab deviceStatus) {
        o0000O0O castDeviceControllerClient = (o0000O0O) this.OooO00o.get();
        if (castDeviceControllerClient == null) {
            return;
        }
        o0000O0O.o000OOo().OooO00o("onDeviceStatusChanged");
        this.OooO0O0.post(new o0000(this,
                castDeviceControllerClient,
                deviceStatus));
    }

    @Override
    public final void o000OO(String namespace, byte[] message) {
        o0000O0O castDeviceControllerClient = (o0000O0O) this.OooO00o.get();
        if (castDeviceControllerClient == null) {
            return;
        }
        // Binary messages are reported with their size and otherwise dropped.
        o0000O0O.o000OOo().OooO00o("IGNORING: Receive (type=binary, ns=%s) <%d bytes>", namespace, message.length);
    }

    @Override
    public final void o00ooo(ApplicationMetadata applicationMetadata, String applicationStatus, String sessionId, boolean wasLaunched) {
        o0000O0O castDeviceControllerClient = (o0000O0O) this.OooO00o.get();
        if (castDeviceControllerClient == null) {
            return;
        }
        // State is stored before the task is completed, so the client already holds the new
        // application id, session id and status by then.
        o0000O0O.o0OoOo0(castDeviceControllerClient, applicationMetadata);
        o0000O0O.o00O0O(castDeviceControllerClient, applicationMetadata.OooOO0o());
        o0000O0O.o00Oo0(castDeviceControllerClient, sessionId);
        o0000O0O.ooOO(castDeviceControllerClient, applicationStatus);
        // This is the same lock o0ooOO0 uses, so the pending task is completed by one path only
        // and then cleared.
        synchronized (o0000O0O.o000000O()) {
            if (o0000O0O.o000000(castDeviceControllerClient) != null) {
                o0000O0O.o000000(castDeviceControllerClient).OooO00o(new o00000OO(new Status(0), applicationMetadata, applicationStatus, sessionId, wasLaunched));
                o0000O0O.o00Ooo(castDeviceControllerClient, null);
            }
        }
    }

    @Override
    public final void o0OO00O(int statusCode) {
    }

    @Override
    public final void o0ooOoO(zza applicationStatus) {
        o0000O0O castDeviceControllerClient = (o0000O0O) this.OooO00o.get();
        if (castDeviceControllerClient == null) {
            return;
        }
        o0000O0O.o000OOo().OooO00o("onApplicationStatusChanged");
        this.OooO0O0.post(new o0000O00(this, castDeviceControllerClient, applicationStatus));
    }
}
