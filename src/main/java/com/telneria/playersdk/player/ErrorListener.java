package com.telneria.playersdk.player;

/**
 * Receives the engine's error text (what and extra of the failed source).
 */
public interface ErrorListener {
    void onError(String code);
}
