package com.zensatro.chinatv.iptv.model.bean;

import java.io.Serializable;

/**
 * Body of the points-for-VIP exchange.
 */
public class JfExchangeVipParam implements Serializable {
    private long id;

    public JfExchangeVipParam(long id) {
        this.id = id;
    }
}
