/*
 * Session listener for the expanded controller activity. Every callback casts the incoming session
 * to OooO0o, so a session of another type throws ClassCastException at that point. Only OooO0o
 * goes further: it finishes the activity, whatever reason code it receives. All the other
 * callbacks do nothing beyond the cast, and the second constructor argument is ignored.
 */
package com.google.android.gms.cast.framework.media.widget;

final class o00Oo0 implements com.google.android.gms.cast.framework.OooOOOO {
    final ExpandedControllerActivity OooO00o;

    o00Oo0(ExpandedControllerActivity activity, o00O0O ignored) {
        this.OooO00o = activity;
    }

    @Override
    public final void OooO0Oo(com.google.android.gms.cast.framework.OooOOO0 session, int reason) {
        // The cast result is never used, but the cast still runs and fails fast for a session of
        // the wrong type.
        com.google.android.gms.cast.framework.OooO0o castSession = (com.google.android.gms.cast.framework.OooO0o) session;
    }

    @Override
    public final void OooO0o(com.google.android.gms.cast.framework.OooOOO0 session, int reason) {
        com.google.android.gms.cast.framework.OooO0o castSession = (com.google.android.gms.cast.framework.OooO0o) session;
        // The session is cast first, so a wrong session type throws before the activity is closed.
        OooO00o.finish();
    }

    @Override
    public final void OooO0o0(com.google.android.gms.cast.framework.OooOOO0 session, String value) {
        com.google.android.gms.cast.framework.OooO0o castSession = (com.google.android.gms.cast.framework.OooO0o) session;
    }

    @Override
    public final void OooO0oo(com.google.android.gms.cast.framework.OooOOO0 session, String value) {
        com.google.android.gms.cast.framework.OooO0o castSession = (com.google.android.gms.cast.framework.OooO0o) session;
    }

    @Override
    public final void OooOO0(com.google.android.gms.cast.framework.OooOOO0 session, int reason) {
        com.google.android.gms.cast.framework.OooO0o castSession = (com.google.android.gms.cast.framework.OooO0o) session;
    }

    @Override
    public final void OooOO0O(com.google.android.gms.cast.framework.OooOOO0 session, boolean value) {
        com.google.android.gms.cast.framework.OooO0o castSession = (com.google.android.gms.cast.framework.OooO0o) session;
    }

    @Override
    public final void OooOOO(com.google.android.gms.cast.framework.OooOOO0 session) {
        com.google.android.gms.cast.framework.OooO0o castSession = (com.google.android.gms.cast.framework.OooO0o) session;
    }

    @Override
    public final void OooOOO0(com.google.android.gms.cast.framework.OooOOO0 session, int reason) {
        com.google.android.gms.cast.framework.OooO0o castSession = (com.google.android.gms.cast.framework.OooO0o) session;
    }

    @Override
    public final void OooOOOO(com.google.android.gms.cast.framework.OooOOO0 session) {
        com.google.android.gms.cast.framework.OooO0o castSession = (com.google.android.gms.cast.framework.OooO0o) session;
    }
}
