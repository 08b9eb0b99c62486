package com.zensatro.chinatv.iptv.model.bean;

/**
 * Points granted at registration and the VIP days they can buy.
 */
public class RegisterJfDetail {
    private int activePoint;
    private int exchangeDuration;
    private int exchangePoint;
    private long exchangeId;

    public int getActivePoint() {
        return activePoint;
    }

    public int getExchangeDuration() {
        return exchangeDuration;
    }

    public int getExchangePoint() {
        return exchangePoint;
    }

    public long getExchangeId() {
        return exchangeId;
    }
}
