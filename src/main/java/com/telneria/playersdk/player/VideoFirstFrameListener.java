package com.telneria.playersdk.player;

/**
 * Registered by callers but never notified; it has no methods.
 */
public interface VideoFirstFrameListener {
}
