/*
 * Picks a Spider implementation from a URL's scheme and path, and hands out one shared instance
 * per class, kept in a static map keyed by class name. getSpiderForUrl decides the class, and
 * getSpider looks the class up or creates it by reflection on first use.
 */
package com.telneria.playersdk.spider;

import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telneria.playersdk.spider.impl.DirectSpider;
import com.telneria.playersdk.spider.impl.LocalProxySpider;
import com.telneria.playersdk.spider.impl.TvbusSpider;
import com.telneria.playersdk.spider.impl.UliveSpider;
import com.telneria.playersdk.spider.impl.YoutubeSpider;
import com.telneria.playersdk.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class SpiderFactory {

    private static final Map<String, Spider> spiderCache = new HashMap<>();

    private static Spider getCached(String key) {
        return spiderCache.get(key);
    }

    private static Spider getSpider(@NonNull Class<?> t) {
        String key = t.getName();

        Spider spider = getCached(key);
        if (spider == null) {
            try {
                // newInstance needs an accessible no-arg constructor. On any failure the error is
                // logged, nothing is cached and null is returned, so the next call tries again.
                spider = (Spider) t.newInstance();
                cacheSpider(key, spider);
            } catch (Throwable e) {
                LogUtil.logError("getSpider", e);
            }
        }

        return spider;
    }

    private static void cacheSpider(String key, Spider spider) {
        spiderCache.put(key, spider);
    }

    @Nullable
    public static Spider getSpiderForUrl(@NonNull String url) {

        Class<?> spiderClz;
        // Network URLs are tested first, so an http(s) URL never reaches the prefix checks. A URL
        // that matches none of the cases falls back to DirectSpider.
        if (URLUtil.isNetworkUrl(url)) {
            if (LocalProxySpider.isM3u8Live(url)) {
                spiderClz = LocalProxySpider.class;
            } else {
                spiderClz = DirectSpider.class;
            }
        } else if (url.startsWith("p2p://tb_")) {
            spiderClz = TvbusSpider.class;
        } else if (url.startsWith("ulive://")) {
            spiderClz = UliveSpider.class;
        } else if (url.startsWith("youtube://")) {
            spiderClz = YoutubeSpider.class;
        } else {
            spiderClz = DirectSpider.class;
        }

        return getSpider(spiderClz);
    }
}
