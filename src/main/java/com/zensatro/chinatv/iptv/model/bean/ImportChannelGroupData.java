package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * The channel groups the user imported (GET /user/v1/source).
 */
public class ImportChannelGroupData {
    private List<ImportChannelGroup> sources;

    public List<ImportChannelGroup> getSources() {
        return sources;
    }
}
