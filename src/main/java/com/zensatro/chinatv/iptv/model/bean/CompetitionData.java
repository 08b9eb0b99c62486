package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * The competitions of a sport (GET /sport/v1/competition).
 */
public class CompetitionData {
    private List<Competition> competitionItem;

    public List<Competition> getCompetitionItem() {
        return competitionItem;
    }
}
