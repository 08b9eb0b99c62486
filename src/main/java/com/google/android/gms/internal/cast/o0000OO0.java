/*
 * Forwards the OooO0oO callback from the cast listener base class to the held o000 instance.
 */
package com.google.android.gms.internal.cast;

final class o0000OO0 extends com.google.android.gms.cast.OooO00o.OooO0o
{
    final o000 OooO00o;
    
    o0000OO0(final o000 host) {
        this.OooO00o = host;
    }
    
    @Override
    public final void OooO0oO() {
        this.OooO00o.OooO0oO();
    }
}
