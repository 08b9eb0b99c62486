package com.zensatro.chinatv.iptv.model.bean;

import com.zensatro.chinatv.iptv.model.pagedata.WatchHistory;

import java.util.List;

/**
 * A page of watch history records.
 */
public class WatchHistoryData {
    private List<WatchHistory> records;

    public List<WatchHistory> getRecords() {
        return records;
    }
}
