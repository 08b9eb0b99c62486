/*
 * Disconnection runnable that resets the client's cached device state, sets the state to 1 and
 * reports the error code to every connection listener. It then clears all message handlers and
 * unregisters the client's own listener, in that order.
 */
package com.google.android.gms.cast;

import java.util.Iterator;

public final class o0000oo implements Runnable {
    public final o0000O OooOO0O;
    public final int OooOO0o;

    public o0000oo(o0000O deviceListener, int errorCode) {
        this.OooOO0O = deviceListener;
        this.OooOO0o = errorCode;
    }

    @Override
    public final void run() {
        o0000O deviceListener = this.OooOO0O;
        int errorCode = this.OooOO0o;
        o0000OO0.Oooooo(deviceListener.OooO00o);
        o0000OO0.Oooo0oo(deviceListener.OooO00o, 1);
        // The list is synchronized, but iteration still needs its lock held so concurrent adds
        // cannot break the loop.
        synchronized(o0000OO0.Ooooo0o(deviceListener.OooO00o)) {
            Iterator iterator = o0000OO0.Ooooo0o(deviceListener.OooO00o).iterator();

            while(iterator.hasNext()) {
                ((o00O0O0O)iterator.next()).OooO0Oo(errorCode);
            }
        }

        o0000OO0.OooOoo(deviceListener.OooO00o);
        o0000OO0 castClient = deviceListener.OooO00o;
        o0000O clientListener = castClient.OooOOOO;
        o0000OO0.Ooooo00(castClient, clientListener);
    }

}
