/*
 * Runnable that hands the code received by the listener stub's OooOO0O to the cast listener's
 * OooO0O0 on the handler thread; that call site posts it only when a listener exists.
 */
package com.google.android.gms.cast.internal;

final class o0000Ooo implements Runnable {
    final o0000O0O OooOO0O;
    final int OooOO0o;

    o0000Ooo(o0000O0 binderStub, o0000O0O castDeviceControllerClient, int errorCode) {
        this.OooOO0O = castDeviceControllerClient;
        this.OooOO0o = errorCode;
    }

    @Override
    public final void run() {
        com.google.android.gms.cast.OooO00o.OooO0o castListener = o0000O0O.oo0o0Oo(this.OooOO0O);
        castListener.OooO0O0(this.OooOO0o);
    }
}
