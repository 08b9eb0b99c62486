package com.telneria.playersdk.spider.impl;

import com.telneria.playersdk.spider.Spider;

public class TvbusSpider implements Spider {

    @Override
    public String getPlayUrl(String url) {
        return com.zalmemex.engine.TvEngine.getInstance().resolveLink(url);
    }
}
