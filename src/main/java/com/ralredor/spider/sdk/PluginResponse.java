package com.ralredor.spider.sdk;

/**
 * The result of resolving a source: the url asked for and the url handed to the player.
 */
public class PluginResponse {
    private final String url;
    private final String playUrl;

    public PluginResponse(String url, String playUrl) {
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
