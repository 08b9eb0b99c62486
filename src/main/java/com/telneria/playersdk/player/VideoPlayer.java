package com.telneria.playersdk.player;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telneria.playersdk.PlayerCallbacks;
import com.telneria.playersdk.PlayerCore;
import com.telneria.playersdk.control.BaseVideoController;
import com.telneria.playersdk.control.MediaPlayerControl;
import com.telneria.playersdk.utils.ListUtils;
import com.telneria.playersdk.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 视频播放器
 */
public class VideoPlayer implements MediaPlayerControl {
    /**
     * Non-final and shared by all players; changing it while a load is queued means neither
     * stopPlayback nor PlayHandler will match that message.
     */
    public static int playMessageWhat = 100088;
    /**
     * Starts at 10, the same value the configuration listener reports for any msg other than 2.
     */
    protected int playerState = 10;
    /**
     * 文件地址
     */
    private String dataSource;
    private Map<String, String> headers;
    private boolean paused = false;
    private boolean initialized = false;
    private boolean autoPlay = true;
    private PlayerEngine engine;
    private VideoPreparingListener videoPreparingListener;
    private VideoPreparedListener videoPreparedListener;
    private VideoPausedListener videoPausedListener;
    private VideoStoppedListener videoStoppedListener;
    private VideoSizeChangedListener videoSizeChangedListener;
    private VideoStartedListener videoStartedListener;
    private VideoStartPlayingListener videoStartPlayingListener;
    private VideoFirstFrameListener videoFirstFrameListener;
    private VideoCompleteListener videoCompleteListener;
    private VideoLoadingListener videoLoadingListener;
    private ErrorListener errorListener;
    protected BaseVideoController controller;

    protected List<StateChangeListener> stateChangeListeners;

    /**
     * Bound to the main looper, so deferred loads always run on the UI thread; PlayHandler holds
     * the player weakly so a queued message does not keep it alive.
     */
    private final Handler mainHandler = new PlayHandler(Looper.getMainLooper(), this);

    @Override
    public int getVideoWidth() {
        return engine != null ? engine.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return engine != null ? engine.getVideoHeight() : 0;
    }

    @Override
    public boolean isMuted() {
        return engine != null ? engine.isMuted() : false;
    }

    @Override
    public void setMuted(boolean muted) {
        if (engine != null)
            engine.setMuted(muted);
    }

    @Override
    public void setLooping(boolean looping) {
        if (engine != null)
            engine.setLooping(looping);
    }

    @Override
    public float getSpeed() {
        return engine != null ? engine.getSpeed() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return engine != null ? engine.getCurrentPosition() : 0;
    }

    @Override
    public boolean isPlaying() {
        return engine != null ? engine.isPlaying() : false;
    }

    @Override
    public int getBufferPercentage() {
        return engine != null ? engine.getBufferPercentage() : 0;
    }

    @Override
    public void prepare() {
        if (engine != null)
            engine.loadSource(dataSource, headers);
    }

    @Override
    public void togglePlayPause() {
        // paused only follows toggles made here and is cleared again when the engine reports
        // onStarted.
        if (isPlaying()) {
            paused = true;
            pause();
        } else {
            paused = false;
            resume();
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public View getVideoView() {
        return engine != null ? engine.getVideoView() : null;
    }

    public View getOverlayView() {
        return engine != null ? engine.getOverlayView() : null;
    }

    public void setOverlayEnabled(boolean enabled) {
        if (engine != null)
            engine.setOverlayEnabled(enabled);
    }

    /**
     * Must run before any other engine-backed call; until then getters return 0, false or null and
     * commands do nothing. Calling it again replaces the engine and all callbacks.
     */
    public void initPlayerCore(Context context) {
        engine = new PlayerCore(context);
        engine.init(context);
        engine.setStateCallback(new PlayerCallbacks.StateCallback() {
            @Override
            public void onStateChange(int isActive) {
                // Only 0 maps to 14; every other value maps to 15.
                if (isActive == 0) {
                    notifyPlayerState(14);
                } else {
                    notifyPlayerState(15);
                }
            }
        });
        engine.setEmptyPlayerListener(new EmptyPlayerListener() {

        });
        engine.setConfigurationListener(new ConfigurationListener() {
            @Override
            public void onConfigurationChanged(int msg) {
                // Only msg 2 maps to 11; any other msg maps to 10.
                boolean isFullscreen = msg == 2;
                notifyPlayerState(isFullscreen ? 11 : 10);
                String logStr = "onConfigurationChanged msg " + msg + " " + isFullscreen;
            }
        });
        engine.setPlayerEventListener(new PlayerEventListener() {
            @Override
            public void onPlayComplete() {
                if (videoCompleteListener != null) videoCompleteListener.onComplete();
            }

            @Override
            public void onBufferUpdate(int i) {
                if (videoLoadingListener != null) videoLoadingListener.onLoading(i);
            }

            @Override
            public void onPlayingChanged(boolean playing) {
                if (videoStartPlayingListener != null) videoStartPlayingListener.onStartPlaying(playing);
                // With autoPlay off, every switch into playing is undone at once, so playback only
                // stays running while autoPlay is true.
                if (!autoPlay && playing) pause();
            }

            @Override
            public void onPrepared() {
                if (videoPreparedListener != null) videoPreparedListener.onPrepared();
            }

            @Override
            public void onPreparing() {
                if (videoPreparingListener != null) videoPreparingListener.onPreparing();
            }

            @Override
            public void onStarted() {
                if (videoStartedListener != null) videoStartedListener.onStarted();
                // Keeps isPaused in line with the engine after playback starts through any path.
                paused = false;
            }

            @Override
            public void onStopped() {
                if (videoStoppedListener != null) videoStoppedListener.onStopped();
            }
        });
        engine.setErrorMessageListener(new ErrorMessageListener() {
            @Override
            public void onErrorMessage(String message) {
                if (errorListener != null) {
                    errorListener.onError(message);
                }
            }
        });
    }

    public void onHostStop() {
        LogUtils.log("Playercode onActivityStop " + engine);
        if (engine != null) {
            LogUtils.log("Playercode onActivityStop");
            engine.onHostStop();
        }
    }

    public void play() {
        if (engine != null) engine.play();
    }

    public void pause() {
        if (engine != null) engine.pause();
    }

    public void resume() {
        if (engine != null) engine.resume();
    }

    /**
     * A null or empty URL is ignored and the previous source stays. Without an engine the source
     * is still stored, and a later prepare or start uses it.
     */
    public void openUrl(Activity hostActivity, String videoUrl, Map<String, String> headers) {
        if (TextUtils.isEmpty(videoUrl)) return;
        dataSource = videoUrl;
        this.headers = headers;
        if (engine != null) {
            // Listeners see 0, then 17 after the activity is attached; loading is queued so it
            // runs after this call returns.
            notifyStateChanged(0);
            engine.attachActivity(hostActivity);
            notifyStateChanged(17);
            // The handler reads dataSource when the message runs, so two quick openUrl calls load
            // the newer URL twice.
            mainHandler.sendEmptyMessage(playMessageWhat);
        }
    }

    public void setRetryEnabled(boolean enabled) {
        if (engine != null) engine.setRetryEnabled(enabled);
    }

    /**
     * Maps 0 to 1, 1 to 0 and 2 to 3; any other value changes nothing.
     */
    public String switchAspectRatio(int aspect) {
        switch (aspect) {
            case 0:
                if (engine != null) engine.setAspectRatio(1);
                break;
            case 1:
                if (engine != null) engine.setAspectRatio(0);
                break;
            case 2:
                if (engine != null) engine.setAspectRatio(3);
                break;
        }
        return "0";
    }

    /**
     * The controller is told first, then each listener; null entries are skipped.
     */
    public void notifyStateChanged(int playState) {
        if (controller != null) {
            controller.setPlayState(playState);
        }
        if (stateChangeListeners != null) {
            for (StateChangeListener l : ListUtils.snapshot(stateChangeListeners)) {
                if (l == null) continue;
                l.onStateChanged(playState);
            }
        }
    }

    /**
     * The field is updated before anyone is notified. A throw from the controller or a listener is
     * caught here, so listeners after it miss this state, but the caller is not interrupted.
     */
    protected void notifyPlayerState(int playerState) {
        try {
            this.playerState = playerState;
            if (controller != null) {
                controller.setPlayerState(playerState);
            }
            if (stateChangeListeners != null) {
                for (StateChangeListener l : ListUtils.snapshot(stateChangeListeners)) {
                    if (l == null) continue;
                    l.onPlayerStateChanged(playerState);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Does nothing, not even detaching the old controller, while no video view exists. The video
     * view is cast to ViewGroup; null only detaches.
     */
    public void setVideoController(@Nullable BaseVideoController mediaController) {
        ViewGroup playerOverlay = (ViewGroup) getVideoView();
        if (playerOverlay == null) return;
        playerOverlay.removeView(controller);
        controller = mediaController;
        if (controller != null) {
            controller.setMediaPlayer(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            playerOverlay.addView(controller, params);
        }
    }

    public void loadSource(String path, Map<String, String> headers) {
        if (engine != null) engine.loadSource(path, headers);
    }

    /**
     * Dropping the queued load first keeps a stop made right after openUrl from being followed by
     * a fresh load.
     */
    public void stopPlayback() {
        if (mainHandler != null) mainHandler.removeMessages(playMessageWhat);
        if (engine != null) engine.stop();
    }

    /**
     * Duplicates are kept, so a listener added twice is called twice; remove drops one occurrence.
     */
    public void addOnStateChangeListener(@NonNull StateChangeListener listener) {
        if (stateChangeListeners == null) {
            stateChangeListeners = new ArrayList<>();
        }
        stateChangeListeners.add(listener);
    }

    public void removeOnStateChangeListener(@NonNull StateChangeListener listener) {
        if (stateChangeListeners != null) stateChangeListeners.remove(listener);
    }

    @Override
    public void seekTo(int pos) {
        if (engine != null) engine.seekTo(pos);
    }

    public void setOnErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    /**
     * Replaces every listener added so far with this one.
     */
    public void setOnStateChangeListener(@NonNull StateChangeListener listener) {
        if (stateChangeListeners == null) {
            stateChangeListeners = new ArrayList<>();
        } else {
            stateChangeListeners.clear();
        }
        stateChangeListeners.add(listener);
    }

    public void setOnVideoCompleteListener(VideoCompleteListener videoCompleteListener) {
        this.videoCompleteListener = videoCompleteListener;
    }

    public void setOnVideoFirstFrameListener(VideoFirstFrameListener videoFirstFrameListener) {
        this.videoFirstFrameListener = videoFirstFrameListener;
    }

    public void setOnVideoLoadingListener(VideoLoadingListener videoLoadingListener) {
        this.videoLoadingListener = videoLoadingListener;
    }

    public void setOnVideoPausedListener(VideoPausedListener videoPausedListener) {
        this.videoPausedListener = videoPausedListener;
    }

    public void setOnVideoPreparedListener(VideoPreparedListener videoPreparedListener) {
        this.videoPreparedListener = videoPreparedListener;
    }

    public void setOnVideoPreparingListener(VideoPreparingListener videoPreparingListener) {
        this.videoPreparingListener = videoPreparingListener;
    }

    public void setOnVideoSizeChangedListener(VideoSizeChangedListener videoSizeChangedListener) {
        this.videoSizeChangedListener = videoSizeChangedListener;
    }

    public void setOnVideoStartPlayingListener(VideoStartPlayingListener videoStartPlayingListener) {
        this.videoStartPlayingListener = videoStartPlayingListener;
    }

    public void setOnVideoStartedListener(VideoStartedListener videoStartedListener) {
        this.videoStartedListener = videoStartedListener;
    }

    public void setOnVideoStoppedListener(VideoStoppedListener videoStoppedListener) {
        this.videoStoppedListener = videoStoppedListener;
    }

    public void setSourcePrepareListener(SourcePrepareListener sourcePrepareListener) {
        if (engine != null) engine.setOnSourcePrepareListener(sourcePrepareListener);
    }

    @Override
    public void start() {
        // Reloads the stored source; nothing else is started here.
        prepare();
    }

    public interface StateChangeListener {
        void onStateChanged(int playState);

        void onPlayerStateChanged(int playerState);
    }

    private static class PlayHandler extends Handler {

        WeakReference<VideoPlayer> playerRef;

        public PlayHandler(Looper looper, VideoPlayer videoPlayer) {
            super(looper);
            this.playerRef = new WeakReference<VideoPlayer>(videoPlayer);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message arriving after the player was collected is ignored.
            if (playerRef == null || playerRef.get() == null) return;
            if (msg.what == playMessageWhat) {
                VideoPlayer player = playerRef.get();
                if (player != null) player.loadSource(player.dataSource, player.headers);
            }
        }
    }
}
