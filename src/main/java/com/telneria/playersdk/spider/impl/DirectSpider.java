/*
 * Plays the given URL as it is, with no resolution step.
 */
package com.telneria.playersdk.spider.impl;

import com.telneria.playersdk.spider.Spider;

public class DirectSpider implements Spider {

    @Override
    public String getPlayUrl(String url) {
        return url;
    }
}
