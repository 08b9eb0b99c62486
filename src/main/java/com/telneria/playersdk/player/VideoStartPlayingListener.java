package com.telneria.playersdk.player;

public interface VideoStartPlayingListener {
    /**
     * autoStart is true when playback switched to playing and false when it left playing.
     */
    void onVideoStartPlaying(boolean autoStart);
}
