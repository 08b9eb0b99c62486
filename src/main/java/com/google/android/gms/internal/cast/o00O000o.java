/*
 * Relays ConnectivityManager events into the monitor's static bridges. Link-property changes add
 * or refresh a network, loss removes one, and unavailability clears all of them.
 */
package com.google.android.gms.internal.cast;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;

final class o00O000o
extends ConnectivityManager.NetworkCallback {
    final o00O00 OooO00o;

    o00O000o(o00O00 monitor) {
        this.OooO00o = monitor;
    }

    /**
     * Does nothing; within this callback, a network enters the monitor only when its link
     * properties are reported.
     */
    @Override
    public final void onAvailable(Network network) {
    }

    @Override
    public final void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        o00O00.OooO00o(this.OooO00o, network, linkProperties);
    }

    @Override
    public final void onLost(Network network) {
        o00O00.OooO0Oo(this.OooO00o, network);
    }

    @Override
    public final void onUnavailable() {
        o00O00.OooO0OO(this.OooO00o);
    }
}
