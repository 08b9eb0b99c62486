/*
 * Carries one application status update and, when run, applies it through OoooooO to the client
 * held in the listener's OooO00o field.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zza;

public final class o0000Ooo implements Runnable {
    public final o0000O OooOO0O;
    public final zza OooOO0o;

    public o0000Ooo(o0000O deviceListener, zza applicationStatus) {
        this.OooOO0O = deviceListener;
        this.OooOO0o = applicationStatus;
    }

    @Override
    public final void run() {
        o0000O deviceListener = this.OooOO0O;
        zza applicationStatus = this.OooOO0o;
        o0000OO0.OoooooO(deviceListener.OooO00o, applicationStatus);
    }
}
