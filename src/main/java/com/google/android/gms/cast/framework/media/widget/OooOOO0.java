/*
 * Receives a loaded bitmap for the expanded controller and swaps the placeholder for the artwork.
 * A null bitmap changes nothing. Otherwise the view from OooO0o is set to visibility 8 (gone), and
 * the view from OooO0o0 is set to 0 (visible) and given the bitmap. Each of these steps is skipped
 * if its view is null.
 */
package com.google.android.gms.cast.framework.media.widget;

import android.annotation.TargetApi;
import android.graphics.Bitmap;

final class OooOOO0 implements com.google.android.gms.cast.framework.media.internal.OooO00o {
    final ExpandedControllerActivity OooO00o;

    OooOOO0(ExpandedControllerActivity activity) {
        this.OooO00o = activity;
    }

    @TargetApi(23)
    @Override
    public final void OooO00o(Bitmap bitmap) {
        if (bitmap != null) {
            ExpandedControllerActivity activity = this.OooO00o;
            if (ExpandedControllerActivity.OooO0o(activity) != null) {
                ExpandedControllerActivity.OooO0o(activity).setVisibility(8);
            }
            ExpandedControllerActivity artActivity = this.OooO00o;
            if (ExpandedControllerActivity.OooO0o0(artActivity) != null) {
                ExpandedControllerActivity.OooO0o0(artActivity).setVisibility(0);
                ExpandedControllerActivity.OooO0o0(this.OooO00o).setImageBitmap(bitmap);
            }
        }
    }
}
