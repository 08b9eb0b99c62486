package com.zensatro.chinatv.iptv.model.bean;

/**
 * A VIP product; usdPrice in cents.
 */
public class VipGoodsData {
    private String pCode;
    private String pDesc;
    private int usdPrice;
    private String discountMark;
    private String cornerMark;
    private String tagMark;

    public String getPCode() {
        return pCode;
    }

    public String getPDesc() {
        return pDesc;
    }

    public int getUsdPrice() {
        return usdPrice;
    }

    public String getDiscountMark() {
        return discountMark;
    }

    public String getCornerMark() {
        return cornerMark;
    }

    public String getTagMark() {
        return tagMark;
    }
}
