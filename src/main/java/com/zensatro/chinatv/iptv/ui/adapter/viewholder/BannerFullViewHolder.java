/*
 * Binds a home-page card item to a full-width banner pager. On bind it swaps in the item's card
 * list, installs a scroll-logging listener, and sets a BannerAdapter whose click handler opens
 * LiveActivity for the clicked card. A delayed post then moves the pager to page 1. Clicks read
 * the cardList field at click time, so they always see the list from the latest bind.
 */
package com.zensatro.chinatv.iptv.ui.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.TelneRiaApp;
import com.zensatro.chinatv.iptv.model.bean.TabDetailData;
import com.zensatro.chinatv.iptv.model.pagedata.AbsMultiListItem;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.ui.adapter.BannerAdapter;
import com.zensatro.chinatv.iptv.ui.detail.LiveActivity;
import com.zensatro.chinatv.iptv.util.TelneRiaLogger;
import com.zensatro.chinatv.iptv.widget.ultraviewpager.UltraViewPager;

import java.util.ArrayList;
import java.util.List;

public class BannerFullViewHolder extends BaseHomeCardViewHolder {
    private UltraViewPager bannerPager;
    /**
     * Starts empty and is replaced on each bind; the click handler indexes into it.
     */
    private List<TabDetailData.HomeDetail.HorizontalData.CardData> cardList;
    private String logTag;

    @Override
    public void bindItem(AbsMultiListItem absMultiListItem) {
        // Items of any other class are ignored, and the pager keeps its previous state.
        if (absMultiListItem instanceof TabDetailData.HomeDetail) {
            TabDetailData.HomeDetail homeDetail = (TabDetailData.HomeDetail) absMultiListItem;
            // The list is reset first, so if the item has no data, clicks on a previously set
            // adapter fall outside the empty list and do nothing.
            this.cardList = new ArrayList<>();
            if (homeDetail.getData() != null && homeDetail.getData().getData() != null) {
                // Holds the item's own list reference rather than a copy.
                this.cardList = homeDetail.getData().getData();
                this.bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrollStateChanged(int i) {
                    }

                    @Override
                    public void onPageScrolled(int i, float f, int i2) {
                        TelneRiaLogger.logVerbose(BannerFullViewHolder.this.logTag, "onPageScrolled-----> position:" + i + ",positionOffset:" + f + ",positionOffsetPixels:" + i2);
                    }

                    @Override
                    public void onPageSelected(int i) {
                    }
                });
                BannerAdapter bannerAdapter = new BannerAdapter(this.context, this.cardList, true);
                bannerAdapter.setOnBannerClickListener(new BannerAdapter.OnBannerClickListener() {

                    @Override
                    public void onBannerClick(View view, int i) {
                        int i2;
                        List<TabDetailData.HomeDetail.HorizontalData.CardData> list = BannerFullViewHolder.this.cardList;
                        // A null list counts as size 0. For example, with 3 cards an index of 3 or
                        // -1 is ignored.
                        if (list == null) {
                            i2 = 0;
                        } else {
                            i2 = list.size();
                        }
                        if (i >= 0 && i < i2) {
                            TabDetailData.HomeDetail.HorizontalData.CardData cardData = (TabDetailData.HomeDetail.HorizontalData.CardData) BannerFullViewHolder.this.cardList.get(i);
                            FavoriteVideoData favoriteVideoData = new FavoriteVideoData();
                            // Cards of type 4 do nothing when clicked.
                            if (cardData.getType() != 4) {
                                if (!TextUtils.isEmpty(cardData.getContentId())) {
                                    // Integer.parseInt throws NumberFormatException if a non-empty
                                    // content id is not numeric.
                                    favoriteVideoData.setId(Integer.parseInt(cardData.getContentId()));
                                }
                                if (!TextUtils.isEmpty(cardData.getPostUrl())) {
                                    favoriteVideoData.setImg(cardData.getPostUrl());
                                }
                                if (!TextUtils.isEmpty(cardData.getName())) {
                                    favoriteVideoData.setName(cardData.getName());
                                }
                                favoriteVideoData.setType(cardData.getType());
                                // Starts the activity from the application context and passes the
                                // raw content id string along with the built data.
                                LiveActivity.start(TelneRiaApp.getInstance(), cardData.getType(), cardData.getContentId(), favoriteVideoData);
                            }
                        }
                    }
                });
                this.bannerPager.setAdapter(bannerAdapter);
                // After 80 ms the pager moves to index 1 instead of staying on index 0.
                this.bannerPager.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        BannerFullViewHolder.this.bannerPager.setCurrentItem(1);
                    }
                }, 80);
            }
        }
    }

    public BannerFullViewHolder(View itemView) {
        super(itemView);
        // The pager must exist in the item layout, because bindItem dereferences it.
        this.bannerPager = itemView.findViewById(R.id.view_pager);
        this.cardList = new ArrayList<>();
    }
}
