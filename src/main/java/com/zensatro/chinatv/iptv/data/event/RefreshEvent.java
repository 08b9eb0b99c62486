package com.zensatro.chinatv.iptv.data.event;

/**
 * Posted when shown data changed and lists should load again.
 */
public class RefreshEvent {
}
