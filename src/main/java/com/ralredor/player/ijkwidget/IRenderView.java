package com.ralredor.player.ijkwidget;

import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A view that shows the video frames. It sizes itself from the video size, sample aspect ratio,
 * rotation and aspect mode, and tells its callbacks when its drawing target comes and goes.
 */
public interface IRenderView {
    View getView();

    /** True when playback should wait until the drawing target has the video's size. */
    boolean shouldWaitForResize();

    void setVideoSize(int videoWidth, int videoHeight);

    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen);

    void setVideoRotation(int degree);

    void setAspectRatio(int aspectRatio);

    /** A callback added while the target exists hears of it at once. */
    void addRenderCallback(RenderCallback callback);

    void removeRenderCallback(RenderCallback callback);

    /** The drawing target of a render view, which a player draws into once bound. */
    interface RenderTarget {
        IRenderView getRenderView();

        void bindToMediaPlayer(IMediaPlayer mp);
    }

    interface RenderCallback {
        void onSurfaceCreated(RenderTarget renderTarget, int width, int height);

        void onSurfaceChanged(RenderTarget renderTarget, int format, int width, int height);

        void onSurfaceDestroyed(RenderTarget renderTarget);
    }
}
