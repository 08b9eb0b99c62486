/*
 * Runnable posted by the listener stub that applies an application status update to the client on
 * the handler's thread.
 */
package com.google.android.gms.cast.internal;

final class o0000O00 implements Runnable {
    final o0000O0O OooOO0O;
    final zza OooOO0o;

    o0000O00(o0000O0 binderStub, o0000O0O castDeviceControllerClient, zza status) {
        this.OooOO0O = castDeviceControllerClient;
        this.OooOO0o = status;
    }

    @Override
    public final void run() {
        o0000O0O.o00ooo(this.OooOO0O, this.OooOO0o);
    }
}
