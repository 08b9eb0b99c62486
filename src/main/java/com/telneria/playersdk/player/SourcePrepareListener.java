package com.telneria.playersdk.player;

/**
 * Handed to the engine by VideoPlayer; it has no methods.
 */
public interface SourcePrepareListener {
}
