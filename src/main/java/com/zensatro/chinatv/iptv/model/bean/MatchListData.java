package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * Matches grouped by day.
 */
public class MatchListData {
    private List<MatchData> matchDate;

    public List<MatchData> getMatchDate() {
        return matchDate;
    }
}
