package com.zensatro.chinatv.iptv.model.pagedata;

/**
 * An EPG programme (times in epoch seconds); expireTime is when it was cached, in milliseconds.
 */
public class ProgramBean {
    public String name;
    public long startTime;
    public long endTime;
    public long expireTime;
}
