package com.ralredor.player.ijkwidget;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Render view on a SurfaceView. Its surface is given the video size, so playback waits for the
 * resize. A SurfaceView can't turn its content, so the rotation is not applied.
 */
public class SurfaceRenderView extends SurfaceView implements IRenderView {
    private final MeasureHelper measureHelper = new MeasureHelper(this);
    private final List<RenderCallback> callbacks = new CopyOnWriteArrayList<>();
    private boolean surfaceExists;
    private int surfaceFormat;
    private int surfaceWidth;
    private int surfaceHeight;

    private final RenderTarget renderTarget = new RenderTarget() {
        @Override
        public IRenderView getRenderView() {
            return SurfaceRenderView.this;
        }

        @Override
        public void bindToMediaPlayer(IMediaPlayer mp) {
            if (mp != null) {
                mp.setDisplay(getHolder());
            }
        }
    };

    public SurfaceRenderView(Context context) {
        super(context);
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceExists = true;
                surfaceWidth = 0;
                surfaceHeight = 0;
                for (RenderCallback callback : callbacks) {
                    callback.onSurfaceCreated(renderTarget, 0, 0);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                surfaceFormat = format;
                surfaceWidth = width;
                surfaceHeight = height;
                for (RenderCallback callback : callbacks) {
                    callback.onSurfaceChanged(renderTarget, format, width, height);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceExists = false;
                for (RenderCallback callback : callbacks) {
                    callback.onSurfaceDestroyed(renderTarget);
                }
            }
        });
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean shouldWaitForResize() {
        return true;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth > 0 && videoHeight > 0) {
            measureHelper.setVideoSize(videoWidth, videoHeight);
            getHolder().setFixedSize(videoWidth, videoHeight);
            requestLayout();
        }
    }

    @Override
    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        if (videoSarNum > 0 && videoSarDen > 0) {
            measureHelper.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
            requestLayout();
        }
    }

    @Override
    public void setVideoRotation(int degree) {
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        measureHelper.setAspectRatio(aspectRatio);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureHelper.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureHelper.getMeasuredWidth(), measureHelper.getMeasuredHeight());
    }

    @Override
    public void addRenderCallback(RenderCallback callback) {
        callbacks.add(callback);
        if (surfaceExists) {
            callback.onSurfaceCreated(renderTarget, surfaceWidth, surfaceHeight);
            if (surfaceWidth > 0 && surfaceHeight > 0) {
                callback.onSurfaceChanged(renderTarget, surfaceFormat, surfaceWidth, surfaceHeight);
            }
        }
    }

    @Override
    public void removeRenderCallback(RenderCallback callback) {
        callbacks.remove(callback);
    }
}
