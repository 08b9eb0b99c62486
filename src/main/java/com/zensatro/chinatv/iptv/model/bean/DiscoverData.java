package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * A page of filtered titles and the total count.
 */
public class DiscoverData {
    private List<Card> list;
    private int total;

    public List<Card> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
