package com.telneria.playersdk.player;

public interface VideoStartedListener {
    void onStarted();
}
