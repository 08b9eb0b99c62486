/*
 * Shows a view (VISIBLE, 0) while a client exists and reports OooOOOO() true; otherwise it applies
 * the visibility given at construction. The refresh and session callbacks recompute this state.
 * OooO0o restores the constructor's visibility before the superclass handling runs.
 */
package com.google.android.gms.internal.cast;

import android.view.View;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class o000OO0O
extends com.google.android.gms.cast.framework.media.OooOO0.OooO00o {
    private final View OooO0O0;
    private final int OooO0OO;

    public o000OO0O(View view, int visibility) {
        this.OooO0O0 = view;
        // No visibility is applied here, so the view keeps its existing state until the first
        // callback runs.
        this.OooO0OO = visibility;
    }

    private final void OooO0oO() {
        RemoteMediaClient remoteMediaClient = this.OooO0O0();
        int visibility = remoteMediaClient == null || !remoteMediaClient.OooOOOO() ? this.OooO0OO : 0;
        this.OooO0O0.setVisibility(visibility);
    }

    @Override
    public final void OooO0OO() {
        this.OooO0oO();
    }

    @Override
    public final void OooO0o() {
        this.OooO0O0.setVisibility(this.OooO0OO);
        super.OooO0o();
    }

    @Override
    public final void OooO0o0(com.google.android.gms.cast.framework.OooO0o session) {
        super.OooO0o0(session);
        this.OooO0oO();
    }
}
