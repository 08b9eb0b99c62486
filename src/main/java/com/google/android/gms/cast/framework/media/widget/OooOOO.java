/*
 * Click handler on the expanded controller that calls Oooo0o on the activity's remote media
 * client, but only while the view from ExpandedControllerActivity.OooO0oO is clickable; it does
 * nothing when no client is available.
 */
package com.google.android.gms.cast.framework.media.widget;

import android.view.View;

final class OooOOO implements View.OnClickListener {
    final ExpandedControllerActivity OooOO0O;

    OooOOO(ExpandedControllerActivity activity) {
        this.OooOO0O = activity;
    }

    @Override
    public final void onClick(View view) {
        if (ExpandedControllerActivity.OooO0oO(OooOO0O).isClickable()) {
            com.google.android.gms.cast.framework.media.OooO remoteMediaClient = ExpandedControllerActivity.OooO(OooOO0O);
            if (remoteMediaClient != null) {
                remoteMediaClient.Oooo0o();
            }
        }
    }
}
