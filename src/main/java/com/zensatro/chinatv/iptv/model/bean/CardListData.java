package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * A page of titles with one label (GET /metadata/v1/label/collection).
 */
public class CardListData {
    private List<Card> list;

    public List<Card> getList() {
        return list;
    }
}
