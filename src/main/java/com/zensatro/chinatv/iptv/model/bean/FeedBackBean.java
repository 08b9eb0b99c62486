package com.zensatro.chinatv.iptv.model.bean;

/**
 * A playback error type the user can report.
 */
public class FeedBackBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
