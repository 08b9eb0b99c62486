/*
 * Acts as an OooO00o callback for an o0ooOOo. It redraws each bitmap it receives into a new frame
 * whose height is 9/16 of its width, and passes the result, or null if no bitmap arrived, to
 * o0ooOOo.OooO0oO with 0.
 */
package com.google.android.gms.cast.framework.media.internal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import androidx.annotation.Nullable;

final class o00O0O implements OooO00o {
    final o0ooOOo manager;

    o00O0O(o0ooOOo manager) {
        this.manager = manager;
    }

    // Places the bitmap, vertically centred, into a 16:9 frame of the same width.
    @Override
    public final void OooO00o(@Nullable Bitmap bitmap) {
        Bitmap framedBitmap = null;
        int ignored = o0ooOOo.OooO0O0;
        if (bitmap != null) {
            int width = bitmap.getWidth();
            float widthF = (float)width;
            int height = bitmap.getHeight();
            float top = 9.0F * widthF / 16.0F;
            // The frame height is rounded to the nearest pixel. For example, 320x240 gives 180 and
            // top -30, so the image is drawn at full size with 30 pixels cut above and below;
            // 160x50 gives 90 and top 20.
            int frameHeight = (int)(top + 0.5F);
            top = (float)(frameHeight - height) / 2.0F;
            RectF destination = new RectF(0.0F, top, widthF, (float)height + top);
            Bitmap.Config sourceConfig = bitmap.getConfig();
            Bitmap.Config config = sourceConfig;
            if (sourceConfig == null) {
                config = Bitmap.Config.ARGB_8888;
            }

            Bitmap frame = Bitmap.createBitmap(width, frameHeight, config);
            (new Canvas(frame)).drawBitmap(bitmap, null, destination, null);
            framedBitmap = frame;
        }

        o0ooOOo.OooO0oO(this.manager, framedBitmap, 0);
    }
}
