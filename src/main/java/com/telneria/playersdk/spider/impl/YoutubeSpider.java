package com.telneria.playersdk.spider.impl;

import android.util.Log;

import com.telneria.playersdk.spider.BaseSpider;
import com.github.kevinsawicki.http.HttpRequest;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YoutubeSpider extends BaseSpider {

    private String userAgent = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10.15; rv:108.0) Gecko/20100101 Firefox/108.0";
    private String refUrl = "https://www.youtube.com/";

    private String findIndexM3u8(String manifestUrl) {
        try {
            String mainData = HttpRequest.get(manifestUrl).referer(refUrl).userAgent(userAgent).body();
            Matcher m1 = Pattern.compile("https://(.*?)index.m3u8").matcher(mainData);
            String finalA = "";
            while (m1.find()) {
                int cc = m1.groupCount();
                finalA = m1.group(cc - 1);
                logDebug(cc + "==livem3u8===解析ts:" + finalA);

            }
            if (finalA.startsWith("https://manifest")) {
                return finalA;
            }
        } catch (Throwable ignored) {
        }

        return "";
    }

    @Override
    public String getPlayUrl(String playUrl) {
        try {
            String cleanApiB = stripScheme(playUrl);
            String linkpref = "https://" + cleanApiB;
            boolean mp4 = cleanApiB.contains("list=");
            logDebug("mbody==apiUrl:" + linkpref);
            String ret4 = HttpRequest.get(linkpref).referer(refUrl).userAgent(userAgent).body();
            logDebug("mbody==:" + ret4);
            if (ret4.contains("url") && mp4) {
                // Splitting on "url" yields the text after each occurrence. The first piece that
                // holds both mp4 and videoplayback and whose https link decodes is returned.
                for (String ml : ret4.split("url")) {
                    if (ml.contains("mp4") && ml.contains("videoplayback")) {
                        Matcher m1 = Pattern.compile("https://(.*?)\"").matcher(ml);
                        if (m1.find()) {
                            try {
                                return URLDecoder.decode(m1.group(0).replaceAll("\"", ""), "utf-8");
                            } catch (Exception e) {
                                logDebug("fail to decode mp4 url:" + Log.getStackTraceString(e));
                            }
                        }
                    }
                }
            }
            if (ret4.contains("hlsManifestUrl")) {

                // Index 1 is the text after the first hlsManifestUrl, up to any later occurrence.
                String linkpref2 = ret4.split("hlsManifestUrl")[1];
                logDebug("linkpref:" + linkpref2);
                Matcher m1 = Pattern.compile("https://(.*?)index.m3u8").matcher(linkpref2);
                if (m1.find()) {
                    String livem3u8 = m1.group(0);
                    // Only a link on the manifest host is followed; any other match falls through
                    // to the null return.
                    if (livem3u8.startsWith("https://manifest")) {//解析mu3文件
                        logDebug("livem3u8===第一层:" + livem3u8);
                        return findIndexM3u8(livem3u8);
                    }
                }
            }

        } catch (Exception e) {
            logDebug("fail to load linkpref:" + Log.getStackTraceString(e));
        }
        // Null means no manifest or a failed request; findIndexM3u8 returns "" instead, so callers
        // can see either.
        return null;
    }

    private void logDebug(String message) {
    }
}
