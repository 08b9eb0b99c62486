package com.zensatro.chinatv.iptv.model.bean;

import com.zensatro.chinatv.iptv.model.pagedata.AbsMultiListItem;

import java.util.List;

/**
 * A titled row of cards on the home list.
 */
public class CardList extends AbsMultiListItem {
    private String name;
    private List<Card> cards;

    public String getName() {
        return name;
    }

    public List<Card> getCards() {
        return cards;
    }
}
