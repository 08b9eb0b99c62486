/*
 * Wraps an IjkVideoView behind a smaller API with its own listener interfaces. The constructor
 * builds the view on the application context, converts the render type code and registers one
 * forwarding callback per event. Those callbacks read the listener fields when events fire, so
 * listeners may be set at any time after construction. Playback commands pass straight to the
 * view, and the aspect ratio goes through the same code conversion as the render type.
 */
package com.ralredor.player.ijkwidget;

import android.content.Context;
import android.view.View;

import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoPlayerView {

    private PlayerCompletionListener completionListener;
    private PlayerErrorListener errorListener;
    private PlayerInfoListener infoListener;
    private PlayerPreparedListener preparedListener;
    private RenderCallback renderCallback;
    /**
     * Created once in the constructor; getView hands it out as a plain View.
     */
    private final IjkVideoView videoView;

    public interface RenderCallback {
        void onSurfaceCreated();

        void onSurfaceDestroyed();
    }

    public interface PlayerCompletionListener {
        void onCompletion(IMediaPlayer iMediaPlayer);
    }

    public interface PlayerErrorListener {
        boolean onError(IMediaPlayer iMediaPlayer, int i, int i2);
    }

    public interface PlayerInfoListener {
        boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i2);
    }

    public interface PlayerPreparedListener {
        void onPrepared(IMediaPlayer iMediaPlayer);
    }

    /**
     * i and z go to initVideoView unchanged, while i2 is converted first. The view is built on the
     * application context, not the caller's.
     */
    public VideoPlayerView(Context context, int i, int i2, boolean z) {
        context = context.getApplicationContext();
        this.videoView = new IjkVideoView(context);
        this.videoView.initVideoView(context, i, convertRenderType(i2), z, false);
        setupListeners();
    }

    /**
     * Maps 1 to 0, 2 to 5, 3 to 4 and every other value to 3; for example 7 becomes 3.
     */
    private int convertRenderType(int i) {
        if (i == 1) {
            return 0;
        }
        if (i != 2) {
            return i != 3 ? 3 : 4;
        }
        return 5;
    }

    private void setupListeners() {
        // The view's render events are passed on only when a renderCallback exists; nothing in
        // this class assigns that field.
        this.videoView.setOnRenderCallback(new RenderCallback() {
            @Override
            public void onSurfaceCreated() {
                if (VideoPlayerView.this.renderCallback != null) {
                    VideoPlayerView.this.renderCallback.onSurfaceCreated();
                }
            }

            @Override
            public void onSurfaceDestroyed() {
                if (VideoPlayerView.this.renderCallback != null) {
                    VideoPlayerView.this.renderCallback.onSurfaceDestroyed();
                }
            }
        });
        // Starts playback before notifying the outside listener, so the listener sees a player
        // that has already been told to start.
        this.videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                VideoPlayerView.this.videoView.start();
                if (VideoPlayerView.this.preparedListener != null) {
                    VideoPlayerView.this.preparedListener.onPrepared(iMediaPlayer);
                }
            }
        });
        // Returns the listener's answer, or false when no listener is set.
        this.videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i2) {
                if (VideoPlayerView.this.infoListener != null) {
                    return VideoPlayerView.this.infoListener.onInfo(iMediaPlayer, i, i2);
                }
                return false;
            }
        });
        this.videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                if (VideoPlayerView.this.completionListener != null) {
                    VideoPlayerView.this.completionListener.onCompletion(iMediaPlayer);
                }
            }
        });
        // Stops playback first, then lets the listener decide the return value. With no listener
        // the error is reported as unhandled (false).
        this.videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i2) {
                VideoPlayerView.this.videoView.stopPlayback();
                if (VideoPlayerView.this.errorListener != null) {
                    return VideoPlayerView.this.errorListener.onError(iMediaPlayer, i, i2);
                }
                return false;
            }
        });
    }

    public int getCurrentPosition() {
        return this.videoView.getCurrentPosition();
    }

    public int getDuration() {
        return this.videoView.getDuration();
    }

    public View getView() {
        return this.videoView;
    }

    public boolean isPlaying() {
        return this.videoView.isPlaying();
    }

    public void seekTo(int i) {
        this.videoView.seekTo(i);
    }

    public void pause() {
        this.videoView.pause();
    }

    public void setSpeed(float f) {
        this.videoView.setSpeed(f);
    }

    public void setVideoPath(String str, Map<String, String> map, int i) {
        this.videoView.setVideoPath(str, map, i);
    }

    public void stopPlayback() {
        this.videoView.stopPlayback();
    }

    public void start() {
        this.videoView.start();
    }

    /**
     * Uses the same mapping as the constructor's render type; for example 2 becomes 5 before it
     * reaches the view.
     */
    public void setAspectRatio(int i) {
        this.videoView.setAspectRatio(convertRenderType(i));
    }

    public void setOnCompletionListener(PlayerCompletionListener playerCompletionListener) {
        this.completionListener = playerCompletionListener;
    }

    public void setOnErrorListener(PlayerErrorListener playerErrorListener) {
        this.errorListener = playerErrorListener;
    }

    public void setOnInfoListener(PlayerInfoListener playerInfoListener) {
        this.infoListener = playerInfoListener;
    }

    public void setOnPreparedListener(PlayerPreparedListener playerPreparedListener) {
        this.preparedListener = playerPreparedListener;
    }
}
