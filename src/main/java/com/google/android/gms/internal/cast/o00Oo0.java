/*
 * Forwards its two interface callbacks to the held zzay: zza calls OooO0Oo, and OooO0O0 calls
 * OooO0O0.
 */
package com.google.android.gms.internal.cast;

public final class o00Oo0 implements OooO0o {
    final zzay OooO00o;

    o00Oo0(zzay host) {
        this.OooO00o = host;
    }

    @Override
    public final void zza() {
        this.OooO00o.OooO0Oo();
    }

    @Override
    public final void OooO0O0() {
        this.OooO00o.OooO0O0();
    }
}
