package com.zensatro.chinatv.iptv.widget.ultraviewpager.transformer;

import androidx.viewpager.widget.ViewPager;

/**
 * A page transformer for UltraViewPager.
 */
public interface IBaseTransformer extends ViewPager.PageTransformer {
}
