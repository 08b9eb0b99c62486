/*
 * Callback whose OooO00o hook calls ExpandedControllerActivity.OooOOO0 on the activity it holds;
 * the second constructor argument is ignored.
 */
package com.google.android.gms.cast.framework.media.widget;

import com.google.android.gms.internal.cast.o0000O00;

final class Oooo0 extends o0000O00 {
    final ExpandedControllerActivity OooO00o;

    Oooo0(ExpandedControllerActivity activity, Oooo000 ignored) {
        this.OooO00o = activity;
    }

    @Override
    public final void OooO00o() {
        ExpandedControllerActivity.OooOOO0(OooO00o);
    }
}
