package com.zensatro.chinatv.iptv.widget;

/**
 * Tab taps on a DsjTabLayout.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
