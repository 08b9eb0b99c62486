/*
 * Scales each pager page by its distance from the centre position, then shifts it sideways to
 * close the gap the shrink leaves; a page exactly at position 0 gets scale 1 and no shift.
 */
package com.zensatro.chinatv.iptv.widget.ultraviewpager.transformer;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * desc: Scale transformer
 */
public class ScaleTransformer implements IBaseTransformer {
    private static final float MIN_SCALE = 0.942f;
    private float minScale = MIN_SCALE;

    public ScaleTransformer() {
    }

    public ScaleTransformer(float minScale) {
        this.minScale = minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        float scaleFactor;
        if (Float.compare(position, -1) > 0 && Float.compare(position, 1) < 0) {
            if (Float.compare(position, 0) == 0) {
                scaleFactor = 1;
            } else {
                // Linear from minScale at |position| of 1 up to 1 at position 0; with the default
                // 0.942, position 0.5 gives 0.942 + 0.5 * 0.058 = 0.971.
                scaleFactor = minScale + (1 - Math.abs(position)) * (1 - minScale);
            }
        } else {
            scaleFactor = minScale;
        }

        page.setScaleX(scaleFactor);
        page.setScaleY(scaleFactor);

        if (Float.compare(scaleFactor, 1) != 0) {
            float pageWidth = page.getWidth();
            float zoomedOutWidth = scaleFactor * pageWidth;
            // Half the width lost when scaling about a centre pivot: a 1000-wide page at 0.971
            // loses 29, so it moves 14.5 toward the centre, which is left for pages on the right
            // and right for pages on the left.
            float translateValue = (pageWidth - zoomedOutWidth) / 2;
            if (position > 0) {
                page.setTranslationX(-translateValue);
            } else {
                page.setTranslationX(translateValue);
            }
        } else {
            page.setTranslationX(0);
        }
    }
}
