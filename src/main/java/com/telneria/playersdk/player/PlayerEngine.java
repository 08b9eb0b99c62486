package com.telneria.playersdk.player;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.telneria.playersdk.PlayerCallbacks;

import java.util.Map;

/**
 * The playback engine behind VideoPlayer.
 */
public interface PlayerEngine {
    void init(Context context);

    int getVideoWidth();

    int getVideoHeight();

    boolean isMuted();

    void setMuted(boolean muted);

    void setLooping(boolean looping);

    float getSpeed();

    int getCurrentPosition();

    boolean isPlaying();

    int getBufferPercentage();

    void loadSource(String path, Map<String, String> headers);

    /**
     * A ViewGroup: VideoPlayer adds its controller to it.
     */
    View getVideoView();

    View getOverlayView();

    void setOverlayEnabled(boolean enabled);

    void setStateCallback(PlayerCallbacks.StateCallback callback);

    void setEmptyPlayerListener(EmptyPlayerListener listener);

    void setConfigurationListener(ConfigurationListener listener);

    void setPlayerEventListener(PlayerEventListener listener);

    void setErrorMessageListener(ErrorMessageListener listener);

    void setOnSourcePrepareListener(SourcePrepareListener listener);

    void onHostStop();

    void play();

    void pause();

    void resume();

    void stop();

    void attachActivity(Activity activity);

    void setRetryEnabled(boolean enabled);

    void setAspectRatio(int aspectRatio);

    void seekTo(int position);
}
