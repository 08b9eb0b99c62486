package com.telneria.playersdk.player;

/**
 * Stored by VideoPlayer but never notified; it has no methods.
 */
public interface VideoSizeChangedListener {
}
