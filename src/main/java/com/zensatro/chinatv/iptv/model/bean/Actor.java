package com.zensatro.chinatv.iptv.model.bean;

/**
 * An actor of a title (GET /metadata/v1/collection/actors/{id}).
 */
public class Actor {
    private int id;
    private String name;
    private String avatar;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
