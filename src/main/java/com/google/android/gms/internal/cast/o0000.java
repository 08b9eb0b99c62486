/*
 * Receives a loaded bitmap for an o0000oo owner and ignores a null one. Otherwise it makes the
 * view from o0000oo.OooO0oO INVISIBLE when that view exists, makes the view from o0000oo.OooO0oo
 * VISIBLE and sets the bitmap on it, then calls OooO00o on the object from o0000oo.OooO if there
 * is one.
 */
package com.google.android.gms.internal.cast;

import android.graphics.Bitmap;

final class o0000 implements com.google.android.gms.cast.framework.media.internal.OooO00o {
    final o0000oo OooO00o;

    o0000(o0000oo artworkImageController) {
        this.OooO00o = artworkImageController;
    }

    @Override
    public final void OooO00o(Bitmap bitmap) {
        if (bitmap != null) {
            if (o0000oo.OooO0oO(this.OooO00o) != null) {
                o0000oo.OooO0oO(this.OooO00o).setVisibility(4);
            }
            o0000oo.OooO0oo(this.OooO00o).setVisibility(0);
            o0000oo.OooO0oo(this.OooO00o).setImageBitmap(bitmap);
            if (o0000oo.OooO(this.OooO00o) != null) {
                o0000oo.OooO(this.OooO00o).OooO00o();
            }
        }
    }
}
