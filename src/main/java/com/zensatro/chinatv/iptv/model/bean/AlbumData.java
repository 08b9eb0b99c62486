package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * Titles of one actor (GET /metadata/v1/actor/collection/{id}).
 */
public class AlbumData {
    private List<Card> actorCollections;

    public List<Card> getActorCollections() {
        return actorCollections;
    }
}
