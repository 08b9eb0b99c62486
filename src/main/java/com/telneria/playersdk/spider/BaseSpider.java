/*
 * Gives spiders stripScheme, which returns the text after the first "://" of a URL, or "" when
 * there is none.
 */
package com.telneria.playersdk.spider;

import android.text.TextUtils;

public abstract class BaseSpider implements Spider {

    protected String stripScheme(String url) {
        if (!TextUtils.isEmpty(url) && url.contains("://")) {
            return url.split("://")[1];
        }
        return "";
    }
}
