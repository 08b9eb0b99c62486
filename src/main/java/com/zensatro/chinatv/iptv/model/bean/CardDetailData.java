package com.zensatro.chinatv.iptv.model.bean;

/**
 * A block of the legacy detail page; its type picks the view holder (0 info, 1 episodes, 3 recommendations).
 */
public class CardDetailData {
    private int type;
    private String name;
    private TabDetailData.HomeDetail.HorizontalData data;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public TabDetailData.HomeDetail.HorizontalData getData() {
        return data;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static class CardItemData {
    }
}
