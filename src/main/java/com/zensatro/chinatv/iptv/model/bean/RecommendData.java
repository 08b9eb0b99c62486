package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * Titles like a given one.
 */
public class RecommendData {
    private List<Card> card;

    public List<Card> getCard() {
        return card;
    }
}
