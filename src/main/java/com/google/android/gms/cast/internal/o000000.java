/*
 * Bundle callback that hands each delivered Bundle to the OooO0OO method of the held task source;
 * the client argument is ignored.
 */
package com.google.android.gms.cast.internal;

import android.os.Bundle;

final class o000000 extends OooO {
    final com.google.android.gms.tasks.OooO OooO00o;

    o000000(o00000 client, com.google.android.gms.tasks.OooO source) {
        super();
        this.OooO00o = source;
    }

    @Override
    public final void o000000(Bundle bundle) {
        OooO00o.OooO0OO(bundle);
    }
}
