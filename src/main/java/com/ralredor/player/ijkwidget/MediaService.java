/*
 * Runs a media player inside an Android Service, drives it through
 * MediaController.MediaPlayerControl and exposes it to other processes through a binder. onCreate
 * calls init with the subclass's player type. openVideo, reached through resume2, needs both a
 * source URI and a surface. It releases any old player, builds a new AndroidMediaPlayer or
 * IjkMediaPlayer, wires the internal callbacks and prepares asynchronously. Those callbacks update
 * currentState and buffer progress and forward events to the listeners set through the setters.
 * When preparation finishes they apply any pending seek and start playback. currentState is shared
 * by the binder, the control methods and the player callbacks.
 */
package com.ralredor.player.ijkwidget;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.text.TextUtils;
import android.view.Surface;
import android.widget.MediaController;

import java.io.IOException;
import java.util.Map;

import app.player.ipc.MediaListener;
import app.player.ipc.PlayerService;
import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public abstract class MediaService extends Service implements MediaController.MediaPlayerControl {
    /**
     * Application context from init, used for the audio manager and the data source. init must
     * therefore run before openVideo, or before release2 or stop2 act on a player.
     */
    private Context context;
    /**
     * Only read in this class; openVideo and createPlayer do nothing while it is null or empty.
     */
    protected Uri sourceUri;
    private Map<String, String> headers;

    /**
     * Outside listeners, each notified by the matching internal callback below; null means no one
     * is told.
     */
    private IMediaPlayer.OnCompletionListener completionListener;
    private IMediaPlayer.OnErrorListener errorListener;
    private IMediaPlayer.OnInfoListener infoListener;
    private IMediaPlayer.OnPreparedListener preparedListener;

    // 所需的播放器
    private Surface surface;
    /**
     * 0 selects AndroidMediaPlayer, 1 selects IjkMediaPlayer with hardware decoding, and any other
     * value selects IjkMediaPlayer without it.
     */
    private int playerType;
    private IMediaPlayer mediaPlayer = null;
    private int bufferPercentage;
    /**
     * Milliseconds to seek once prepared. seekTo sets it when the player is not ready, and 0 means
     * no pending seek.
     */
    private int seekWhenPrepared;
    /**
     * Kept so that a player built later by openVideo gets the last volume set.
     */
    private float volume = 1.0f;

    // 状态
    private int currentState = 0;
    /**
     * start, pause and completion store the values 3, 4 and 5, which have no names here.
     * isInPlaybackState counts them as playback states because they are not ERROR, IDLE or
     * PREPARING.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;

    /**
     * 初始化
     */
    public void init(Context context, int playerType) {
        // Keeps the application context rather than the caller's.
        this.context = context.getApplicationContext();
        this.playerType = playerType;
        currentState = STATE_IDLE;
    }

    /**
     * 返回所需播放器类型
     */
    public abstract int getPlayerType();

    /**
     * Runs when prepareAsync finishes. It marks PREPARED first so the seek and start below pass
     * isInPlaybackState, then replays a pending seek and starts. Example: seekTo(5000) while
     * preparing stores 5000; here seekTo(5000) now seeks and resets it to 0.
     */
    IMediaPlayer.OnPreparedListener preparedCallback = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            currentState = STATE_PREPARED;
            if (preparedListener != null)
                preparedListener.onPrepared(mediaPlayer);
            int seekToPosition = seekWhenPrepared;
            if (seekToPosition != 0) {
                seekTo((int) seekToPosition);
            }
            start();
        }
    };

    /**
     * Records completion with the value 5 and forwards the service's current player to the outside
     * listener.
     */
    private final IMediaPlayer.OnCompletionListener completionCallback = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(final IMediaPlayer mp) {
            currentState = 5;
            if (completionListener != null)
                completionListener.onCompletion(mediaPlayer);
        }
    };

    /**
     * Forwards every info event and ignores the listener's result; the event is always reported as
     * handled.
     */
    private final IMediaPlayer.OnInfoListener infoCallback = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int arg1, int arg2) {
            if (infoListener != null)
                infoListener.onInfo(mp, arg1, arg2);
            switch (arg1) {
                case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH: {
                    String message = "MEDIA_INFO_NETWORK_BANDWIDTH: " + arg2;
                    break;
                }
                case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED: {
                    String message = "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + arg2;
                    break;
                }
            }
            return true;
        }
    };

    /**
     * Sets STATE_ERROR and offers the error to the outside listener; the result is true whether or
     * not that listener handles it. openVideo also calls this directly when opening the source
     * throws.
     */
    private final IMediaPlayer.OnErrorListener errorCallback = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
            String message = "Error: " + framework_err + "," + impl_err;
            currentState = STATE_ERROR;
            if (errorListener != null) {
                if (errorListener.onError(mediaPlayer, framework_err, impl_err))
                    return true;
            }
            return true;
        }
    };
    /**
     * Stores the latest buffered percent for getBufferPercentage.
     */
    private final IMediaPlayer.OnBufferingUpdateListener bufferingCallback = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            bufferPercentage = percent;
        }
    };

    /**
     * True only with a player and a state past preparing: PREPARED, or any value set by start,
     * pause or completion.
     */
    private boolean isInPlaybackState() {
        return (mediaPlayer != null && currentState != STATE_ERROR
                && currentState != STATE_IDLE && currentState != STATE_PREPARING);
    }

    /**
     * Example: a total of 100*1024*1024 = 104857600 and an available 52428800 are the lowest
     * values that pass.
     */
    private boolean hasEnoughMemory() {
        long total = DeviceMemory.getTotalMemory();
        long avail = DeviceMemory.getAvailableMemory();
        // 总内存不少于100MB且可用内存不少于50MB时认为内存足够
        return total >= 100 * 1024 * 1024L && avail >= 50 * 1024 * 1024L;
    }

    /**
     * Builds nothing and returns null when the source is missing or empty. Otherwise the player
     * type picks the class and, for IjkMediaPlayer, the option values.
     */
    private IMediaPlayer createPlayer() {
        if (sourceUri == null || TextUtils.isEmpty(sourceUri.toString())) {
            return null;
        }
        IMediaPlayer mediaPlayer = null;
        String message = "***** Current Player: " + playerType + " *****";
        switch (playerType) {
            case 0:
                mediaPlayer = new AndroidMediaPlayer();
                break;
            case 1:
            default:
                IjkMediaPlayer ijkMediaPlayer = null;

                ijkMediaPlayer = new IjkMediaPlayer();
                IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_ERROR);

                // Hardware decoding is chosen only for type 1, even though type 1 and unknown
                // types share this branch.
                boolean needHardwareDecode = playerType == 1;
                // Frame dropping, frame skipping and loop-filter skipping use their first value
                // when hardware decoding is on or memory is enough. They use the second value only
                // for software decoding on a low-memory device.
                boolean enoughMemory = hasEnoughMemory();
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-avc",
                        needHardwareDecode ? 1 : 0);
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc",
                        1);
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate",
                        needHardwareDecode ? 1 : 0);
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "mediacodec-handle-resolution-change", needHardwareDecode ? 1 : 0);
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop",
                        (needHardwareDecode || enoughMemory) ? 1 : 5);
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format",
                        IjkMediaPlayer.SDL_FCC_RV32);
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1);
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 1);
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_frame",
                        (needHardwareDecode || enoughMemory) ? 0 : 8L);
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter",
                        (needHardwareDecode || enoughMemory) ? 0 : 48);
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "addrinfo_timeout", 2000000);
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1);
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1);
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fpsprobesize", 0);
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);
                // getScheme can return null, hence the check. Any scheme starting with rtsp gets
                // packet buffering turned off and TCP as the RTSP transport.
                String scheme = sourceUri.getScheme();
                if (scheme != null && scheme.startsWith("rtsp")) {
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_flags", "prefer_tcp");
                }
                mediaPlayer = ijkMediaPlayer;
                break;
        }
        return mediaPlayer;
    }

    /**
     * Needs both the source and a surface and returns quietly otherwise, so it can be called again
     * once the missing one is set.
     */
    private void openVideo() {
        if (sourceUri == null ||
                surface == null) {
            // not ready for playback yet
            return;
        }

        // Tell the music playback service to pause

        release2();

        // Any earlier player was released just above, so only one player exists at a time. Audio
        // focus is then requested for music with no change listener.
        AudioManager am = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        try {
            mediaPlayer = createPlayer();
            // A null player ends the method with no player, and the state stays as release2 left
            // it.
            if (mediaPlayer == null) {
                return;
            }
            // Callbacks are attached before prepareAsync so that the player's first events reach
            // them.
            mediaPlayer.setOnPreparedListener(preparedCallback);
            mediaPlayer.setOnCompletionListener(completionCallback);
            mediaPlayer.setOnErrorListener(errorCallback);
            mediaPlayer.setOnInfoListener(infoCallback);
            mediaPlayer.setOnBufferingUpdateListener(bufferingCallback);

            // Clears progress left over from an earlier source.
            bufferPercentage = 0;
            mediaPlayer.setDataSource(this.context, sourceUri, headers);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setVolume(volume, volume);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // The state becomes PREPARING only after prepareAsync returns; preparedCallback later
            // moves it to PREPARED.
            mediaPlayer.prepareAsync();
            currentState = STATE_PREPARING;
        } catch (IOException ex) {
            String message = "Unable to open content: " + sourceUri;
            // Open failures take the same error path as player errors, so the outside listener
            // hears about them too.
            currentState = STATE_ERROR;
            errorCallback.onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        } catch (IllegalArgumentException ex) {
            String message = "Unable to open content: " + sourceUri;
            currentState = STATE_ERROR;
            errorCallback.onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public abstract void updateDisplay();

    /**
     * Resets and then releases the player and gives up audio focus; does nothing when there is no
     * player. Locks on the service like the other synchronized controls.
     */
    public synchronized void release2() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            AudioManager am = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(null);
        }
    }

    /**
     * Applied at once if a player exists, and always stored for the next openVideo.
     */
    public synchronized void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * Builds a new player from scratch rather than resuming a paused one, under openVideo's
     * preconditions.
     */
    public synchronized void resume2() {
        openVideo();
    }

    /**
     * Like release2, but stops the player instead of resetting it before release; both leave the
     * state IDLE.
     */
    public synchronized void stop2() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            AudioManager am = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(null);
        }
    }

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

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    /**
     * Reports the last buffered percent only while a player exists, and 0 otherwise.
     */
    @Override
    public int getBufferPercentage() {
        if (mediaPlayer != null) {
            return bufferPercentage;
        }
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            return (int) mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getDuration() {
        if (isInPlaybackState()) {
            return (int) mediaPlayer.getDuration();
        }

        // -1 until the player reaches a playback state, while getCurrentPosition reports 0 in that
        // case.
        return -1;
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    /**
     * 基础service模块
     */

    private final RemoteCallbackList<MediaListener> callbacks = new RemoteCallbackList<MediaListener>();
    /**
     * Binder calls arrive from other processes on binder threads. Each maps to a service method;
     * release, resume and stop go to release2, resume2 and stop2.
     */
    private final Binder binder = new PlayerService.PlayerServiceStub() {
        @Override
        public int getState() {
            return currentState;
        }

        @Override
        public void removeListener(MediaListener listener) {
            callbacks.unregister(listener);
        }

        @Override
        public void addListener(MediaListener listener) {
            // The RemoteCallbackList drops a registered listener when its process dies.
            callbacks.register(listener);
        }

        @Override
        public void setVolume(float volume) {
            MediaService.this.setVolume(volume);
        }

        @Override
        public void pause() {
            MediaService.this.pause();
        }

        @Override
        public void release() {
            MediaService.this.release2();
        }

        @Override
        public void resume() {
            MediaService.this.resume2();
        }

        @Override
        public void setSurface(Surface surface) {
            // Only stores the surface and calls updateDisplay; openVideo reads the surface the
            // next time it runs.
            MediaService.this.surface = surface;
            MediaService.this.updateDisplay();
        }

        @Override
        public void start() {
            MediaService.this.start();
        }

        @Override
        public void stop() {
            MediaService.this.stop2();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        // init runs before super.onCreate, taking the player type from the subclass.
        init(this, getPlayerType());
        super.onCreate();
    }

    @Override
    public synchronized void pause() {
        // Pauses only a player that is actually playing. The stored value 4 still counts as a
        // playback state.
        if (isInPlaybackState()) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                currentState = 4;
            }
        }
    }

    @Override
    public void seekTo(int msec) {
        // Seeks at once when ready and clears the pending value; otherwise keeps msec for
        // preparedCallback. A later call before prepare replaces an earlier one.
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            msec = 0;
        }
        seekWhenPrepared = msec;
    }

    /**
     * The outside listeners are read when callbacks fire, so they can be changed while a player
     * runs.
     */
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        this.errorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        this.infoListener = listener;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    @Override
    public synchronized void start() {
        // Does nothing until prepared; after that it starts the player and stores the value 3.
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = 3;
        }
    }
}
