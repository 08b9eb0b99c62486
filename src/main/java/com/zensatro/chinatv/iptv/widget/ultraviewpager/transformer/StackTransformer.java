/*
 * Makes pages change as a wipe rather than a slide: both neighbouring pages are translated against
 * the pager's offset so they stay put. The left page grows slightly and is clipped from its right
 * edge to reveal the right page, which is held behind it at negative Z.
 */
package com.zensatro.chinatv.iptv.widget.ultraviewpager.transformer;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * desc: Stack transformer
 */
public class StackTransformer extends ScaleTransformer {
    @Override
    public void transformPage(@NonNull View page, float position) {
        // setTranslationZ needs API 21, so older devices fall back to the plain scale effect.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            super.transformPage(page, position);
            return;
        }
        int pageWidth = page.getWidth();
        // Pages more than one width to either side keep whatever transform they last received.
        if (position < -1) {
        } else if (position <= 0) {
            Rect rect = new Rect();
            page.getDrawingRect(rect);
            if (position == -1) { //left
                page.setScaleX(1);
                page.setScaleY(1);
                page.setTranslationX(0);
                page.setTranslationZ(0);
                page.setClipBounds(rect);
            } else {
                // At position -0.5 on a 1000-wide page: scale 1 + 0.05 = 1.05, shift +500 to
                // cancel the pager's offset, and clip the right edge to half its width.
                float scaleFactor = 1 - .1f * position;
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                page.setTranslationX(-pageWidth * position);
                page.setTranslationZ(0);
                rect.right = (int) (rect.right * (1 + position));
                page.setClipBounds(rect);
            }
        } else if (position > 1) {  //right
        } else if (position == 1) { //right
            page.setScaleX(1);
            page.setScaleY(1);
            page.setTranslationZ(0);
            page.setTranslationX(0);
        } else {
            page.setTranslationZ(-1);
            page.setTranslationX(-pageWidth * position);
        }
    }
}
