/*
 * Runnable that, when run, passes the held client and zzab status to o0000O0O.oo000o; the stub
 * argument is ignored.
 */
package com.google.android.gms.cast.internal;

final class o0000 implements Runnable {
    final o0000O0O OooOO0O;
    final zzab OooOO0o;

    o0000(o0000O0 stub, o0000O0O client, zzab status) {
        this.OooOO0O = client;
        this.OooOO0o = status;
    }

    @Override
    public final void run() {
        o0000O0O.oo000o(OooOO0O, OooOO0o);
    }
}
