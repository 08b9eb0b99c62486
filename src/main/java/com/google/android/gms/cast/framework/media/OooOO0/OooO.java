/*
 * Click listener that casts each clicked view to ImageView and passes it to the controller's
 * Oooo0oo.
 */
package com.google.android.gms.cast.framework.media.OooOO0;

import android.view.View;
import android.widget.ImageView;

final class OooO implements View.OnClickListener {
    final OooO0O0_2 OooOO0O;

    OooO(OooO0O0_2 controller) {
        OooOO0O = controller;
    }

    @Override
    public final void onClick(View view) {
        OooOO0O.Oooo0oo((ImageView) view);
    }
}
