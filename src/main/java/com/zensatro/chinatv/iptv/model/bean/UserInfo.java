package com.zensatro.chinatv.iptv.model.bean;

/**
 * The signed-in user; expireTime and currTime in seconds (VIP while expireTime is later).
 */
public class UserInfo {
    private String name;
    private String avatar;
    private long expireTime;
    private long currTime;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public long getCurrTime() {
        return currTime;
    }
}
