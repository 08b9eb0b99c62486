package com.zensatro.chinatv.iptv.model.bean;

/**
 * VIP days that points can buy.
 */
public class JfExchangeDetail {
    private long id;
    private int duration;
    private int points;

    public long getId() {
        return id;
    }

    public int getDuration() {
        return duration;
    }

    public int getPoints() {
        return points;
    }
}
