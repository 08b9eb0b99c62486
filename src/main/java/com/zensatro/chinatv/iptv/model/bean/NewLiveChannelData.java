package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * The live channel groups (GET /mobile/zhibo/channels).
 */
public class NewLiveChannelData {
    private List<ChannelGroups> channelGroups;

    public List<ChannelGroups> getChannelGroups() {
        return channelGroups;
    }
}
