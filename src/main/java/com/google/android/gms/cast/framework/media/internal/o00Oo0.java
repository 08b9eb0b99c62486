/*
 * Passes each bitmap it receives, possibly null, unchanged to o0ooOOo.OooO0oO for its manager,
 * together with the value 3.
 */
package com.google.android.gms.cast.framework.media.internal;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

final class o00Oo0 implements OooO00o {
    final o0ooOOo manager;

    o00Oo0(o0ooOOo manager) {
        this.manager = manager;
    }

    @Override
    public final void OooO00o(@Nullable Bitmap bitmap) {
        o0ooOOo.OooO0oO(this.manager, bitmap, 3);
    }
}
