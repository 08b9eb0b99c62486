package com.telneria.playersdk.player;

public interface VideoCompleteListener {
    void onVideoComplete();
}
