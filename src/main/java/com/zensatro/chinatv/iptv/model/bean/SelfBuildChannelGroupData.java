package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * The user's own channel groups (GET /user/v1/source/manage).
 */
public class SelfBuildChannelGroupData {
    private List<SelfBuildChannelGroup> sources;

    public List<SelfBuildChannelGroup> getSources() {
        return sources;
    }
}
