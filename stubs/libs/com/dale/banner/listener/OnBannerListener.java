// Stand-in for the com.dale.banner carousel's click listener, written for this app from its caller.
package com.dale.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
