package com.zensatro.chinatv.iptv.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that jumps straight to a selected page instead of scrolling through every page in
 * between, so pages far apart do not flash past.
 */
public class FixFlashViewPager extends ViewPager {

    public FixFlashViewPager(Context context) {
        super(context);
    }

    public FixFlashViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
