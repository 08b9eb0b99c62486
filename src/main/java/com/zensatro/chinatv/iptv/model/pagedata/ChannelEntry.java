package com.zensatro.chinatv.iptv.model.pagedata;

/**
 * A channel entry of the legacy live screen.
 */
public class ChannelEntry {
}
