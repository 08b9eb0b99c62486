/*
 * Keeps a map from Network to LinkProperties and an ordered list of the same networks, both fed by
 * a ConnectivityManager callback. zza registers that callback once for Wi-Fi networks and first
 * seeds the tables with the active network. The callback's static bridges then add, remove or
 * clear entries under the shared lock. Each update, after releasing the lock, queues one executor
 * task per listener. OooO0O0 answers connectivity from the active NetworkInfo, and OooO0o0 reports
 * whether any network is tracked.
 */
package com.google.android.gms.internal.cast;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.internal.OooO0O0_2;
import com.google.android.gms.common.internal.o000oOoO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

// Tracks available networks and notifies registered listeners on every change.
public final class o00O00
implements o0O0ooO {
    private static final OooO0O0_2 OooO00o = new OooO0O0_2("ConnectivityMonitor");
    /**
     * Public synchronized set of o00O0000 listeners; notification iterates it while holding the
     * set's own monitor, as synchronizedSet requires for iteration.
     */
    public final Set OooOO0 = Collections.synchronizedSet(new HashSet<>());
    private final Context OooO0oo;
    @Nullable
    private final ConnectivityManager OooO0Oo;
    /**
     * Executor that runs listener tasks; it is checked for shutdown before each submission.
     */
    private final a5 OooO0O0;
    /**
     * Networks in arrival order; a network reported again is moved to the end rather than
     * duplicated.
     */
    private final List OooO0o;
    /**
     * Network to LinkProperties, kept in step with the list above.
     */
    private final Map OooO0o0;
    private final ConnectivityManager.NetworkCallback OooO0OO;
    /**
     * Set once registration succeeds, so repeated zza calls do not register the callback twice.
     */
    private boolean OooO0oO;
    /**
     * Lock guarding compound updates of the map and list together.
     */
    private final Object OooO = new Object();

    @TargetApi(23)
    public o00O00(Context context, a5 executor) {
        this.OooO0O0 = executor;
        this.OooO0oo = context;
        // getSystemService can return null; a null manager disables monitoring and makes OooO0O0
        // return false.
        this.OooO0Oo = (ConnectivityManager) context.getSystemService("connectivity");
        this.OooO0o0 = Collections.synchronizedMap(new HashMap<>());
        this.OooO0o = Collections.synchronizedList(new ArrayList<>());
        this.OooO0OO = new o00O000o(this);
    }

    static void OooO00o(o00O00 monitor, Network network, LinkProperties linkProperties) {
        monitor.OooO0o(network, linkProperties);
    }

    static void OooO0OO(o00O00 monitor) {
        // Both tables are emptied together under the lock, and listeners are notified after the
        // lock is released.
        synchronized (o000oOoO.OooO(monitor.OooO)) {
            if (monitor.OooO0o0 == null || monitor.OooO0o == null) {
                return;
            }
            OooO00o.OooO00o("all networks are unavailable.");
            monitor.OooO0o0.clear();
            monitor.OooO0o.clear();
        }
        monitor.OooO0oO();
    }

    static void OooO0Oo(o00O00 monitor, Network network) {
        synchronized (o000oOoO.OooO(monitor.OooO)) {
            if (monitor.OooO0o0 == null || monitor.OooO0o == null) {
                return;
            }
            OooO00o.OooO00o("the network is lost");
            // The map entry is removed only when the list held the network, so an unknown network
            // leaves both tables unchanged.
            if (monitor.OooO0o.remove(network)) {
                monitor.OooO0o0.remove(network);
            }
        }
        monitor.OooO0oO();
    }

    private final void OooO0o(Network network, LinkProperties linkProperties) {
        synchronized (o000oOoO.OooO(this.OooO)) {
            if (this.OooO0o0 == null || this.OooO0o == null) {
                return;
            }
            OooO00o.OooO00o("a new network is available");
            // Removing a known network from the list before re-adding it moves it to the end,
            // while the map entry is simply overwritten. Example: with list [A, B], reporting A
            // again gives [B, A].
            if (this.OooO0o0.containsKey(network)) {
                this.OooO0o.remove(network);
            }
            this.OooO0o0.put(network, linkProperties);
            this.OooO0o.add(network);
        }
        // Notification happens after the lock is released.
        this.OooO0oO();
    }

    private final void OooO0oO() {
        if (this.OooO0O0 == null) {
            return;
        }
        synchronized (this.OooOO0) {
            for (o00O0000 listener : (Set<o00O0000>) this.OooOO0) {
                // The shutdown check is repeated for each listener, so no task is submitted once
                // the executor stops.
                if (!this.OooO0O0.isShutdown()) {
                    this.OooO0O0.execute(new o00O000(this, listener));
                }
            }
            return;
        }
    }

    @Override
    public final boolean OooO0O0() {
        NetworkInfo networkInfo;
        // True only when the manager exists, the o00Oo0 check passes, and an active NetworkInfo
        // exists and reports connected.
        return this.OooO0Oo != null && com.google.android.gms.cast.internal.o00Oo0.OooO00o(this.OooO0oo) && (networkInfo = this.OooO0Oo.getActiveNetworkInfo()) != null && networkInfo.isConnected();
    }

    public final boolean OooO0o0() {
        List list = this.OooO0o;
        return list != null && !list.isEmpty();
    }

    @Override
    @TargetApi(23)
    public final void zza() {
        OooO00o.OooO00o("Start monitoring connectivity changes");
        // Returns early once registered; the log line above still prints on every call.
        if (this.OooO0oO) {
            return;
        }
        if (this.OooO0Oo == null) return;
        if (!com.google.android.gms.cast.internal.o00Oo0.OooO00o(this.OooO0oo)) return;
        // Seeds the tables with the active network, if it has link properties, before the callback
        // is registered.
        Network network = this.OooO0Oo.getActiveNetwork();
        if (network != null) {
            LinkProperties linkProperties = this.OooO0Oo.getLinkProperties(network);
            if (linkProperties != null) {
                this.OooO0o(network, linkProperties);
            }
        }
        // Transport type 1 is NetworkCapabilities.TRANSPORT_WIFI.
        NetworkRequest networkRequest = new NetworkRequest.Builder().addTransportType(1).build();
        this.OooO0Oo.registerNetworkCallback(networkRequest, this.OooO0OO);
        // If the manager is null or the check fails, this flag stays false and a later call tries
        // again.
        this.OooO0oO = true;
    }
}
