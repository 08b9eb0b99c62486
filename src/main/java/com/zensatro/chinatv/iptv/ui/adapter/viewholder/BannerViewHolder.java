/*
 * Sets up a looping film-strip pager once in the constructor and gives it a fresh page adapter on
 * each bind. The page-change listener only logs scroll progress, and the click listener set on the
 * adapter does nothing. After the adapter is set, a posted task moves the pager to page index 1
 * after 80 ms. Any Throwable raised during binding is caught and ignored.
 */
package com.zensatro.chinatv.iptv.ui.adapter.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.model.pagedata.AbsMultiListItem;
import com.zensatro.chinatv.iptv.model.pagedata.BannerInfo;
import com.zensatro.chinatv.iptv.model.pagedata.BannerItem;
import com.zensatro.chinatv.iptv.ui.adapter.BannerPagerAdapter;
import com.zensatro.chinatv.iptv.util.DisplayUtils;
import com.zensatro.chinatv.iptv.util.TelneRiaLogger;
import com.zensatro.chinatv.iptv.widget.ultraviewpager.UltraViewPager;
import com.zensatro.chinatv.iptv.widget.ultraviewpager.transformer.ScaleTransformer;

import java.util.List;

/**
 *
 * 胶片式轮播图
 */
public class BannerViewHolder extends BaseHomeCardViewHolder {

    /**
     * Tag for the log lines written by the scroll listener.
     */
    private String  logTag = "BannerViewHolder";

    private UltraViewPager viewPager;
    public BannerViewHolder(@NonNull View itemView) {
        super(itemView);
        viewPager = itemView.findViewById(R.id.view_pager);
        // Keeps two pages built on each side of the current one, so that neighbouring banners are
        // ready while the strip scrolls.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAutoMeasureHeight(false);
        viewPager.setPageTransformer(false,new ScaleTransformer(1.0f));
        viewPager.setInfiniteLoop(true);
        // With clipping turned off here and on the next line, neighbouring pages can draw outside
        // the pager's padding and bounds. This lets the side pages show beside the current one.
        viewPager.setClipToPadding(false);
        viewPager.setClipChildren(false);

        viewPager.setPageRatio(0,1);
        //设置两边图片之间的间隔
        viewPager.setItemMargin(DisplayUtils.dp2px(7.5f),0,DisplayUtils.dp2px(7.5f),0);
        viewPager.setInfiniteRatio(1);
        viewPager.setScrollMargin(DisplayUtils.dp2px(30.0f),DisplayUtils.dp2px(30.0f));
    }


    @Override
    public void bindItem(AbsMultiListItem item) {
        if (item instanceof BannerItem) {
            try {
                List<BannerInfo> bannerInfoList = ((BannerItem) item).getBannerInfoList();
                // Replaced on every bind. Only onPageScrolled acts, logging the page position, the
                // offset fraction and the offset in pixels.
                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {
                        TelneRiaLogger.logTagged(logTag,"onPageScrolled-----> position:"+i+",positionOffset:"+v+",positionOffsetPixels:"+i1);
                    }

                    @Override
                    public void onPageSelected(int i) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
                // A new adapter is built on every bind from the item's banner list, replacing
                // whatever pages the pager showed before.
                BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(context, bannerInfoList);
                pagerAdapter.setOnBannerClickListener(new BannerPagerAdapter.OnBannerClickListener() {
                    @Override
                    public void onBannerClick(View view, int position) {

                    }
                });
                viewPager.setAdapter(pagerAdapter);

                //延迟把当前项设置为第1项
                viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Posted with a delay instead of called directly, so it runs after the
                        // current bind has returned and the new adapter is in place.
                        viewPager.setCurrentItem(1);
                    }
                },80);
            } catch (Throwable ignore) {
            }
        }
    }


}
