package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * Suggested titles and channels for search; the list sits in its own "data".
 */
public class SearchRecommend {
    private List<Card> data;

    public List<Card> getData() {
        return data;
    }
}
