/*
 * Callback that turns a boolean into message 1 on the handler of OooOO0O owner, with the autoboxed
 * value as the message object, so the owner handles it on that handler's thread.
 */
package com.google.android.gms.common.api.internal;

final class o000000O implements OooO0OO_2.OooO00o {
    final OooOO0O OooO00o;

    o000000O(OooOO0O owner) {
        this.OooO00o = owner;
    }

    @Override
    public final void OooO00o(boolean signedIn) {
        OooOO0O manager = this.OooO00o;
        OooOO0O.OooOOoo(manager).sendMessage(OooOO0O.OooOOoo(manager).obtainMessage(1, signedIn));
    }
}
