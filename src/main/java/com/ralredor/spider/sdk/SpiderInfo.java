package com.ralredor.spider.sdk;

/**
 * What CorePlayer reports about a resolved source: the url asked for and the url played.
 */
public class SpiderInfo {
    private final String url;
    private final String playUrl;

    public SpiderInfo(String url, String playUrl) {
        this.url = url;
        this.playUrl = playUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getPlayUrl() {
        return playUrl;
    }
}
