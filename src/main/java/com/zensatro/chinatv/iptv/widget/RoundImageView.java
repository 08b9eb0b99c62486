package com.zensatro.chinatv.iptv.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * A circular image with an optional outline (setStrokeColor).
 */
public class RoundImageView extends ShapeableImageView {

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setShapeAppearanceModel(ShapeAppearanceModel.builder().setAllCornerSizes(ShapeAppearanceModel.PILL).build());
        setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        int inset = (int) (getResources().getDisplayMetrics().density);
        setPadding(inset, inset, inset, inset);
    }
}
