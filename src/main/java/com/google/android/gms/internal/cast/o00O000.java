/*
 * Task queued once per listener by the network monitor. It reads the monitor's tracked-network
 * state and then invokes the listener's zza on the executor's thread.
 */
package com.google.android.gms.internal.cast;

public final class o00O000
implements Runnable {
    public final o00O00 OooOO0O;
    public final o00O0000 OooOO0o;

    public o00O000(o00O00 monitor, o00O0000 listener) {
        this.OooOO0O = monitor;
        this.OooOO0o = listener;
    }

    @Override
    public final void run() {
        o00O0000 listener;
        this.OooOO0O.OooO0o0();
        listener = this.OooOO0o;
        listener.zza();
    }
}
