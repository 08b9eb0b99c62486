package com.telneria.playersdk.control;

import android.view.View;
import android.view.animation.Animation;

/**
 * A view that a controller carries and keeps informed.
 */
public interface ControlComponent {
    View getView();

    void setPlayerControl(PlayerControl playerControl);

    /**
     * Play states as VideoPlayer reports them (0 idle, 17 loading, ...).
     */
    void onPlayStateChanged(int playState);

    /**
     * Player states: 10 normal, 11 fullscreen, 14 locked, 15 unlocked.
     */
    void onOrientationChanged(int orientation);

    void setVisibleAnimated(boolean visible, Animation anim);

    void setVisible(boolean visible);

    void updateProgress(int duration, int position);
}
