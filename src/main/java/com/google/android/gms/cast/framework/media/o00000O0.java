/*
 * Posts a task on a RemoteMediaClient handler after a fixed delay and keeps the set of progress
 * listeners tied to that delay. OooO0o reposts the task and marks it active, OooO0oO cancels it
 * and clears the flag, and OooO reports the flag. The static accessors let other classes read the
 * delay and the listener set.
 */
package com.google.android.gms.cast.framework.media;

import java.util.HashSet;
import java.util.Set;

final class o00000O0 {
    /**
     * A HashSet, so adding the same listener twice keeps a single entry, and iteration order is
     * not defined.
     */
    private final Set OooO00o;
    final RemoteMediaClient OooO0o0;
    private final long OooO0O0;
    private boolean OooO0Oo;
    private final Runnable OooO0OO;

    public o00000O0(RemoteMediaClient remoteMediaClient, long delayMillis) {
        OooO0o0 = remoteMediaClient;
        OooO00o = new HashSet();
        OooO0O0 = delayMillis;
        OooO0OO = new o00000(this, remoteMediaClient);
    }

    static long OooO00o(o00000O0 timer) {
        return timer.OooO0O0;
    }

    static Set OooO0OO(o00000O0 timer) {
        return timer.OooO00o;
    }

    public final boolean OooO() {
        return OooO0Oo;
    }

    public final long OooO0O0() {
        return OooO0O0;
    }

    public final void OooO0Oo(RemoteMediaClient.ProgressListener listener) {
        OooO00o.add(listener);
    }

    // Replaces any pending run of the task with one after the configured delay.
    public final void OooO0o() {
        RemoteMediaClient.OoooO0O(OooO0o0).removeCallbacks(OooO0OO);
        OooO0Oo = true;
        RemoteMediaClient.OoooO0O(OooO0o0).postDelayed(OooO0OO, OooO0O0);
    }

    public final void OooO0o0(RemoteMediaClient.ProgressListener listener) {
        OooO00o.remove(listener);
    }

    public final void OooO0oO() {
        // The listener set is left intact, so a later OooO0o resumes with the same listeners.
        RemoteMediaClient.OoooO0O(OooO0o0).removeCallbacks(OooO0OO);
        OooO0Oo = false;
    }

    public final boolean OooO0oo() {
        return !OooO00o.isEmpty();
    }
}
