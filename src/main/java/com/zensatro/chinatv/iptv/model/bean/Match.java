package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * A match; startTime in milliseconds, status 0 not started, 1 live, 2 ended, 3 booked.
 */
public class Match {
    private String matchID;
    private String title;
    private String competition;
    private String phoneBanner;
    private long startTime;
    private int status;
    private List<Team> confrontTeams;
    private String purl;
    private boolean focus;

    public String getMatchID() {
        return matchID;
    }

    public String getTitle() {
        return title;
    }

    public String getCompetition() {
        return competition;
    }

    public String getPhoneBanner() {
        return phoneBanner;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public List<Team> getConfrontTeams() {
        return confrontTeams;
    }

    public String getPurl() {
        return purl;
    }

    public boolean isFocus() {
        return focus;
    }
}
