package com.telneria.playersdk.control;

/**
 * The player as a controller drives it.
 */
public interface MediaPlayerControl {
    int getVideoWidth();

    int getVideoHeight();

    boolean isMuted();

    void setMuted(boolean muted);

    void setLooping(boolean looping);

    float getSpeed();

    int getCurrentPosition();

    boolean isPlaying();

    int getBufferPercentage();

    void prepare();

    void togglePlayPause();

    void seekTo(int pos);

    void start();

    void pause();

    void resume();
}
