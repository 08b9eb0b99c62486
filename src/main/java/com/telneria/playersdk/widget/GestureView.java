/*
 * An overlay for gesture feedback that inflates an icon, a percent label, a percent progress bar
 * and a center container, but drives only its own visibility. It starts GONE. onPlayStateChanged
 * shows it for every play state except 0, 5, 11 and 13. The visibility, animation, progress and
 * orientation callbacks of ControlComponent leave it untouched.
 */
package com.telneria.playersdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telneria.playersdk.R;
import com.telneria.playersdk.control.PlayerControl;
import com.telneria.playersdk.control.ControlComponent;

public class GestureView extends FrameLayout implements ControlComponent{

    private LinearLayout centerContainer;
    private ImageView iconView;
    private TextView percentView;
    private ProgressBar percentProgress;
    private PlayerControl playerControl;

    public GestureView(@NonNull Context context) {
        super(context);
        initView();
    }

    public GestureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GestureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Hidden before inflation, so nothing shows until the first play state that turns the view
        // on.
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.vbplayer_layout_gesture_control_view, this, true);
        iconView = findViewById(R.id.iv_icon);
        percentProgress = findViewById(R.id.pro_percent);
        percentView = findViewById(R.id.tv_percent);
        centerContainer = findViewById(R.id.center_container);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // This works as an exclusion list: state 7 gives VISIBLE and state 5 gives GONE, and any
        // state value not named here shows the view.
        setVisibility(playState != 0
                && playState != 5
                && playState != 13
                && playState != 11 ? VISIBLE : GONE);

    }

    @Override
    public void setPlayerControl(PlayerControl playerControl) {
        // Only stored; no method in this class calls into it.
        this.playerControl = playerControl;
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

    @Override
    public void setVisibleAnimated(boolean visible, Animation anim) {
        // nothing to do
    }
}
