/*
 * Holds one process-wide list of VIP goods; getGoods always returns that same list, so callers
 * read and change it in place.
 */
package com.zensatro.chinatv.iptv.state;

import com.zensatro.chinatv.iptv.model.bean.VipGoodsData;

import java.util.ArrayList;

public final class VipGoodsCache {
    private static final ArrayList<VipGoodsData> goods = new ArrayList<>();

    public static final ArrayList<VipGoodsData> getGoods() {
        return VipGoodsCache.goods;
    }
}
