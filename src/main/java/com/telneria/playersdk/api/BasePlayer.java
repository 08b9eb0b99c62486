/*
 * Wraps a VideoPlayerView created in the constructor and passes position, duration, view, seek,
 * start, pause and stop calls to it, returning 0, null or false when there is no player. Start and
 * pause keep the playing flag in step with the last command, and release clears the flag before it
 * stops playback.
 */
package com.telneria.playersdk.api;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import com.ralredor.player.ijkwidget.VideoPlayerView;

abstract class BasePlayer {
    protected VideoPlayerView player;
    protected String url;
    protected Context context;
    private AudioManager audioManager;
    private boolean playing = false;
    private int pendingState = 0;

    public BasePlayer(Context ctx) {
        this.context = ctx;
        // "audio" is the value of Context.AUDIO_SERVICE, so this gets the system AudioManager.
        audioManager = (AudioManager) ctx.getSystemService("audio");
        player = new VideoPlayerView(ctx, 0, 0, true);
    }

    public int getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    public View getRenderView() {
        return player != null ? player.getView() : null;
    }

    public boolean isPlaying() {
        return player != null ? player.isPlaying() : false;
    }

    public void seekTo(int pos) {
        if (player != null) {
            player.seekTo(pos);
        }
    }

    public void start() {
        if (player != null) {
            player.start();
            playing = true;
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
            playing = false;
        }
    }

    /**
     * Any Throwable from stopPlayback is swallowed, and the player reference is kept, so later
     * calls still reach the stopped view.
     */
    public void release() {
        playing = false;
        if (player != null) {
            try {
                player.stopPlayback();
            } catch (Throwable ignored) {
            }
        }
    }


}
