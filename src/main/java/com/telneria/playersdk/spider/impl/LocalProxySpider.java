/*
 * Routes live m3u8 URLs through a proxy on 127.0.0.1. getPlayUrl Base64-encodes the source URL
 * into a local play request, and stopSce later sends the matching stop request. The port and the
 * last encoded URL are static, so all instances share them, and stopSce does nothing until
 * getPlayUrl has run.
 */
package com.telneria.playersdk.spider.impl;

import android.text.TextUtils;

import com.telneria.playersdk.spider.Spider;
import com.telneria.playersdk.utils.Base64Utils;
import com.github.kevinsawicki.http.HttpRequest;
import com.telneria.playersdk.utils.LogUtil;
import com.telneria.playersdk.utils.StringMap;
import com.telneria.playersdk.utils.ThreadPools;

public class LocalProxySpider implements Spider {

    private static int port = 6990;
    String portSettingKey = "sceServicePort";

    public LocalProxySpider() {

    }

    public static boolean isM3u8Live(String url) {
        return url.matches(".*/sf/.*m3u8.*stream_id.*")
                || url.matches(".*/ai/.*m3u8.*stream_id.*")
                || url.matches(".*/live/.*m3u8.*stream_id.*")
                || url.matches(".*/colobo/.*m3u8.*stream_id.*");
    }

    private static String encodedUrl;


    public static void stopSce() {
        if (Base64Utils.isEmpty(encodedUrl)) {
            return;
        }
        // The request runs on the pool, and reading the body waits for the response; failures are
        // only logged.
        ThreadPools.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = String.format("http://127.0.0.1:%s/%s?url=%s&enc=base64&mediatype=m3u8", port, "play/stop", encodedUrl);
                    HttpRequest.get(url).body();
                } catch (Throwable throwable) {
                    LogUtil.logError("sce stop", throwable);
                }
            }
        });
    }

    @Override
    public String getPlayUrl(String url) {
        // the local proxy port may be overridden by a stored setting
        String sceport = StringMap.get(portSettingKey);
        if (sceport != null && TextUtils.isDigitsOnly(sceport)) {
            try {
                // The port is static, so an override stays in effect for later calls even after
                // the setting is removed.
                port = Integer.parseInt(sceport);
            } catch (NumberFormatException e) {
                // not a usable int; the previous port stays
            }
        }
        // A separator is added before encoding, so "...?stream_id=5" becomes "...?stream_id=5&".
        encodedUrl = Base64Utils.encodeBase64(url + (url.contains("?") ? "&" : "?"));

        String finalUrl = String.format("http://127.0.0.1:%s/%s?url=%s&enc=base64&mediatype=m3u8", port, "play", encodedUrl);
        return finalUrl;
    }
}
