package com.telneria.playersdk.spider;

/**
 * Turns a source url into one the player can open. May block on the network, so it is called off
 * the main thread; null or "" means the source could not be resolved.
 */
public interface Spider {
    String getPlayUrl(String url);
}
