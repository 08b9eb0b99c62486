/*
 * Binds a list of banner entries to an auto-playing carousel widget and opens the video detail
 * screen when an entry is tapped. bindItem copies each entry's name and sub-name into two lists
 * held on the holder, hands the entries, both title lists and the timing settings to the widget,
 * and then starts it. The nested loader later receives each entry back as a plain object and draws
 * its image. A tap first reports an analytics event with the entry name and the tab name, then
 * parses the entry's jump id and launches the detail screen.
 */
package com.zensatro.chinatv.iptv.ui.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dale.banner.Banner;
import com.dale.banner.listener.OnBannerListener;
import com.dale.banner.loader.ImageLoader;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.analytics.EventReporter;
import com.zensatro.chinatv.iptv.model.pagedata.AbsMultiListItem;
import com.zensatro.chinatv.iptv.model.pagedata.BannerInfo;
import com.zensatro.chinatv.iptv.model.pagedata.BannerItem;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.ui.detail.VodActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 轮播图
 */
public class BannerNewViewHolder extends BaseHomeCardViewHolder {
    private Banner banner;
    /**
     * Replaced by the bound item's list on every bind. The click listener reads this field by
     * position, so a tap always looks up entries in the most recently bound list.
     */
    private List<BannerInfo> bannerInfos = new ArrayList<>();
    public BannerNewViewHolder(@NonNull View itemView) {
        super(itemView);
        banner = itemView.findViewById(R.id.banner);
    }

    @Override
    public void bindItem(AbsMultiListItem item) {
        if (item instanceof BannerItem) {
            BannerItem bannerItem = (BannerItem) item;
            if (bannerItem == null || bannerItem.getBannerInfoList() == null) {
                return;
            }
            // Keeps the reference returned by the getter. The widget's images, the title lists
            // built below and the click lookups all index into this same list.
            bannerInfos = bannerItem.getBannerInfoList();

            // Cleared before refilling so a reused holder does not keep titles from the previous
            // item. Title i then matches entry i; for example, three entries give three names.
            names.clear();
            if(names.size() == 0){
                for (BannerInfo bean : bannerInfos) {
                    names.add(bean.getName());
                }
            }

            // Same reset as the titles above, so each subtitle lines up by index with its entry.
            subNames.clear();
            if(subNames.size() == 0){
                for (BannerInfo bean : bannerInfos) {
                    subNames.add(bean.getSubName());
                }
            }
            //设置banner样式
            banner.setBannerStyle(5);
            //设置图片加载器
            banner.setImageLoader(new GlideImageLoader());
            //设置图片集合
            banner.setImages(bannerInfos);
            //设置标题集合
            banner.setBannerTitles(names);
            //设置副标题
            banner.setBannerSubTitles(subNames);
            //设置banner动画效果
            banner.setIndicatorGravity(6);
            //设置自动轮播
            banner.setViewPagerIsScroll(true);
            banner.isAutoPlay(true);
            //设置轮播时间
            banner.setDelayTime(5000);
            //banner设置方法全部调用完毕时最后调用
            banner.start();
            //设置点击事件
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Any exception while reporting is caught and dropped, including an
                    // out-of-range position or a null entry, so the navigation below still runs.
                    try {
                        Map<String,Object> map = new HashMap<>();
                        map.put("content_name", bannerInfos.get(position).getName());
                        // bannerItem is the local from the bind that set this listener, so the tab
                        // name comes from that item.
                        map.put("tab_name", bannerItem.getTabName());
                        EventReporter.track("banner_click", map);
                    }catch (Exception e){

                    }
                    // The jump id must be a decimal long; a tap on a banner with a null or
                    // non-numeric id is ignored.
                    long jumpId;
                    try {
                        jumpId = Long.parseLong(bannerInfos.get(position).getJumpId());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // Passes an empty FavoriteVideoData and the source label "banner", together
                    // with the tab name of the bound item.
                    VodActivity.launch(context, jumpId, new FavoriteVideoData(), "banner", bannerItem.getTabName());
                }
            });
        }
    }

    public static class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The cast assumes the widget hands back the BannerInfo objects given to setImages. An
            // element of any other type would throw ClassCastException here.
            com.zensatro.chinatv.iptv.imagelib.ImageLoader.display(imageView, ((BannerInfo) path).getImage(), false, true);
        }

        @Override
        public ImageView createImageView(Context context, Object path) {
            ImageView imageView = new ImageView(context);
            imageView.setClickable(true);          //让图片能被点击
            return imageView;
        }
    }
    /**
     * Reused across binds. bindItem clears and refills it so that position i always holds the name
     * of entry i.
     */
    List<String> names = new ArrayList<>();
    List<String> subNames = new ArrayList<>();
}
