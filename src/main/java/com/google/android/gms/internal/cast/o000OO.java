/*
 * Toggles a view's visibility inversely to client state. The view is GONE (8) while the client
 * reports OooOOOO() true and OooOOOo() false, and VISIBLE (0) otherwise, including when there is
 * no client. The refresh and session callbacks recompute this; OooO0Oo forces the view visible,
 * and OooO0o hides it before deferring to the superclass.
 */
package com.google.android.gms.internal.cast;

import android.view.View;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class o000OO extends com.google.android.gms.cast.framework.media.OooOO0.OooO00o {
    private final View OooO0O0;

    public o000OO(View view) {
        this.OooO0O0 = view;
    }

    private final void OooO0oO() {
        RemoteMediaClient remoteMediaClient = this.OooO0O0();
        // The default is VISIBLE, so a missing client leaves the view shown.
        int visibility = 0;
        if (remoteMediaClient != null && remoteMediaClient.OooOOOO() && !remoteMediaClient.OooOOOo()) {
            visibility = 8;
        }
        this.OooO0O0.setVisibility(visibility);
    }

    @Override
    public final void OooO0OO() {
        this.OooO0oO();
    }

    @Override
    public final void OooO0Oo() {
        this.OooO0O0.setVisibility(0);
    }

    @Override
    public final void OooO0o() {
        this.OooO0O0.setVisibility(8);
        super.OooO0o();
    }

    @Override
    public final void OooO0o0(com.google.android.gms.cast.framework.OooO0o session) {
        super.OooO0o0(session);
        this.OooO0oO();
    }
}
