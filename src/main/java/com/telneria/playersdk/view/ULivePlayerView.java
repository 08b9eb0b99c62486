/*
 * A FrameLayout that stores a LivePlayController and a source string supplied from outside. It
 * creates neither of them itself, so the controller getters return null until setPlayController
 * has been called. getVideoPlayer reaches the underlying IjkVideoView through the controller's
 * render view.
 */
package com.telneria.playersdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralredor.player.ijkwidget.IjkVideoView;
import com.telneria.playersdk.api.LivePlayController;

public class ULivePlayerView extends FrameLayout {
    private static final String TAG = ULivePlayerView.class.getSimpleName();

    private String from;

    private LivePlayController playController;

    private FrameLayout controlLayout;

    public ULivePlayerView(@NonNull Context context) {
        super(context);
    }

    public ULivePlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ULivePlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FrameLayout getControlFrameLayout() {
        return controlLayout;
    }

    public LivePlayController getPlayController() {
        return playController;
    }

    public IjkVideoView getVideoPlayer() {
        // Returns null when no controller is set and also when the render view is another View
        // type, so callers must check the result before using it.
        if (getPlayController() == null) {
            return null;
        }
        IjkVideoView ijkVideoView = null;
        View view = getPlayController().getRenderView();
        if (view instanceof IjkVideoView) {
            ijkVideoView = (IjkVideoView) view;
        }
        return ijkVideoView;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setPlayController(LivePlayController playController) {
        // Only stores the reference; nothing in this view starts the controller or attaches its
        // render view.
        this.playController = playController;
    }

}
