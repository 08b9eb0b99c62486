/*
 * Relays callbacks from the cast client to listeners held by an OooO0o session. Each of the six
 * overrides copies the collection returned by OooO0o.OooOoO into a new HashSet and calls the
 * same-named method, with the same argument, on every element. Because the loop runs over the
 * copy, a listener may add or remove listeners during the call without disturbing the current
 * pass. Equal entries are delivered once, and order is unspecified.
 */
package com.google.android.gms.cast.framework;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.ApplicationMetadata;

import java.util.HashSet;

final class o000O00O extends com.google.android.gms.cast.OooO00o.OooO0o {
    /**
     * The session whose listener collection every callback reads; it is set once in the
     * constructor.
     */
    final OooO0o OooO00o;

    o000O00O(OooO0o castSession, o000O00 sessionListenerCallbacks) {
        this.OooO00o = castSession;
    }

    @Override
    public final void OooO00o(int i) {
        for (Object castListener : new HashSet<>(OooO0o.OooOoO(this.OooO00o))) {
            ((com.google.android.gms.cast.OooO00o.OooO0o) castListener).OooO00o(i);
        }
    }

    @Override
    public final void OooO0O0(int i) {
        // The session is given i through OooOoOO and then OooO0oo before the fan-out, so both
        // calls finish before any listener runs.
        OooO0o.OooOoOO(this.OooO00o, i);
        this.OooO00o.OooO0oo(i);
        for (Object castListener : new HashSet<>(OooO0o.OooOoO(this.OooO00o))) {
            ((com.google.android.gms.cast.OooO00o.OooO0o) castListener).OooO0O0(i);
        }
    }

    @Override
    public final void OooO0OO(@Nullable ApplicationMetadata applicationMetadata) {
        for (Object castListener : new HashSet<>(OooO0o.OooOoO(this.OooO00o))) {
            ((com.google.android.gms.cast.OooO00o.OooO0o) castListener).OooO0OO(applicationMetadata);
        }
    }

    @Override
    public final void OooO0Oo() {
        for (Object castListener : new HashSet<>(OooO0o.OooOoO(this.OooO00o))) {
            ((com.google.android.gms.cast.OooO00o.OooO0o) castListener).OooO0Oo();
        }
    }

    @Override
    public final void OooO0o(int i) {
        for (Object castListener : new HashSet<>(OooO0o.OooOoO(this.OooO00o))) {
            ((com.google.android.gms.cast.OooO00o.OooO0o) castListener).OooO0o(i);
        }
    }

    @Override
    public final void OooO0oO() {
        for (Object castListener : new HashSet<>(OooO0o.OooOoO(this.OooO00o))) {
            ((com.google.android.gms.cast.OooO00o.OooO0o) castListener).OooO0oO();
        }
    }
}
