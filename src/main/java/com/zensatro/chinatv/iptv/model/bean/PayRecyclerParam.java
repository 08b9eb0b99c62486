package com.zensatro.chinatv.iptv.model.bean;

import java.io.Serializable;

/**
 * Body of the payment result poll.
 */
public class PayRecyclerParam implements Serializable {
    private String oid;
    private String sign;

    public PayRecyclerParam(String oid, String sign) {
        this.oid = oid;
        this.sign = sign;
    }
}
