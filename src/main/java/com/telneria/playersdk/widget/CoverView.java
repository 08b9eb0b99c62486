/*
 * A cover overlay for the player that shows a thumbnail, a start button, a loading spinner and a
 * network-warning panel. onPlayStateChanged alone decides which of these are visible, and it
 * raises the cover above sibling overlays when it shows it. Tapping the warning panel hides the
 * panel, notifies the optional AutoPlayClickListener, then starts playback through the
 * PlayerControl given to setPlayerControl. The visibility, progress and orientation callbacks of
 * ControlComponent do nothing here.
 */
package com.telneria.playersdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telneria.playersdk.R;
import com.telneria.playersdk.control.PlayerControl;
import com.telneria.playersdk.control.ControlComponent;
import com.telneria.playersdk.listener.AutoPlayClickListener;

public class CoverView extends FrameLayout implements ControlComponent {

    private static final String TAG = CoverView.class.getSimpleName();

    private TextView timeView;
    private TextView statusButton;
    private ImageView startPlayButton;
    private ImageView thumbView;
    private ProgressBar loadingProgress;
    private FrameLayout netWarningLayout;
    /**
     * Set through setPlayerControl; the warning-panel click calls start() on it, so it must be set
     * before that panel can be tapped.
     */
    private PlayerControl playerControl;
    /**
     * Optional: when null, the warning-panel click skips the notification and still starts
     * playback.
     */
    private AutoPlayClickListener autoPlayClickListener;

    public CoverView(@NonNull Context context) {
        super(context);
        initView();
    }

    public CoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CoverView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with attachToRoot true makes the layout's views children of this FrameLayout,
        // which the findViewById calls below rely on.
        LayoutInflater.from(getContext()).inflate(R.layout.vbplayer_layout_standard_control_view, this, true);
        thumbView = findViewById(R.id.thumb);
        startPlayButton = findViewById(R.id.start_play);
        loadingProgress = findViewById(R.id.loading);
        netWarningLayout = findViewById(R.id.net_warning_layout);
        statusButton = findViewById(R.id.status_btn);

        netWarningLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is dismissed before the listener runs and playback starts; only a
                // later state 14 shows it again.
                netWarningLayout.setVisibility(GONE);
                if (getAutoPlayClickListener() != null){
                    getAutoPlayClickListener().onAutoPlayClick();
                }
                playerControl.start();
            }
        });
        timeView = findViewById(R.id.tv_time);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Only the listed states change anything; any other value leaves every view as the last
        // handled state set it.
        switch (playState) {
            case 0:
            case 12:
                setVisibility(VISIBLE);
                // bringToFront moves this view to the end of its parent's children, so it draws
                // above the sibling overlays.
                bringToFront();
                loadingProgress.setVisibility(GONE);
                netWarningLayout.setVisibility(GONE);
                thumbView.setVisibility(VISIBLE);
                startPlayButton.setVisibility(View.VISIBLE);
                break;
            case 7:
                // The cover is re-shown only when it was GONE, so an already visible cover keeps
                // its z-order and its thumbnail and start-button states while the spinner is
                // added.
                if (getVisibility() == GONE) {
                    setVisibility(VISIBLE);
                    bringToFront();
                }
                if (timeView != null){
                    timeView.setVisibility(View.GONE);
                }
                loadingProgress.setVisibility(View.VISIBLE);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 8:
            case 9:
            case 11:
            case 13:
            case 16:
                // The whole cover and every inner view are hidden, so a later state 0, 12 or 14
                // starts from a known layout.
                thumbView.setVisibility(GONE);
                setVisibility(GONE);
                netWarningLayout.setVisibility(GONE);
                loadingProgress.setVisibility(GONE);
                startPlayButton.setVisibility(GONE);
                break;
            case 14:
                setVisibility(VISIBLE);
                bringToFront();
                netWarningLayout.setVisibility(VISIBLE);
                // The panel is also raised inside this view to sit above the thumbnail; the start
                // button and spinner keep whatever visibility they already had.
                netWarningLayout.bringToFront();
                thumbView.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void setPlayerControl(PlayerControl playerControl) {
        this.playerControl = playerControl;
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

    public AutoPlayClickListener getAutoPlayClickListener() {
        return autoPlayClickListener;
    }

    @Nullable
    public View getView() {
        return this;
    }

    public void setAutoPlayClickListener(AutoPlayClickListener autoPlayClickListener) {
        this.autoPlayClickListener = autoPlayClickListener;
    }
}
