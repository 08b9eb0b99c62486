package com.telneria.playersdk.api;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralredor.player.ijkwidget.IjkVideoView;
import com.ralredor.spider.sdk.PluginResponse;
import com.telneria.playersdk.spider.Spider;
import com.telneria.playersdk.spider.SpiderFactory;
import com.telneria.playersdk.utils.Logger;
import com.telneria.playersdk.utils.PrefsHelper;
import com.telneria.playersdk.utils.ThreadPools;

/**
 * Plays one source at a time: the url is resolved by its Spider off the main thread, opened in the
 * player view, and every step is reported to the PlayCallback on the main thread. Stalls and
 * loads that take too long become error -20000 (500, 700, 900); a live stream reloads itself up to
 * 3 times a minute on 500 and 700 before reporting -20000/600.
 */
public class LivePlayController extends BasePlayer {
    private static final String TAG = LivePlayController.class.getSimpleName();

    /**
     * Passed to onParseError when the source could not be resolved.
     */
    public static final int PARSE_ERROR = -1;

    private static final int PLAYER_ANDROID = 0;
    private static final int PLAYER_HARDWARE = 1;
    private static final int PLAYER_SOFTWARE = 2;

    /**
     * Callbacks of a play attempt, all on the main thread. Every method has an empty default, so
     * a caller overrides only what it needs.
     */
    public interface PlayCallback {
        default void onParseStart() {
        }

        default void onParseError(int errorCode) {
        }

        default void onParsed(PluginResponse response) {
        }

        default void onPluginResponse(PluginResponse response) {
        }

        /**
         * source is the url the player opened.
         */
        default void onPrepared(String source) {
        }

        /**
         * The first frame is on screen.
         */
        default void onRenderStart() {
        }

        default void onPlaying() {
        }

        default void onSeekStart() {
        }

        default void onSeekComplete() {
        }

        default void onBufferingStart() {
        }

        default void onBufferingEnd() {
        }

        default void onPaused() {
        }

        default void onStopped() {
        }

        /**
         * The source could not be resolved; index is the failed source, always 0 here.
         */
        default void onSourceFailed(int index) {
        }

        /**
         * onError and onError2 are both called for every error.
         */
        default void onError(int what, int extra, String origin) {
        }

        default void onError2(int what, int extra, String origin) {
        }

        default void onCompletion2() {
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final BufferTimeoutHandler bufferTimeoutHandler;
    private final ReloadTimeoutHandler reloadTimeoutHandler;
    private final RetryPolicy retryPolicy;

    private PlayCallback callback;
    private boolean live = true;
    private ViewType viewType = ViewType.INTELLIGENT_MATCH_PARENT;
    private long startPosition;
    private String playUrl;
    private int playerType;
    /**
     * Raised by every load and release, so a spider result that arrives late is dropped.
     */
    private int loadId;
    private int seekTarget = -1;
    private long seekStart;

    public LivePlayController(Context ctx) {
        super(ctx);
        bufferTimeoutHandler = new BufferTimeoutHandler(this);
        reloadTimeoutHandler = new ReloadTimeoutHandler(this);
        retryPolicy = new RetryPolicy(this);
        player.setOnPreparedListener(mp -> onPlayerPrepared());
        player.setOnInfoListener((mp, what, extra) -> onPlayerInfo(what));
        player.setOnErrorListener((mp, what, extra) -> onPlayerError(what, extra));
        player.setOnCompletionListener(mp -> {
            reloadTimeoutHandler.cancelTimer();
            bufferTimeoutHandler.cancelTimeout();
            if (callback != null) callback.onCompletion2();
        });
    }

    public void setCallback(PlayCallback callback) {
        this.callback = callback;
    }

    /**
     * false for on-demand playback: errors then go straight to the callback, without reloads.
     */
    public void setLive(boolean live) {
        this.live = live;
    }

    /**
     * Puts the player view into the container, taking it out of any previous one.
     */
    public void attachToContainer(FrameLayout container) {
        View view = player.getView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
        ((IjkVideoView) player.getView()).setAspectRatio(viewType.aspectRatio);
    }

    public void setSpeed(float speed) {
        player.setSpeed(speed);
    }

    public void playUrl(String url) {
        loadUrl(url, 0);
    }

    /**
     * position 0 plays the source as it is; a positive position (an epoch second) asks a
     * time-shift source for playback from that moment through the "starttime" query parameter.
     */
    public void loadUrl(String url, long position) {
        retryPolicy.reset();
        this.url = url;
        this.startPosition = position;
        playerType = decodePlayerType();
        load();
    }

    /**
     * Resolves and opens the current url again; used by RetryPolicy.
     */
    void reload() {
        Logger.info(TAG, "reload " + url);
        load();
    }

    private void load() {
        final int id = ++loadId;
        final String source = url;
        cancelTimers();
        if (callback != null) callback.onParseStart();
        if (TextUtils.isEmpty(source)) {
            onResolved(id, source, null);
            return;
        }
        ThreadPools.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String resolved = null;
                try {
                    Spider spider = SpiderFactory.getSpiderForUrl(source);
                    resolved = spider != null ? spider.getPlayUrl(source) : null;
                } catch (Throwable e) {
                    Logger.logException(e);
                }
                final String result = resolved;
                mainHandler.post(() -> onResolved(id, source, result));
            }
        });
    }

    private void onResolved(int id, String source, String resolved) {
        if (id != loadId) {
            return;
        }
        if (TextUtils.isEmpty(resolved)) {
            if (callback != null) {
                callback.onParseError(PARSE_ERROR);
                callback.onSourceFailed(0);
            }
            return;
        }
        if (startPosition > 0) {
            resolved = resolved + (resolved.contains("?") ? "&" : "?") + "starttime=" + startPosition;
        }
        playUrl = resolved;
        PluginResponse response = new PluginResponse(source, resolved);
        if (callback != null) {
            callback.onParsed(response);
            callback.onPluginResponse(response);
        }
        open();
    }

    private void open() {
        reloadTimeoutHandler.reloadTimeConfig(playUrl);
        reloadTimeoutHandler.startTimer();
        player.setVideoPath(playUrl, null, playerType);
        ((IjkVideoView) player.getView()).setAspectRatio(viewType.aspectRatio);
    }

    /**
     * Maps the stored decoding choice to the player view's type: hardware and intelligent open
     * with hardware decoding, software with software decoding.
     */
    private int decodePlayerType() {
        int mode = new PrefsHelper(context, "settings.prefs").getInt("key_decode", DecoderType.INTELLIGENT_DECODER.toInt());
        return mode == DecoderType.SOFTWARE.toInt() ? PLAYER_SOFTWARE : PLAYER_HARDWARE;
    }

    private void onPlayerPrepared() {
        if (callback != null) callback.onPrepared(playUrl);
    }

    private boolean onPlayerInfo(int what) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                reloadTimeoutHandler.cancelTimer();
                bufferTimeoutHandler.resetBuffer();
                if (callback != null) {
                    callback.onRenderStart();
                    callback.onPlaying();
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                bufferTimeoutHandler.onBuffering();
                if (callback != null) callback.onBufferingStart();
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                bufferTimeoutHandler.cancelTimeout();
                if (callback != null) callback.onBufferingEnd();
                break;
        }
        return true;
    }

    private boolean onPlayerError(int what, int extra) {
        cancelTimers();
        // Intelligent decoding gives a source one more try with software decoding.
        if (playerType == PLAYER_HARDWARE && decodeModeIsIntelligent()) {
            playerType = PLAYER_SOFTWARE;
            open();
            return true;
        }
        notifyError(what, extra);
        return true;
    }

    private boolean decodeModeIsIntelligent() {
        return new PrefsHelper(context, "settings.prefs").getInt("key_decode", DecoderType.INTELLIGENT_DECODER.toInt())
                == DecoderType.INTELLIGENT_DECODER.toInt();
    }

    /**
     * Called by the timeout and retry policies and for player errors. On a live stream a buffer
     * (500) or load (700) timeout goes through RetryPolicy first.
     */
    void notifyError(int what, int extra) {
        cancelTimers();
        if (live && what == -20000 && (extra == 500 || extra == 700)) {
            player.stopPlayback();
            retryPolicy.onRetry();
            return;
        }
        if (callback != null) {
            callback.onError(what, extra, url);
            callback.onError2(what, extra, url);
        }
    }

    private void cancelTimers() {
        reloadTimeoutHandler.cancelTimer();
        bufferTimeoutHandler.resetBuffer();
    }

    public void resume() {
        start();
    }

    @Override
    public void pause() {
        super.pause();
        bufferTimeoutHandler.cancelTimeout();
        if (callback != null) callback.onPaused();
    }

    /**
     * onSeekComplete follows once the player reports a position within a second of the target,
     * or after 5 s at the latest.
     */
    @Override
    public void seekTo(int pos) {
        if (callback != null) callback.onSeekStart();
        super.seekTo(pos);
        seekTarget = pos;
        seekStart = System.currentTimeMillis();
        mainHandler.removeCallbacks(seekCheck);
        mainHandler.postDelayed(seekCheck, 100);
    }

    private final Runnable seekCheck = new Runnable() {
        @Override
        public void run() {
            if (seekTarget < 0) {
                return;
            }
            boolean reached = Math.abs(getCurrentPosition() - seekTarget) <= 1000;
            if (reached || System.currentTimeMillis() - seekStart >= 5000) {
                seekTarget = -1;
                if (callback != null) callback.onSeekComplete();
            } else {
                mainHandler.postDelayed(this, 100);
            }
        }
    };

    @Override
    public void release() {
        loadId++;
        cancelTimers();
        seekTarget = -1;
        mainHandler.removeCallbacks(seekCheck);
        super.release();
        if (callback != null) callback.onStopped();
    }
}
