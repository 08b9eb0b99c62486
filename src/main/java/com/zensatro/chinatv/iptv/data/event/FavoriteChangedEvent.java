package com.zensatro.chinatv.iptv.data.event;

/**
 * Posted after a favourite was added or removed.
 */
public class FavoriteChangedEvent {
}
