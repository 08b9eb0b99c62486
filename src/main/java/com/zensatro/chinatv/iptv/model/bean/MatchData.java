package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * The matches of one day (yyyyMMdd).
 */
public class MatchData {
    private String date;
    private List<Match> matchList;

    public String getDate() {
        return date;
    }

    public List<Match> getMatchList() {
        return matchList;
    }
}
