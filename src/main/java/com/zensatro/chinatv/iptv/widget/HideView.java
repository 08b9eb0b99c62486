package com.zensatro.chinatv.iptv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * Placeholder frame that a page shows in place of a hidden module; it carries whatever the layout
 * puts inside it.
 */
public class HideView extends FrameLayout {

    public HideView(Context context) {
        super(context);
    }

    public HideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
