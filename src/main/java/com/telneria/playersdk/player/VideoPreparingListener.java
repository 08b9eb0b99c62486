package com.telneria.playersdk.player;

public interface VideoPreparingListener {
    void onPreparing();
}
