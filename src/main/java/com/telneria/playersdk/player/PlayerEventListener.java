package com.telneria.playersdk.player;

public interface PlayerEventListener {
    void onPlayComplete();

    void onBufferUpdate(int percent);

    void onPlayingChanged(boolean playing);

    void onPrepared();

    void onPreparing();

    void onStarted();

    void onStopped();
}
