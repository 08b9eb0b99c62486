package com.telneria.playersdk;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralredor.player.ijkwidget.IjkVideoView;
import com.ralredor.player.ijkwidget.VideoPlayerView;
import com.telneria.playersdk.player.ConfigurationListener;
import com.telneria.playersdk.player.EmptyPlayerListener;
import com.telneria.playersdk.player.ErrorMessageListener;
import com.telneria.playersdk.player.PlayerEngine;
import com.telneria.playersdk.player.PlayerEventListener;
import com.telneria.playersdk.player.SourcePrepareListener;

import java.util.Map;

/**
 * The engine behind VideoPlayer: a VideoPlayerView inside a frame that also carries the
 * controller. The frame reports orientation changes to the ConfigurationListener.
 */
public class PlayerCore implements PlayerEngine {
    /**
     * With retry enabled a failed source is opened again up to this many times.
     */
    private static final int MAX_RETRIES = 3;

    private VideoPlayerView player;
    private FrameLayout container;
    private PlayerCallbacks.StateCallback stateCallback;
    private ConfigurationListener configurationListener;
    private PlayerEventListener eventListener;
    private ErrorMessageListener errorMessageListener;
    private String path;
    private Map<String, String> headers;
    private boolean looping;
    private boolean muted;
    private boolean retryEnabled = true;
    private int retries;
    private boolean playing;

    /**
     * The views are made in init(Context).
     */
    public PlayerCore(Context context) {
    }

    @Override
    public void init(Context context) {
        player = new VideoPlayerView(context, 0, 0, true);
        container = new FrameLayout(context) {
            @Override
            protected void onConfigurationChanged(Configuration newConfig) {
                super.onConfigurationChanged(newConfig);
                if (configurationListener != null) {
                    configurationListener.onConfigurationChanged(newConfig.orientation);
                }
            }
        };
        container.addView(player.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        player.setOnPreparedListener(mp -> {
            retries = 0;
            if (eventListener != null) {
                eventListener.onPrepared();
                eventListener.onStarted();
            }
            setPlaying(true);
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && eventListener != null) {
                eventListener.onBufferUpdate(getBufferPercentage());
            }
            return true;
        });
        player.setOnCompletionListener(mp -> {
            if (looping) {
                player.seekTo(0);
                player.start();
                return;
            }
            setPlaying(false);
            if (eventListener != null) eventListener.onPlayComplete();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            setPlaying(false);
            if (retryEnabled && retries < MAX_RETRIES) {
                retries++;
                open();
            } else if (errorMessageListener != null) {
                errorMessageListener.onErrorMessage(what + "," + extra);
            }
            return true;
        });
        com.telneria.playersdk.core.engine.PlayerEngine.register(this);
    }

    private void open() {
        if (eventListener != null) eventListener.onPreparing();
        player.setVideoPath(path, headers, 0);
    }

    private void setPlaying(boolean playing) {
        if (this.playing != playing) {
            this.playing = playing;
            if (eventListener != null) eventListener.onPlayingChanged(playing);
        }
    }

    private IjkVideoView videoView() {
        return (IjkVideoView) player.getView();
    }

    @Override
    /**
     * The size of the picture's view, which the render view scales to the video.
     */
    public int getVideoWidth() {
        return player != null ? player.getView().getWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return player != null ? player.getView().getHeight() : 0;
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;
        if (player != null) videoView().setVolume(muted ? 0f : 1f);
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    /**
     * The engine always plays at normal speed.
     */
    public float getSpeed() {
        return 1f;
    }

    @Override
    public int getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return player != null ? videoView().getBufferPercentage() : 0;
    }

    @Override
    public void loadSource(String path, Map<String, String> headers) {
        if (player == null || path == null) return;
        this.path = path;
        this.headers = headers;
        retries = 0;
        open();
    }

    @Override
    public View getVideoView() {
        return container;
    }

    @Override
    public View getOverlayView() {
        return container;
    }

    /**
     * Shows or hides the whole frame, picture and controller together.
     */
    @Override
    public void setOverlayEnabled(boolean enabled) {
        if (container != null) container.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setStateCallback(PlayerCallbacks.StateCallback callback) {
        this.stateCallback = callback;
    }

    /**
     * The listener has no methods, so nothing is kept.
     */
    @Override
    public void setEmptyPlayerListener(EmptyPlayerListener listener) {
    }

    @Override
    public void setConfigurationListener(ConfigurationListener listener) {
        this.configurationListener = listener;
    }

    @Override
    public void setPlayerEventListener(PlayerEventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public void setErrorMessageListener(ErrorMessageListener listener) {
        this.errorMessageListener = listener;
    }

    /**
     * The listener has no methods, so nothing is kept.
     */
    @Override
    public void setOnSourcePrepareListener(SourcePrepareListener listener) {
    }

    /**
     * The host went to the background: playback pauses and the state callback hears 0.
     */
    @Override
    public void onHostStop() {
        pause();
        if (stateCallback != null) stateCallback.onStateChange(0);
    }

    @Override
    public void play() {
        resume();
    }

    @Override
    public void pause() {
        if (player == null) return;
        player.pause();
        setPlaying(false);
    }

    @Override
    public void resume() {
        if (player == null) return;
        player.start();
        setPlaying(true);
        if (stateCallback != null) stateCallback.onStateChange(1);
    }

    @Override
    public void stop() {
        if (player == null) return;
        player.stopPlayback();
        setPlaying(false);
        if (eventListener != null) eventListener.onStopped();
    }

    @Override
    /**
     * The activity's volume keys then control the video's audio.
     */
    public void attachActivity(Activity activity) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void setRetryEnabled(boolean enabled) {
        this.retryEnabled = enabled;
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        if (player != null) player.setAspectRatio(aspectRatio);
    }

    @Override
    public void seekTo(int position) {
        if (player != null) player.seekTo(position);
    }
}
