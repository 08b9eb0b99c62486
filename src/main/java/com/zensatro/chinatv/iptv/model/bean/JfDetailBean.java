package com.zensatro.chinatv.iptv.model.bean;

/**
 * A line of the points ledger; time in seconds.
 */
public class JfDetailBean {
    private long time;
    private String name;
    private int change;

    public long getTime() {
        return time;
    }

    public String getName() {
        return name;
    }

    public int getChange() {
        return change;
    }
}
