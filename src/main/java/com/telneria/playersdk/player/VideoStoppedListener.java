package com.telneria.playersdk.player;

public interface VideoStoppedListener {
    void onStopped();
}
