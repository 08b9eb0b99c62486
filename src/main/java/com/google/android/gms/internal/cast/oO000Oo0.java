/*
 * Forwards cast session lifecycle events to an owning oOO00O0 through its static helpers. Every
 * callback first casts the session to OooO0o and passes it to oOO00O0.OooO. The starting, started,
 * resuming, resumed and suspended callbacks build an l0 event from the owner's current state and
 * report it with a fixed code (221, 222, 226, 227 and 225). The three callbacks that carry only an
 * int pass it to oOO00O0.OooOOO, and OooOOOO only records the session.
 */
package com.google.android.gms.internal.cast;

import com.google.android.gms.common.internal.o000oOoO;

public final class oO000Oo0 implements com.google.android.gms.cast.framework.OooOOOO {
    final oOO00O0 OooO00o;

    public oO000Oo0(oOO00O0 owner) {
        this.OooO00o = owner;
    }

    @Override // com.google.android.gms.cast.framework.OooOOOO
    public final void OooO0Oo(com.google.android.gms.cast.framework.OooOOO0 session, int i) {
        // The cast throws ClassCastException if the session is not an OooO0o.
        com.google.android.gms.cast.framework.OooO0o castSession = (com.google.android.gms.cast.framework.OooO0o) session;
        oOO00O0.OooO0o().OooO00o("onSessionSuspended with reason = %d", Integer.valueOf(i));
        oOO00O0.OooO(this.OooO00o, castSession);
        oOO00O0.OooOO0o(this.OooO00o);
        o000oOoO.OooO(oOO00O0.OooO0Oo(this.OooO00o));
        oOO00O0 owner = this.OooO00o;
        // The event carries the suspend reason i and is reported with code 225.
        l0 event = oOO00O0.OooO0o0(owner).OooO0o0(oOO00O0.OooO0Oo(owner), i);
        oOO00O0.OooO0O0(this.OooO00o).OooO0Oo(event, 225);
        oOO00O0.OooOOOo(this.OooO00o);
        oOO00O0.OooOO0O(this.OooO00o);
    }

    @Override // com.google.android.gms.cast.framework.OooOOOO
    public final void OooO0o(com.google.android.gms.cast.framework.OooOOO0 session, int i) {
        com.google.android.gms.cast.framework.OooO0o castSession = (com.google.android.gms.cast.framework.OooO0o) session;
        // Records the session, then hands the int argument to OooOOO.
        oOO00O0.OooO(this.OooO00o, castSession);
        oOO00O0.OooOOO(this.OooO00o, i);
    }

    @Override // com.google.android.gms.cast.framework.OooOOOO
    public final void OooO0o0(com.google.android.gms.cast.framework.OooOOO0 session, String sessionId) {
        com.google.android.gms.cast.framework.OooO0o castSession = (com.google.android.gms.cast.framework.OooO0o) session;
        oOO00O0.OooO0o().OooO00o("onSessionResuming with sessionId = %s", sessionId);
        oOO00O0.OooO(this.OooO00o, castSession);
        oOO00O0 owner = this.OooO00o;
        // Runs before the event is built, so the event reflects the resuming session ID.
        oOO00O0.OooOOOO(owner, oOO00O0.OooO00o(owner), sessionId);
        o000oOoO.OooO(oOO00O0.OooO0Oo(this.OooO00o));
        oOO00O0 owner2 = this.OooO00o;
        l0 event = oOO00O0.OooO0o0(owner2).OooO0OO(oOO00O0.OooO0Oo(owner2));
        oOO00O0.OooO0O0(this.OooO00o).OooO0Oo(event, 226);
    }

    @Override // com.google.android.gms.cast.framework.OooOOOO
    public final void OooO0oo(com.google.android.gms.cast.framework.OooOOO0 session, String sessionId) {
        com.google.android.gms.cast.framework.OooO0o castSession = (com.google.android.gms.cast.framework.OooO0o) session;
        oOO00O0.OooO0o().OooO00o("onSessionStarted with sessionId = %s", sessionId);
        oOO00O0.OooO(this.OooO00o, castSession);
        oOO00O0.OooOO0o(this.OooO00o);
        oOO00O0 owner = this.OooO00o;
        // The session ID is stored before the event is built, so the event reported with code 222
        // carries it.
        oOO00O0.OooO0Oo(owner).OooO0oO = sessionId;
        l0 event = oOO00O0.OooO0o0(owner).OooO00o(oOO00O0.OooO0Oo(owner));
        oOO00O0.OooO0O0(this.OooO00o).OooO0Oo(event, 222);
        oOO00O0.OooOOOo(this.OooO00o);
        oOO00O0.OooOOo0(this.OooO00o);
    }

    @Override // com.google.android.gms.cast.framework.OooOOOO
    public final void OooOO0(com.google.android.gms.cast.framework.OooOOO0 session, int i) {
        com.google.android.gms.cast.framework.OooO0o castSession = (com.google.android.gms.cast.framework.OooO0o) session;
        oOO00O0.OooO(this.OooO00o, castSession);
        oOO00O0.OooOOO(this.OooO00o, i);
    }

    @Override // com.google.android.gms.cast.framework.OooOOOO
    public final void OooOO0O(com.google.android.gms.cast.framework.OooOOO0 session, boolean wasSuspended) {
        com.google.android.gms.cast.framework.OooO0o castSession = (com.google.android.gms.cast.framework.OooO0o) session;
        oOO00O0.OooO0o().OooO00o("onSessionResumed with wasSuspended = %b", Boolean.valueOf(wasSuspended));
        oOO00O0.OooO(this.OooO00o, castSession);
        oOO00O0.OooOO0o(this.OooO00o);
        o000oOoO.OooO(oOO00O0.OooO0Oo(this.OooO00o));
        oOO00O0 owner = this.OooO00o;
        // The event carries wasSuspended and is reported with code 227.
        l0 event = oOO00O0.OooO0o0(owner).OooO0O0(oOO00O0.OooO0Oo(owner), wasSuspended);
        oOO00O0.OooO0O0(this.OooO00o).OooO0Oo(event, 227);
        oOO00O0.OooOOOo(this.OooO00o);
        oOO00O0.OooOOo0(this.OooO00o);
    }

    @Override // com.google.android.gms.cast.framework.OooOOOO
    public final void OooOOO(com.google.android.gms.cast.framework.OooOOO0 session) {
        com.google.android.gms.cast.framework.OooO0o castSession = (com.google.android.gms.cast.framework.OooO0o) session;
        oOO00O0.OooO0o().OooO00o("onSessionStarting", new Object[0]);
        oOO00O0.OooO(this.OooO00o, castSession);
        // An existing session only produces a warning; OooOOO0 still runs, and the event is built
        // from whatever OooO0Oo returns afterwards.
        if (oOO00O0.OooO0Oo(this.OooO00o) != null) {
            oOO00O0.OooO0o().OooO0o("Start a session while there's already an active session. Create a new one.", new Object[0]);
        }
        oOO00O0.OooOOO0(this.OooO00o);
        oOO00O0 owner = this.OooO00o;
        l0 event = oOO00O0.OooO0o0(owner).OooO0Oo(oOO00O0.OooO0Oo(owner));
        oOO00O0.OooO0O0(this.OooO00o).OooO0Oo(event, 221);
    }

    @Override // com.google.android.gms.cast.framework.OooOOOO
    public final void OooOOO0(com.google.android.gms.cast.framework.OooOOO0 session, int i) {
        com.google.android.gms.cast.framework.OooO0o castSession = (com.google.android.gms.cast.framework.OooO0o) session;
        oOO00O0.OooO(this.OooO00o, castSession);
        oOO00O0.OooOOO(this.OooO00o, i);
    }

    @Override // com.google.android.gms.cast.framework.OooOOOO
    public final void OooOOOO(com.google.android.gms.cast.framework.OooOOO0 session) {
        com.google.android.gms.cast.framework.OooO0o castSession = (com.google.android.gms.cast.framework.OooO0o) session;
        // Only records the session; no event is reported.
        oOO00O0.OooO(this.OooO00o, castSession);
    }
}
