package com.telneria.playersdk.spider.impl;

import com.telneria.playersdk.spider.Spider;

public class TvbusSpider implements Spider {

    @Override
    public String getPlayUrl(String url) {
        return com.zalmemex.engine.OooO00o.OooO0o0().OooO0Oo(url);
    }
}
