package com.zensatro.chinatv.iptv.model.bean;

/**
 * Body of the request for a missing title or episode.
 */
public class QiuPianParam {
    private long vodId;
    private long eid;

    public QiuPianParam(long vodId, long eid) {
        this.vodId = vodId;
        this.eid = eid;
    }
}
