/*
 * Plays a video URI inside a FrameLayout by pairing an IMediaPlayer (AndroidMediaPlayer or
 * IjkMediaPlayer) with a child render view that supplies the drawing surface. The caller runs
 * initVideoView first, which stores the configuration and attaches a SurfaceRenderView;
 * setVideoPath then goes through openVideo, prepareMediaPlayer and createMediaPlayer, which build
 * the player, wire the listeners, bind the surface and call prepareAsync. Two fields, currentState
 * (what the player is doing) and targetState (what the caller asked for), let start, pause and
 * seekTo be called early and take effect later. Playback actually begins in preparedListener or in
 * the surface-changed callback, whichever finds the player prepared and the surface sized right.
 */
package com.ralredor.player.ijkwidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;

import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Implements MediaController.MediaPlayerControl, so a stock MediaController can drive play, pause,
 * seek and the progress bar through the methods below.
 */
public class IjkVideoView extends FrameLayout implements MediaController.MediaPlayerControl {
    /**
     * Application context stored by initVideoView and used for the audio service and for
     * setDataSource; it stays null until initVideoView runs.
     */
    private            Context                          appContext;
    /**
     * Render view currently attached. The render callbacks compare each event's view against this
     * one and drop events from any other view.
     */
    private            IRenderView                      renderView;
    /**
     * Video width, height and sample aspect ratio, filled in by the size-changed listener. They
     * are pushed to the current render view and copied into any render view created later.
     */
    private            int                              videoWidth;
    private            int                              videoHeight;
    private            int                              videoSarNum;
    private            int                              videoSarDen;
    /**
     * Last surface size reported by onSurfaceChanged. preparedListener compares it with the video
     * size to decide whether it can start at once.
     */
    private            int                              surfaceWidth;
    private            int                              surfaceHeight;
    /**
     * Rotation from MEDIA_INFO_VIDEO_ROTATION_CHANGED, kept so setRenderView can apply it to a
     * newly attached view.
     */
    private            int                              videoRotation;
    private            int                              aspectRatio;
    /**
     * Caller-supplied listeners. The internal listeners below update state first and then forward
     * to these.
     */
    private            IMediaPlayer.OnCompletionListener onCompletionListener;
    private            IMediaPlayer.OnPreparedListener   onPreparedListener;
    private            IMediaPlayer.OnInfoListener       onInfoListener;
    private            IMediaPlayer.OnErrorListener      onErrorListener;
    /**
     * Reset to 0 each time a player is prepared; bufferingUpdateListener updates it.
     */
    private            int                              bufferPercentage;
    /**
     * A value of 0 means no pending seek, so a requested seek to position 0 is never deferred.
     */
    private            int                              seekWhenPrepared;  // recording the seek position while preparing

    /**
     * URI and headers kept from openVideo so that prepareMediaPlayer can rebuild a player with
     * them.
     */
    private Uri videoUri;
    private Map<String, String> headers;

    /**
     * 0 selects AndroidMediaPlayer; any other value selects IjkMediaPlayer, with 1 also turning on
     * its hardware AVC decoding.
     */
    private int playerType;

    /**
     * None of the constructors calls initVideoView, so the caller must call it before
     * setVideoPath.
     */
    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // all possible internal states
    private static final int STATE_ERROR              = -1;
    /**
     * A transient player moves from IDLE through PREPARING to PREPARED, then PLAYING, PAUSED or
     * PLAYBACK_COMPLETED; ERROR and IDLE are also what a failed or released player falls back to.
     */
    private static final int STATE_IDLE               = 0;
    private static final int STATE_PREPARING          = 1;
    private static final int STATE_PREPARED           = 2;
    private static final int STATE_PLAYING            = 3;
    private static final int STATE_PAUSED             = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * currentState follows the real player. targetState records the last request from start, pause
     * or a failure, so an early start() is carried out once preparation and the surface allow it.
     */
    private int currentState = STATE_IDLE;
    private int targetState  = STATE_IDLE;

    // -----------------------------------------
    // Extend: Render
    // -----------------------------------------
    private static final int RENDER_TEXTURE_VIEW = 0;
    private static final int RENDER_SURFACE_VIEW = 1;

    /**
     * Set in onSurfaceCreated and cleared in onSurfaceDestroyed. prepareMediaPlayer does nothing
     * while it is null, so a video is only opened once a surface exists.
     */
    private IRenderView.RenderTarget currentRenderTarget = null;

    /**
     * Outward hook told when the surface is created or destroyed.
     */
    private VideoPlayerView.RenderCallback renderCallback;

    /**
     * The live player of either kind; it is null when no video is open or after release or stop.
     */
    private IMediaPlayer mediaPlayer = null;

    /**
     * The last IjkMediaPlayer built by createMediaPlayer; setSpeed talks to this field, not to
     * mediaPlayer.
     */
    private IjkMediaPlayer ijkMediaPlayer;

    /**
     * Stays -1 until the first setVideoPath. It then holds the player type used before the current
     * one, for isRenderSwitchNeeded and reapplyRenderType.
     */
    private int lastPlayerType = -1;

    /**
     * The only assignment, in setSurfaceRender, sets it to RENDER_SURFACE_VIEW.
     */
    private int renderType;

    /**
     * Read only by isRenderSwitchNeeded, when switching to a non-zero player type.
     */
    private boolean usingMediaCodec = false;

    /**
     * Passed to SurfaceRenderView.setZOrderOnTop when the surface view is created.
     */
    private boolean overlayOnTop = false;

    /**
     * Returns true only when getAvailableMemory() is at least 104,857,600 (100 × 1024 × 1024) and
     * getTotalMemory() is at least 52,428,800, in whatever units DeviceMemory returns. The result
     * picks the lighter or heavier frame-dropping options in createMediaPlayer.
     */
    private boolean hasEnoughMemory() {
        long freeMB  = DeviceMemory.getAvailableMemory();
        long totalMB = DeviceMemory.getTotalMemory();
        return freeMB >= 100L * 1024 * 1024 && totalMB >= 50L * 1024 * 1024;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void prepareMediaPlayer() {

        // Without a URI or a surface there is nothing to prepare; both fields and the two states
        // are left unchanged.
        if (videoUri == null || currentRenderTarget == null) {
            return;
        }

        // Passing false keeps targetState, so a start() requested before this reopen still takes
        // effect after the new player is prepared.
        releasePlayer(false);
        // Requests music-stream focus with no change listener; releasePlayer and stopPlayback give
        // it up.
        AudioManager am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);

        try {
            // Null only for a null or empty URI, in which case no state changes.
            mediaPlayer = createMediaPlayer();
            if (mediaPlayer == null) {
                return;
            }

            // All listeners are attached before setDataSource and prepareAsync, so no prepare,
            // size or error event fires before a handler exists.
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeChangedListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnInfoListener(infoListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
            // Zeroed so getBufferPercentage does not report the previous video's progress.
            bufferPercentage = 0;
            mediaPlayer.setDataSource(appContext, videoUri, headers);

            // Binds the surface before prepareAsync so the first decoded frames have somewhere to
            // go.
            bindDisplay(mediaPlayer, currentRenderTarget);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
            // preparedListener later moves this to STATE_PREPARED.
            currentState = STATE_PREPARING;
        } catch (IOException ex) {
            new StringBuilder()
                    .append("Unable to open content: ")
                    .append(videoUri)
                    .toString();
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        } catch (IllegalArgumentException ex) {
            new StringBuilder()
                    .append("Unable to open content: ")
                    .append(videoUri)
                    .toString();
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    IMediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            // Reads the size from the player rather than the callback arguments. A 0 width or
            // height is ignored, so no layout pass happens until a real size is known.
            videoWidth  = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            videoSarNum = mp.getVideoSarNum();
            videoSarDen = mp.getVideoSarDen();
            if (videoWidth != 0 && videoHeight != 0) {
                if (renderView != null) {
                    renderView.setVideoSize(videoWidth, videoHeight);
                    renderView.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
                }
                // Makes the view measure again so the render view can resize to the new video
                // dimensions.
                requestLayout();
            }
        }
    };

    IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        public void onPrepared(IMediaPlayer mp) {
            // Setting PREPARED first makes isInPlaybackState true, so the seekTo and start calls
            // below reach the player.
            currentState = STATE_PREPARED;

            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mediaPlayer);
            }
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();

            int seekToPosition = seekWhenPrepared; // must save as start() will change it through seekTo
            if (seekToPosition != 0) {
                // In this state seekTo passes the position to the player and resets
                // seekWhenPrepared to 0.
                seekTo(seekToPosition);
            }
            if (videoWidth != 0 && videoHeight != 0) {
                if (renderView == null) {
                    // Without a render view, playback is not started here.
                    return;
                }
                renderView.setVideoSize(videoWidth, videoHeight);
                // Uses the sample aspect ratio stored by the size-changed listener; this callback
                // does not read it again.
                renderView.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
                // For example, with a 1280×720 video and a 1280×720 surface it starts here. With a
                // 1080×1920 surface and shouldWaitForResize() true it waits, and onSurfaceChanged
                // starts it once the surface matches.
                if (!renderView.shouldWaitForResize() || surfaceWidth == videoWidth && surfaceHeight == videoHeight) {
                    // The surface already has the video size, so no "surface changed"
                    // callback will follow; start the video here instead.
                    if (targetState == STATE_PLAYING) {
                        start();
                    }
                }
            } else {
                // We don't know the video size yet, but should start anyway.
                // The video size might be reported to us later.
                if (targetState == STATE_PLAYING) {
                    start();
                }
            }
        }
    };

    /**
     * Does nothing before the first setVideoPath. After that it runs setRender again with the
     * stored type, which reuses the cached view and re-registers the callback, aspect ratio and
     * rotation on it.
     */
    private void reapplyRenderType() {
        if (lastPlayerType == -1) {
            return;
        }
        setRender(renderType);
    }

    /**
     * A null player is ignored and a null target detaches the display. Otherwise the render target
     * binds itself, since it knows whether it wraps a SurfaceHolder or a texture.
     */
    private void bindDisplay(IMediaPlayer mp, IRenderView.RenderTarget renderTarget) {
        if (mp == null) {
            return;
        }

        if (renderTarget == null) {
            mp.setDisplay(null);
            return;
        }
        renderTarget.bindToMediaPlayer(mp);
    }

    private final IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {

        public void onCompletion(IMediaPlayer mp) {
            // PLAYBACK_COMPLETED still counts as a playback state, so start, seekTo and
            // getDuration keep reaching the player afterwards.
            currentState = STATE_PLAYBACK_COMPLETED;
            targetState = STATE_PLAYBACK_COMPLETED;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mediaPlayer);
            }
        }
    };

    private final IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        // Forwards every info event first, then handles rotation itself. It always returns true.
        public boolean onInfo(IMediaPlayer mp, int arg1, int arg2) {
            if (onInfoListener != null) {
                onInfoListener.onInfo(mp, arg1, arg2);
            }
            switch (arg1) {
                case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
                    String format = "MEDIA_INFO_NETWORK_BANDWIDTH: " + arg2;
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                    // Stored as well as applied, so a render view attached later gets the same
                    // rotation in setRenderView.
                    videoRotation = arg2;
                    String message = "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + arg2;
                    if (renderView != null) {
                        renderView.setVideoRotation(arg2);
                    }
                    break;
            }
            return true;
        }
    };

    private final IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        // Setting both states to ERROR makes isInPlaybackState false and cancels any pending
        // start. prepareMediaPlayer also calls this handler directly when opening fails.
        public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
            String message = "Error: " + framework_err + "," + impl_err;
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;

            if (onErrorListener != null) {
                onErrorListener.onError(mediaPlayer, framework_err, impl_err);
            }

            return true;
        }
    };

    private final IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener =
            new IMediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                    // Stored as-is; getBufferPercentage returns it while a player exists.
                    bufferPercentage = percent;
                }
            };

    IRenderView.RenderCallback renderCallbackListener = new IRenderView.RenderCallback() {
        @Override
        public void onSurfaceChanged(IRenderView.RenderTarget renderTarget, int format, int width,
                int height) {
            // Events from a render view that has since been replaced are ignored.
            if (renderTarget.getRenderView() != renderView) {
                return;
            }

            surfaceWidth = width;
            surfaceHeight = height;
            // Starts only if the caller asked to play and the surface needs no resize or already
            // matches the video size.
            boolean isValidState =  (targetState == STATE_PLAYING);
            boolean hasValidSize = !renderView.shouldWaitForResize() || (videoWidth == width && videoHeight == height);
            if (mediaPlayer != null && isValidState && hasValidSize) {
                // If the player is still preparing, seekTo just keeps the position and start only
                // records targetState, and preparedListener finishes the job.
                if (seekWhenPrepared != 0) {
                    seekTo(seekWhenPrepared);
                }
                start();
            }
        }

        @Override
        public void onSurfaceDestroyed(IRenderView.RenderTarget renderTarget) {
            if (renderTarget.getRenderView() != renderView) {
                return;
            }

            // after we return from this we can't use the surface any more
            currentRenderTarget = null;
            clearDisplay();
            if (renderCallback != null) {
                renderCallback.onSurfaceDestroyed();
            }
        }

        @Override
        public void onSurfaceCreated(IRenderView.RenderTarget renderTarget, int width, int height) {
            if (renderTarget.getRenderView() != renderView) {
                return;
            }

            // Recorded so prepareMediaPlayer can proceed, and an existing player is rebound to the
            // new surface. This callback does not open the video on its own.
            currentRenderTarget = renderTarget;
            if (mediaPlayer != null) {
                bindDisplay(mediaPlayer, renderTarget);
            }

            if (renderCallback != null) {
                renderCallback.onSurfaceCreated();
            }
        }
    };

    /**
     * Must run before setVideoPath: it stores the application context, configuration and player
     * type, then creates and attaches the SurfaceRenderView. Both states return to IDLE, but an
     * already open player is not released.
     */
    public void initVideoView(Context context, int player, int aspectRatio, boolean usingMediaCodec, boolean overlayOnTop) {
        appContext = context.getApplicationContext();
        this.playerType = player;
        this.aspectRatio = aspectRatio;
        this.usingMediaCodec = usingMediaCodec;
        this.overlayOnTop = overlayOnTop;
        setSurfaceRender();
        videoWidth = 0;
        videoHeight = 0;
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();

        currentState = STATE_IDLE;
        targetState = STATE_IDLE;
    }

    /**
     * reset and release are followed by native_profileEnd for IJK players, pairing the
     * native_profileBegin in createMediaPlayer. With clearTargetState false a pending start
     * survives. Focus is abandoned only if a player existed.
     */
    public void releasePlayer(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            if (mediaPlayer instanceof IjkMediaPlayer) {
                IjkMediaPlayer.native_profileEnd();
            }
            mediaPlayer = null;
            currentState = STATE_IDLE;
            if (clearTargetState) {
                targetState = STATE_IDLE;
            }
            AudioManager am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(null);
        }
    }

    /**
     * Shifts the previous type into lastPlayerType before overwriting it. For example, init with 1
     * then setVideoPath(..., 0) gives lastPlayerType 1 and playerType 0, which
     * isRenderSwitchNeeded treats as a switch.
     */
    public void setVideoPath(String path, Map<String, String> headers, int playerType) {
        this.lastPlayerType = this.playerType;
        this.playerType = playerType;
        openVideo(Uri.parse(path), headers);
    }

    /**
     * Returns early when the ratio is unchanged; otherwise it is stored and passed on to the
     * current render view.
     */
    public void setAspectRatio(int ratio) {
        if (ratio == aspectRatio) {
            return;
        }
        aspectRatio = ratio;
        IRenderView view = renderView;
        if (view != null) {
            view.setAspectRatio(aspectRatio);
        }
    }

    private void openVideo(Uri uri, Map<String, String> headers) {
        videoUri = uri;
        this.headers = headers;

        // Drops any seek left from the previous video, so it is not applied to the new stream.
        seekWhenPrepared = 0;
        prepareMediaPlayer();
        requestLayout();
        invalidate();
    }

    /**
     * Clears targetState as well, so a start requested earlier is dropped. Audio focus is given up
     * only when a player existed.
     */
    public void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            targetState = STATE_IDLE;
            AudioManager am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(null);
        }
    }

    /**
     * The internal listeners read these fields at each event, so a listener set after opening
     * still gets later callbacks.
     */
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnRenderCallback(VideoPlayerView.RenderCallback l) {
        this.renderCallback = l;
    }

    /**
     * Detaches the player from the surface that is going away; a null player is ignored.
     */
    private void clearDisplay() {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    /**
     * Records the surface type so reapplyRenderType later selects the same view.
     */
    private void setSurfaceRender() {
        renderType = RENDER_SURFACE_VIEW;
        setRender(RENDER_SURFACE_VIEW);
    }

    /**
     * Returns null for a null or empty URI. Type 0 yields an AndroidMediaPlayer; any other type
     * yields a configured IjkMediaPlayer that is also kept in ijkMediaPlayer.
     */
    private IMediaPlayer createMediaPlayer() {
        if (videoUri == null) {
            return null;
        }
        if (TextUtils.isEmpty(videoUri.toString())) {
            return null;
        }

        new StringBuilder()
                .append("***** Current Player: ")
                .append(playerType)
                .append(" *****")
                .toString();

        // Runs while mediaPlayer is null (prepareMediaPlayer released it just before), so
        // setRenderView skips detaching a display.
        reapplyRenderType();
        if (playerType == 0) {
            AndroidMediaPlayer mediaPlayer = new AndroidMediaPlayer();
            return mediaPlayer;
        } else {
            ijkMediaPlayer = new IjkMediaPlayer();

            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
            IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_ERROR);


            // Only type 1 enables AVC MediaCodec decoding, auto-rotation and resolution-change
            // handling. HEVC MediaCodec is enabled for every IJK player.
            boolean hardware = (playerType == 1);
            boolean enoughMem = hasEnoughMemory();

            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-avc", hardware ? 1 : 0);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", 1);

            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", hardware ? 1 : 0);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", hardware ? 1 : 0);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);

            // Frame dropping and the codec skip options use the lighter values when hardware
            // decoding is on or memory is sufficient, and the heavier values only for software
            // decoding with little memory.
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", hardware || enoughMem ? 1 : 5);

            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format",
                    IjkMediaPlayer.SDL_FCC_RV32);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1);

            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_frame", hardware || enoughMem ? 0 : 8);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", hardware || enoughMem ? 0 : 48);

            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "addrinfo_timeout",2000000);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fpsprobesize", 0);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);
            // getScheme may return null for a URI without a scheme, hence the null check before
            // startsWith.
            String scheme = videoUri.getScheme();

            //rtsp流优化
            if (scheme != null && scheme.startsWith("rtsp")) {
                // For schemes starting with "rtsp", packet buffering is turned off and TCP
                // transport is requested.
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_flags", "prefer_tcp");
            }
            return ijkMediaPlayer;
        }
    }

    /**
     * True for PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED, and only when a player exists.
     */
    private boolean isInPlaybackState() {
        return (mediaPlayer != null &&
                currentState != STATE_ERROR &&
                currentState != STATE_IDLE &&
                currentState != STATE_PREPARING);
    }

    /**
     * targetState is set even when the player is not ready, so preparedListener or
     * onSurfaceChanged starts playback later.
     */
    @Override
    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        targetState = STATE_PLAYING;
    }

    /**
     * Pauses only a player that is actually playing. Setting targetState to PAUSED also stops a
     * deferred start from happening.
     */
    @Override
    public void pause() {
        if (isInPlaybackState()) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                currentState = STATE_PAUSED;
            }
        }
        targetState = STATE_PAUSED;
    }

    /**
     * Returns -1 while not in a playback state. The long duration is cast to int, which wraps past
     * 2,147,483,647 ms (about 24.8 days).
     */
    @Override
    public int getDuration() {
        if (isInPlaybackState()) {
            return (int)mediaPlayer.getDuration();
        }
        return -1;
    }

    @Override
    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            return (int) mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * When not ready, the position is kept in seekWhenPrepared and applied by preparedListener or
     * onSurfaceChanged.
     */
    @Override
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    /**
     * Returns 0 when no player exists, even if a value was stored earlier.
     */
    @Override
    public int getBufferPercentage() {
        if (mediaPlayer != null) {
            return bufferPercentage;
        }
        return 0;
    }

    /**
     * The pause and seek capabilities are reported as always available, whatever the stream.
     */
    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    /**
     * Always returns 0; the player's session is not looked up.
     */
    @Override
    public int getAudioSessionId() {
        return 0;
    }

    /**
     * Returns false when the type is unchanged and true when switching to type 0; otherwise it
     * follows usingMediaCodec. For example, 0 to 1 with usingMediaCodec false gives false.
     */
    private boolean isRenderSwitchNeeded() {
        if (lastPlayerType == playerType) {
            return false;
        }
        if (playerType == 0) {
            return true;
        }

        return usingMediaCodec;
    }

    private void setRenderView(IRenderView renderView) {
        // The old view is detached from the player and unregistered, so it stops feeding surface
        // events into this class.
        if (this.renderView != null) {
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(null);
            }

            if (isRenderSwitchNeeded()) {
                this.renderView.getView().setVisibility(GONE);//hide
            }

            this.renderView.removeRenderCallback(renderCallbackListener);
        }

        this.renderView = renderView;
        // The new view is shown and registered, then gets the current aspect ratio and rotation.
        renderView.getView().setVisibility(VISIBLE);
        renderView.addRenderCallback(renderCallbackListener);
        renderView.setAspectRatio(aspectRatio);
        renderView.setVideoRotation(videoRotation);
    }

    /**
     * Each render view is created at most once and then reused by setRender.
     */
    private IRenderView textureRenderView;
    private IRenderView surfaceRenderView;

    public int getCurrentPlayer() {
        return playerType;
    }


    /**
     * An unknown renderType leaves renderView null, so the current view stays attached.
     */
    public void setRender(int renderType) {
        IRenderView renderView = null;
        switch (renderType) {
            case RENDER_TEXTURE_VIEW:
                if (textureRenderView == null) {
                    textureRenderView = createRenderView(renderType);
                }
                renderView = textureRenderView;
                break;
            case RENDER_SURFACE_VIEW:
                if (surfaceRenderView == null) {
                    surfaceRenderView = createRenderView(renderType);
                }
                renderView = surfaceRenderView;
                break;
        }

        if (renderView != null) {
            setRenderView(renderView);
        }
    }

    /**
     * A new TextureRenderView binds to an existing player at once and copies that player's size
     * and sample aspect ratio. A SurfaceRenderView only gets its z-order here and binds later
     * through onSurfaceCreated.
     */
    private IRenderView createRenderView(int renderType) {
        IRenderView renderView = null;
        switch (renderType) {
            case RENDER_TEXTURE_VIEW:
                TextureRenderView textureView = new TextureRenderView(getContext());
                if (mediaPlayer != null) {
                    textureView.getSurfaceHolder().bindToMediaPlayer(mediaPlayer);
                    textureView.setVideoSize(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
                    textureView.setVideoSampleAspectRatio(mediaPlayer.getVideoSarNum(), mediaPlayer.getVideoSarDen());
                }
                renderView = textureView;
                break;
            case RENDER_SURFACE_VIEW:
                SurfaceRenderView surfaceRenderView = new SurfaceRenderView(getContext());
                surfaceRenderView.setZOrderOnTop(overlayOnTop);
                renderView = surfaceRenderView;
                break;
        }

        if (renderView != null) {
            // Only positive sizes and ratios are applied, so a view created before any video is
            // known keeps its own defaults.
            if (videoWidth > 0 && videoHeight > 0) {
                renderView.setVideoSize(videoWidth, videoHeight);
            }
            if (videoSarNum > 0 && videoSarDen > 0) {
                renderView.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
            }

            View renderUIView = renderView.getView();
            // The view is centered at its own measured size and added as a child. Views are never
            // removed here, which is why they are cached.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);
            renderUIView.setLayoutParams(lp);
            addView(renderUIView);
        }
        return renderView;
    }

    /**
     * Works only if an IJK player has been created. The soundtouch option is 0 on API 23 and above
     * and 1 below.
     */
    public void setSpeed(float speed) {
        if (ijkMediaPlayer != null) {
            ijkMediaPlayer.setSpeed(speed);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch",
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 0 : 1);
        }
    }

    /**
     * Applies the same volume to the left and right channels; with no player it does nothing.
     */
    public void setVolume(float value) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(value, value);
        }
    }

    /**
     * Returns the stored aspect-ratio mode, as last set by initVideoView or setAspectRatio.
     */
    public int getCurrentAspectRatio() {
        return aspectRatio;
    }
}
