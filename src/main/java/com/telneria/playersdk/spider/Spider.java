package com.telneria.playersdk.spider;

/**
 * Turns a source url into a url the player can open.
 */
public interface Spider {
    String getPlayUrl(String url);
}
