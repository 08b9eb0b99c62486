package com.zensatro.chinatv.iptv.net;

import okhttp3.HttpUrl;

/**
 * Picks the host of requests marked with the domain header ("cdn": the CDN that serves the app
 * config). Also the one place that reads the system property tvapp.server: when it is set (e.g.
 * "http://127.0.0.1:8080/"), every host the app picks is replaced by that server's.
 */
public class CdnHostRewriter {
    private static final String CDN_HOST = "https://cdn.example/";

    /**
     * The url moved to the host of the given domain key; an unknown key leaves it as it is.
     */
    public HttpUrl resolve(String key, HttpUrl url) {
        if (!"cdn".equals(key)) {
            return url;
        }
        HttpUrl host = HttpUrl.get(rewrite(CDN_HOST));
        return url.newBuilder().scheme(host.scheme()).host(host.host()).port(host.port()).build();
    }

    /**
     * The url with scheme, host and port of the tvapp.server setting and its own path and query;
     * unchanged when the setting is absent.
     */
    public static String rewrite(String url) {
        String server = System.getProperty("tvapp.server");
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        int start = url.indexOf("://");
        if (start < 0) {
            return url;
        }
        int end = url.indexOf('/', start + 3);
        String base = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
        return end < 0 ? base + "/" : base + url.substring(end);
    }
}
