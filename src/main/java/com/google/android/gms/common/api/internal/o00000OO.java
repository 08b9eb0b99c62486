/*
 * Callback whose OooO00o posts an o00000O to the handler of the manager's OooOOO0 owner, so the
 * signed-out handling leaves the calling thread.
 */
package com.google.android.gms.common.api.internal;

final class o00000OO implements com.google.android.gms.common.internal.OooO0o.OooO {
    final o0000Ooo OooO00o;

    o00000OO(o0000Ooo manager) {
        this.OooO00o = manager;
    }

    @Override
    public final void OooO00o() {
        OooOO0O.OooOOoo(OooO00o.OooOOO0).post(new o00000O(this));
    }
}
