package com.telneria.playersdk.player;

public interface VideoLoadingListener {
    /**
     * percent is the engine's buffered percentage when a stall begins.
     */
    void onLoading(int percent);
}
