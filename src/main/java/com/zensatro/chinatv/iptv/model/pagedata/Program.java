package com.zensatro.chinatv.iptv.model.pagedata;

/**
 * An EPG programme; times in epoch seconds.
 */
public class Program {
    private String name;
    private long startTime;
    private long endTime;

    public String getName() {
        return name;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
