/*
 * Resolves p2p URLs by passing them to the resolveLink method of the TvEngine singleton and
 * returning its result unchanged.
 */
package com.telneria.playersdk.spider.impl;

import com.telneria.playersdk.spider.Spider;
import com.zalmemex.engine.TvEngine;

public class TvbusSpider implements Spider {

    @Override
    public String getPlayUrl(String url) {
        return TvEngine.getInstance().resolveLink(url);
    }
}
