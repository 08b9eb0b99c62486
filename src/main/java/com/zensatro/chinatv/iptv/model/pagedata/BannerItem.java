package com.zensatro.chinatv.iptv.model.pagedata;

import java.util.List;

/**
 * The banner row of a home page.
 */
public class BannerItem extends AbsMultiListItem {
    private String tabName;
    private List<BannerInfo> bannerInfoList;

    public String getTabName() {
        return tabName;
    }

    public List<BannerInfo> getBannerInfoList() {
        return bannerInfoList;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setBannerInfoList(List<BannerInfo> bannerInfoList) {
        this.bannerInfoList = bannerInfoList;
    }
}
