package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * One of the user's own channel groups, for editing (GET /user/v1/source/manage/{id}).
 */
public class BuildChannelGroup {
    private String name;
    private List<ImportChannelSource> sources;

    public String getName() {
        return name;
    }

    public List<ImportChannelSource> getSources() {
        return sources;
    }
}
