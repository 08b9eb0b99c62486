package com.telneria.playersdk.control;

/**
 * What a control component may ask of the player and its controller.
 */
public interface PlayerControl {
    void toggleLockState();

    void togglePlay();

    void toggle();

    void replay();

    boolean isFullScreen();

    void setFullScreen(boolean fullScreen);

    void start();

    void resume();

    void pause();

    boolean isPlaying();

    int getBufferedPercent();

    int getDuration();

    int getCurrentPosition();

    void seekTo(int position);

    void startProgressUpdate();

    void stopProgressUpdate();

    boolean hasCutout();

    int getCutoutHeight();
}
