package com.telneria.playersdk.spider.impl;

import android.text.TextUtils;
import android.util.Log;

import com.telneria.playersdk.spider.Spider;
import com.github.kevinsawicki.http.HttpRequest;

public class UliveSpider implements Spider {

    public static void log(String s) {
    }

    public UliveSpider() {

    }

    private String getStreamid(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("ulive://")) {
            return url.split("://")[1];
        }
        return "";
    }

    public String fetchProxy(String url) {
        try {
            String apiUrl = "https://api.live-service.example/api/stream/gslb/live?stream_id=" + getStreamid(url);

            // Redirects are not followed, so the Location header of a redirect carries the
            // resolved address. Both timeouts are 5 s, and the call blocks, so it must not run on
            // the main thread.
            HttpRequest h = HttpRequest.get(apiUrl)
                    .contentType("application/json; charset=utf-8")
                    .connectTimeout(5000)
                    .readTimeout(5000)
                    .followRedirects(false);
            String result = h.location();

            // falls back to the response body when no location is given
            if (TextUtils.isEmpty(result)) {
                return h.body();
            }
            log("getLiveProxy:" + result);

            return result;
        } catch (Exception e) {
            log("fail proxy:" + Log.getStackTraceString(e));
        }
        return "";
    }

    @Override
    public String getPlayUrl(String url) {
        return fetchProxy(url);
    }
}
