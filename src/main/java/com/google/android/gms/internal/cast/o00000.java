/*
 * Listens for cast session events on behalf of the held o00000O0 and acts only on session start
 * and session end; every other callback just casts the session and returns. On end it logs the
 * error code, calls OooO0oO and then, unless the value logged as the transfer type is 2, calls
 * OooO0oo. On start it logs that value, calls OooO when OooO0O0(...).Oooo0O0() is true and the
 * value is 2, and then calls OooO0oo in every case.
 */
package com.google.android.gms.internal.cast;

import com.google.android.gms.cast.framework.OooO0o;
import com.google.android.gms.cast.framework.OooOOO0;
import com.google.android.gms.cast.framework.OooOOOO;

final class o00000 implements OooOOOO {
    final o00000O0 OooO00o;

    o00000(final o00000O0 castSessionManager, final o000000O accessMarker) {
        this.OooO00o = castSessionManager;
    }

    @Override
    public final void OooO0Oo(final OooOOO0 session, final int n) {
        final OooO0o castSession = (OooO0o)session;
    }

    @Override
    public final void OooO0o(final OooOOO0 session, final int lastError) {
        final OooO0o castSession = (OooO0o)session;
        o00000O0.OooO0OO().OooO00o("onSessionEnded with error = %d", new Object[] { lastError });
        o00000O0.OooO0oO(this.OooO00o);
        // With the value 2 the end callback skips OooO0oo, while the start callback calls it
        // regardless of the value.
        if (o00000O0.OooO00o(this.OooO00o) != 2) {
            o00000O0.OooO0oo(this.OooO00o);
        }
    }

    @Override
    public final void OooO0o0(final OooOOO0 session, final String s) {
        final OooO0o castSession = (OooO0o)session;
    }

    @Override
    public final void OooO0oo(final OooOOO0 session, final String s) {
        final OooO0o castSession = (OooO0o)session;
        o00000O0.OooO0OO().OooO00o("onSessionStarted with transferType = %d", new Object[] { o00000O0.OooO00o(this.OooO00o) });
        // Both conditions must hold, and OooO runs before the unconditional OooO0oo call that
        // follows.
        if (o00000O0.OooO0O0(this.OooO00o).Oooo0O0() && o00000O0.OooO00o(this.OooO00o) == 2) {
            o00000O0.OooO(this.OooO00o);
        }
        o00000O0.OooO0oo(this.OooO00o);
    }

    @Override
    public final void OooOO0(final OooOOO0 session, final int n) {
        final OooO0o castSession = (OooO0o)session;
    }

    @Override
    public final void OooOO0O(final OooOOO0 session, final boolean b) {
        final OooO0o castSession = (OooO0o)session;
    }

    @Override
    public final void OooOOO(final OooOOO0 session) {
        final OooO0o castSession = (OooO0o)session;
    }

    @Override
    public final void OooOOO0(final OooOOO0 session, final int n) {
        final OooO0o castSession = (OooO0o)session;
    }

    @Override
    public final void OooOOOO(final OooOOO0 session) {
        final OooO0o castSession = (OooO0o)session;
    }
}
