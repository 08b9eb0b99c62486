/*
 * Runnable that calls o0000Ooo.OooOoO on the stored instance, so that call can be posted to a
 * handler.
 */
package com.google.android.gms.common.api.internal;

final class o00000 implements Runnable {
    final o0000Ooo OooOO0O;

    o00000(o0000Ooo client) {
        this.OooOO0O = client;
    }

    @Override
    public final void run() {
        o0000Ooo.OooOoO(this.OooOO0O);
    }
}
