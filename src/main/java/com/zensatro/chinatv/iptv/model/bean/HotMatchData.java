package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * The hot matches.
 */
public class HotMatchData {
    private List<Match> hotMatchList;

    public List<Match> getHotMatchList() {
        return hotMatchList;
    }
}
