package com.telneria.playersdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telneria.playersdk.R;
import com.telneria.playersdk.control.PlayerControl;
import com.telneria.playersdk.control.ControlComponent;

/**
 * Loading overlay. It appears only for state 17 and hides for the listed states.
 */
public class VideoLoadingView extends FrameLayout implements ControlComponent {

    private FloatLoadingView loadingView;

    public VideoLoadingView(@NonNull Context context) {
        super(context);
        initView();
    }

    public VideoLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VideoLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.vbplayer_float_container, this, true);
        loadingView = findViewById(R.id.float_loading);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // States not listed leave the current visibility unchanged.
        switch (playState) {
            case 0:
            case 3:
            case 4:
            case 9:
            case 11:
            case 12:
            case 13:
            case 14:
            case 16:
            case 18:
                setVisibility(GONE);
                break;
            // Brought to front before it becomes visible, so it covers sibling layers from the
            // first frame.
            case 17:
                bringToFront();
                setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * This view never calls the player, so the control is not kept.
     */
    @Override
    public void setPlayerControl(PlayerControl playerControl) {
        //nothing to do
    }

    @Override
    public void setVisibleAnimated(boolean visible, Animation anim){
        // nothing to do
    }

    @Override
    public void setVisible(boolean visible) {
        // nothing to do
    }

    @Override
    public void updateProgress(int duration, int position) {
        // nothing to do
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // nothing to do
    }

    @Nullable
    public View getView() {
        return this;
    }
}
