/*
 * Shares one bind to a remote service among several callers. Each caller's ServiceConnection is
 * mapped to the connection that receives the callbacks, and the holder forwards connect and
 * disconnect events to every mapped value. OooO0o0 starts the bind and schedules a what 1 timeout
 * on the supervisor's handler, while OooO0oO cancels that timeout and unbinds. The int state reads
 * 2 when idle or disconnected, 3 while a bind is pending and 1 once connected, and both connection
 * callbacks run under the supervisor's lock.
 */
package com.google.android.gms.common.internal;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

final class o00O000 implements ServiceConnection, oOO00O {
    private final o00oOoo OooOOOO;
    /**
     * Keys are caller connections, checked by OooO0oo and removed by OooO0o; values are what the
     * two connection callbacks notify.
     */
    private final Map OooOO0O;
    /**
     * True only while the last bind call reported success and no unbind has run since; o00O00
     * unbinds only when it is set.
     */
    private boolean OooOOO0;
    @Nullable
    private IBinder OooOOO_2;
    private ComponentName OooOOOo;
    private int OooOO0o;
    final o00O00O OooOOo0;

    public o00O000(o00O00O clientSupervisorImpl, o00oOoo connectionKey) {
        this.OooOOo0 = clientSupervisorImpl;
        this.OooOOOO = connectionKey;
        this.OooOO0O = new HashMap();
        this.OooOO0o = 2;
    }

    public final boolean OooO() {
        return this.OooOO0O.isEmpty();
    }

    public final int OooO00o() {
        return this.OooOO0o;
    }

    public final ComponentName OooO0O0() {
        return this.OooOOOo;
    }

    @Nullable
    public final IBinder OooO0OO() {
        return this.OooOOO_2;
    }

    public final void OooO0Oo(ServiceConnection serviceConnection, ServiceConnection serviceConnection2, String str) {
        this.OooOO0O.put(serviceConnection, serviceConnection2);
    }

    public final void OooO0o(ServiceConnection serviceConnection, String str) {
        this.OooOO0O.remove(serviceConnection);
    }

    public final void OooO0o0(String str, @Nullable Executor executor) {
        this.OooOO0o = 3;
        // The current policy is captured so the finally block restores it after success, a failed
        // bind or an exception.
        StrictMode.VmPolicy vmPolicy = StrictMode.getVmPolicy();
        // When this utility check passes, unsafe intent launches are permitted for the bind call
        // only.
        if (com.google.android.gms.common.util.OooOOO.OooOO0O()) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder(vmPolicy).permitUnsafeIntentLaunch().build());
        }
        try {
            o00O00O clientSupervisorImpl = this.OooOOo0;
            boolean bindService = o00O00O.OooOO0(clientSupervisorImpl).OooO0OO(o00O00O.OooO0oo(clientSupervisorImpl), str, this.OooOOOO.OooO0OO(o00O00O.OooO0oo(this.OooOOo0)), this, this.OooOOOO.OooO00o(), executor);
            this.OooOOO0 = bindService;
            if (bindService) {
                // If no connection callback arrives within the delay from o00O00O.OooO0oO, o00O00
                // finds state 3 and reports a disconnect.
                Message obtainMessage = o00O00O.OooO(this.OooOOo0).obtainMessage(1, this.OooOOOO);
                Handler handler = o00O00O.OooO(this.OooOOo0);
                o00O00O clientSupervisorImpl2 = this.OooOOo0;
                handler.sendMessageDelayed(obtainMessage, o00O00O.OooO0oO(clientSupervisorImpl2));
                return;
            }
            // A failed bind drops back to state 2 and still requests an unbind, ignoring any
            // IllegalArgumentException from it.
            this.OooOO0o = 2;
            try {
                o00O00O clientSupervisorImpl3 = this.OooOOo0;
                o00O00O.OooOO0(clientSupervisorImpl3).OooO0O0(o00O00O.OooO0oo(clientSupervisorImpl3), this);
            } catch (IllegalArgumentException unused) {
            }
        } finally {
            StrictMode.setVmPolicy(vmPolicy);
        }
    }

    public final void OooO0oO(String str) {
        // Cancelling the timeout first keeps a stale what 1 message from reporting a disconnect
        // after the unbind; the stored binder and name stay as they were.
        o00O00O.OooO(this.OooOOo0).removeMessages(1, this.OooOOOO);
        o00O00O clientSupervisorImpl = this.OooOOo0;
        o00O00O.OooOO0(clientSupervisorImpl).OooO0O0(o00O00O.OooO0oo(clientSupervisorImpl), this);
        this.OooOOO0 = false;
        this.OooOO0o = 2;
    }

    public final boolean OooO0oo(ServiceConnection serviceConnection) {
        return this.OooOO0O.containsKey(serviceConnection);
    }

    public final boolean OooOO0() {
        return this.OooOOO0;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        synchronized (o00O00O.OooOO0O(this.OooOOo0)) {
            o00O00O.OooO(this.OooOOo0).removeMessages(1, this.OooOOOO);
            this.OooOOO_2 = iBinder;
            this.OooOOOo = componentName;
            for (ServiceConnection serviceConnection : (Collection<ServiceConnection>) this.OooOO0O.values()) {
                serviceConnection.onServiceConnected(componentName, iBinder);
            }
            // Every caller is notified before the state becomes 1, with the lock still held.
            this.OooOO0o = 1;
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        synchronized (o00O00O.OooOO0O(this.OooOOo0)) {
            o00O00O.OooO(this.OooOOo0).removeMessages(1, this.OooOOOO);
            this.OooOOO_2 = null;
            this.OooOOOo = componentName;
            for (ServiceConnection serviceConnection : (Collection<ServiceConnection>) this.OooOO0O.values()) {
                serviceConnection.onServiceDisconnected(componentName);
            }
            this.OooOO0o = 2;
        }
    }
}
