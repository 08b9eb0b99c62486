/*
 * Runnable that calls OooO0OO on the client returned by o0000Ooo.OooOOo. The reason string passed
 * to it is that client's class name followed by a signed-out notice.
 */
package com.google.android.gms.common.api.internal;

final class o00000O implements Runnable {
    final o00000OO OooOO0O;

    o00000O(o00000OO holder) {
        this.OooOO0O = holder;
    }

    @Override
    public final void run() {
        o0000Ooo manager = OooOO0O.OooO00o;
        o0000Ooo.OooOOo(manager).OooO0OO(o0000Ooo.OooOOo(manager).getClass().getName().concat(" disconnecting because it was signed out."));
    }
}
