/*
 * Runnable that, when run, passes the held OooOo00's OooOO0o and OooOO0O fields to
 * ExpandedControllerActivity.OooOO0.
 */
package com.google.android.gms.cast.framework.media.widget;

final class OooOOOO implements Runnable {
    final OooOo00 OooOO0O;

    OooOOOO(OooOo00 target) {
        this.OooOO0O = target;
    }

    @Override
    public final void run() {
        OooOo00 holder = OooOO0O;
        ExpandedControllerActivity.OooOO0(holder.OooOO0o, holder.OooOO0O);
    }
}
