/*
 * Remote media client listener that keeps the expanded controller in step with playback. Two hooks
 * are empty. OooO0OO shows the loading string in the activity's text view. OooO00o and OooOO0o
 * refresh the activity through its helpers, and OooO decides whether the activity stays open or
 * finishes.
 */
package com.google.android.gms.cast.framework.media.widget;

import com.google.android.gms.cast.framework.R;

final class o0OoOo0 implements com.google.android.gms.cast.framework.media.OooO.OooO0O0_2 {
    final ExpandedControllerActivity OooO00o;

    o0OoOo0(ExpandedControllerActivity activity, o000oOoO ignored) {
        this.OooO00o = activity;
    }

    @Override
    public final void OooO00o() {
        ExpandedControllerActivity.OooOO0o(OooO00o);
    }

    @Override
    public final void OooO0O0() {
    }

    @Override
    public final void OooO0OO() {
        ExpandedControllerActivity activity = this.OooO00o;
        ExpandedControllerActivity.OooO0oo(activity).setText(activity.getResources().getString(R.string.cast_expanded_controller_loading));
    }

    @Override
    public final void OooO0oO() {
    }

    @Override
    public final void OooOO0o() {
        ExpandedControllerActivity.OooOOO0(OooO00o);
    }

    @Override
    public final void OooO() {
        com.google.android.gms.cast.framework.media.OooO remoteMediaClient = ExpandedControllerActivity.OooO(OooO00o);
        if (remoteMediaClient != null && remoteMediaClient.OooOOOO()) {
            ExpandedControllerActivity activity = this.OooO00o;
            // When the client reports OooOOOO true, the flag is cleared before the refresh through
            // OooOO0O and OooOOO0, so a later call that sees OooOOOO false will finish the
            // activity.
            activity.OoooOOO = false;
            ExpandedControllerActivity.OooOO0O(activity);
            ExpandedControllerActivity.OooOOO0(this.OooO00o);
            return;
        }
        // A null client or OooOOOO false lands here, and the activity then finishes unless OoooOOO
        // is still set.
        ExpandedControllerActivity activity = this.OooO00o;
        if (!activity.OoooOOO) {
            activity.finish();
        }
    }
}
