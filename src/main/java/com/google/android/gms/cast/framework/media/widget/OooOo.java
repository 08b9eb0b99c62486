/*
 * Listener subclass whose OooO0o0 callback forwards to ExpandedControllerActivity.OooOO0O for the
 * activity it was built with.
 */
package com.google.android.gms.cast.framework.media.widget;

final class OooOo extends com.google.android.gms.cast.OooO00o.OooO0o {
    final ExpandedControllerActivity OooO00o;

    OooOo(ExpandedControllerActivity activity) {
        this.OooO00o = activity;
    }

    @Override
    public final void OooO0o0() {
        ExpandedControllerActivity.OooOO0O(OooO00o);
    }
}
