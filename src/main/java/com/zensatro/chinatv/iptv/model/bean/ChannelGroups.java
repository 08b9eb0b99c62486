package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * A group of live channels.
 */
public class ChannelGroups {
    private String name;
    private List<Card> channels;

    public String getName() {
        return name;
    }

    public List<Card> getChannels() {
        return channels;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChannels(List<Card> channels) {
        this.channels = channels;
    }
}
