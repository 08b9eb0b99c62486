package com.telneria.playersdk.control;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telneria.playersdk.utils.NotchUtil;
import com.telneria.playersdk.utils.PlayerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Overlay over the video: its own layout plus the added control components. It forwards play and
 * player states to them, shows and hides them, and feeds them progress once a second while
 * progress updates run. Controls hide themselves 4 s after being shown.
 */
public abstract class BaseVideoController extends FrameLayout implements PlayerControl {
    private static final int HIDE_DELAY = 4000;

    /**
     * Null until setMediaPlayer; it is this controller from then on.
     */
    protected PlayerControl controlWrapper;
    @Nullable
    protected Activity activity;
    protected MediaPlayerControl mediaPlayer;

    private final List<ControlComponent> components = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean showing;
    private boolean locked;
    private boolean fullScreen;
    private boolean viewsReady;

    public BaseVideoController(@NonNull Context context) {
        this(context, null);
    }

    public BaseVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = PlayerUtils.getActivity(context);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
    }

    protected abstract int getLayoutId();

    /**
     * Looks up the views of the layout; runs once, from setupControls.
     */
    protected void initViews() {
    }

    /**
     * Call after the components are added; binds the layout's views.
     */
    public void setupControls() {
        if (!viewsReady) {
            viewsReady = true;
            initViews();
        }
    }

    public void addControlComponent(ControlComponent component) {
        components.add(component);
        if (component.getView() != null && component.getView().getParent() == null) {
            addView(component.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (controlWrapper != null) {
            component.setPlayerControl(controlWrapper);
        }
    }

    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        controlWrapper = this;
        for (ControlComponent component : components) {
            component.setPlayerControl(this);
        }
    }

    public void setPlayState(int playState) {
        onPlayStateChanged(playState);
        for (ControlComponent component : components) {
            component.onPlayStateChanged(playState);
        }
    }

    /**
     * 10 and 11 switch the screen mode; every state also goes to the components.
     */
    public void setPlayerState(int playerState) {
        if (playerState == 10 || playerState == 11) {
            fullScreen = playerState == 11;
            onScreenModeChanged(playerState);
        }
        for (ControlComponent component : components) {
            component.onOrientationChanged(playerState);
        }
    }

    protected void onPlayStateChanged(int playState) {
    }

    protected void onScreenModeChanged(int screenMode) {
    }

    protected void onLockStateChanged(boolean isLock) {
    }

    protected void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Shows the controls and queues their hiding.
     */
    public void show() {
        handler.removeCallbacks(hideRunnable);
        if (!showing) {
            showing = true;
            changeVisibility(true);
        }
        handler.postDelayed(hideRunnable, HIDE_DELAY);
    }

    public void hide() {
        handler.removeCallbacks(hideRunnable);
        if (showing) {
            showing = false;
            changeVisibility(false);
        }
    }

    private final Runnable hideRunnable = this::hide;

    private void changeVisibility(boolean visible) {
        Animation anim = new AlphaAnimation(visible ? 0f : 1f, visible ? 1f : 0f);
        anim.setDuration(300);
        onVisibilityChanged(visible, anim);
        // A locked screen keeps the components hidden.
        if (!locked) {
            for (ControlComponent component : components) {
                component.setVisibleAnimated(visible, anim);
            }
        }
    }

    @Override
    public void toggleLockState() {
        locked = !locked;
        onLockStateChanged(locked);
        for (ControlComponent component : components) {
            component.onOrientationChanged(locked ? 14 : 15);
        }
    }

    @Override
    public void togglePlay() {
        if (mediaPlayer != null) mediaPlayer.togglePlayPause();
    }

    @Override
    public void toggle() {
        togglePlay();
    }

    /**
     * Opens the source again from the start.
     */
    @Override
    public void replay() {
        if (mediaPlayer != null) mediaPlayer.start();
    }

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Turns the activity to landscape or portrait; the player then reports the new screen mode.
     */
    @Override
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        if (activity != null) {
            activity.setRequestedOrientation(fullScreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void start() {
        if (mediaPlayer != null) mediaPlayer.start();
    }

    @Override
    public void resume() {
        if (mediaPlayer != null) mediaPlayer.resume();
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) mediaPlayer.pause();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferedPercent() {
        return mediaPlayer != null ? mediaPlayer.getBufferPercentage() : 0;
    }

    /**
     * The player reports no duration, so components see 0 (a stream of unknown length).
     */
    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int position) {
        if (mediaPlayer != null) mediaPlayer.seekTo(position);
    }

    @Override
    public void startProgressUpdate() {
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
    }

    @Override
    public void stopProgressUpdate() {
        handler.removeCallbacks(progressRunnable);
    }

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            int duration = getDuration();
            int position = getCurrentPosition();
            for (ControlComponent component : components) {
                component.updateProgress(duration, position);
            }
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public boolean hasCutout() {
        return activity != null && NotchUtil.hasNotch(activity);
    }

    /**
     * The status bar height, which covers the cutout.
     */
    @Override
    public int getCutoutHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startProgressUpdate();
        if (showing) {
            handler.postDelayed(hideRunnable, HIDE_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
    }
}
