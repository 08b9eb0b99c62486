package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * The matches the user has booked.
 */
public class FocusMatchData {
    private List<Match> matchItemList;

    public List<Match> getMatchItemList() {
        return matchItemList;
    }
}
