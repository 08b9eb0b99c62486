/*
 * Runnable that captures an o0000Ooo instance and an int code and passes both to o0000Ooo.OooOoOO
 * when run, so that call can be posted.
 */
package com.google.android.gms.common.api.internal;

final class o00000O0 implements Runnable {
    final o0000Ooo OooOO0o;
    final int OooOO0O;

    o00000O0(o0000Ooo manager, int code) {
        this.OooOO0o = manager;
        this.OooOO0O = code;
    }

    @Override
    public final void run() {
        o0000Ooo.OooOoOO(OooOO0o, OooOO0O);
    }
}
