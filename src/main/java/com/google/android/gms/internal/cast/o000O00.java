/*
 * Controls a view that is shown and enabled only while the remote media client reports Oooooo()
 * true and OooOo0() false. Otherwise the view takes the visibility given at construction and is
 * disabled. The refresh and session callbacks recompute this state, while OooO0Oo and OooO0o only
 * disable the view.
 */
package com.google.android.gms.internal.cast;

import android.view.View;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class o000O00 extends com.google.android.gms.cast.framework.media.OooOO0.OooO00o {
    private final View OooO0O0;
    private final int OooO0OO;

    public o000O00(View v, int visibility) {
        this.OooO0O0 = v;
        this.OooO0OO = visibility;
        // The view starts disabled until a refresh or session callback evaluates the client state.
        this.OooO0O0.setEnabled(false);
    }

    private final void OooO0oO() {
        RemoteMediaClient client = this.OooO0O0();
        boolean enabled = false;
        if (client != null && client.Oooooo() && !client.OooOo0()) {
            // 0 is View.VISIBLE. The other branch applies the constructor's visibility, for
            // example 8 (View.GONE), when there is no client or the condition fails.
            this.OooO0O0.setVisibility(0);
            enabled = true;
        } else {
            this.OooO0O0.setVisibility(this.OooO0OO);
        }
        this.OooO0O0.setEnabled(enabled);
    }

    @Override
    public final void OooO0OO() {
        this.OooO0oO();
    }

    @Override
    public final void OooO0Oo() {
        this.OooO0O0.setEnabled(false);
    }

    @Override
    public final void OooO0o() {
        this.OooO0O0.setEnabled(false);
        super.OooO0o();
    }

    @Override
    public final void OooO0o0(com.google.android.gms.cast.framework.OooO0o session) {
        // The superclass handles the session first, so the state is evaluated only after the base
        // class has processed it.
        super.OooO0o0(session);
        this.OooO0oO();
    }
}
