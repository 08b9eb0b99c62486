/*
 * A bottom bar for immersive playback with a seek bar and current and total time labels. The
 * player pushes position through updateProgress and play state through onPlayStateChanged. A user
 * drag runs through onStartTrackingTouch, onProgressChanged and onStopTrackingTouch, which pause
 * the player, preview the target time, then seek and resume. The seeking flag links the two paths
 * so that player updates stop while the user drags. onOrientationChanged pads the bar away from a
 * display cutout.
 */
package com.telneria.playersdk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telneria.playersdk.R;
import com.telneria.playersdk.control.PlayerControl;
import com.telneria.playersdk.control.ControlComponent;
import com.telneria.playersdk.utils.PlayerUtils;

public class ImmerBottomControlView extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ControlComponent {

    private TextView currTimeView;
    private TextView totalTimeView;
    private SeekBar seekBar;

    protected PlayerControl playerControl;

    /**
     * True from onStartTrackingTouch until onStopTrackingTouch; while it is set, updateProgress
     * ignores player updates so they cannot move the bar under the user's finger.
     */
    private boolean seeking;
    private LinearLayout bottomContainer;

    public ImmerBottomControlView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ImmerBottomControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ImmerBottomControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // INVISIBLE rather than GONE keeps the bar's layout space reserved while it is hidden.
        setVisibility(INVISIBLE);
        // getLayoutId is protected so a subclass can supply another layout, which must still
        // contain the IDs looked up below.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        bottomContainer = findViewById(R.id.bottom_container);
        totalTimeView = findViewById(R.id.total_time);
        currTimeView = findViewById(R.id.curr_time);
        seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // States 0, 2, 3, 4 and 12 hide the bar and clear both the played and buffered progress,
        // so a restart does not show stale positions.
        switch (playState) {
            case 0:
            case 2:
            case 3:
            case 4:
            case 12:
                setVisibility(INVISIBLE);
                seekBar.setProgress(0);
                seekBar.setSecondaryProgress(0);
                break;
            case 8:
                setVisibility(VISIBLE);
                // State 8 shows the bar and at once asks the player to resume; states not listed
                // keep the current visibility.
                playerControl.resume();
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
    public void setVisibleAnimated(boolean visible, Animation anim) {
        //nothing to do
    }

    @Override
    public void setVisible(boolean visible) {
        setVisibleAnimated(!visible, null);
    }

    @Override
    public void updateProgress(int duration, int position) {

        if (seeking) return;

        if (seekBar != null) {
            if (duration > 0) {
                seekBar.setEnabled(true);
                // Multiplying by 1.0 first avoids integer division, e.g. position 50000 of
                // duration 200000 with a max of 1000 gives 0.25 × 1000 = 250.
                int pos = (int) (1.0 * position / duration * seekBar.getMax());
                seekBar.setProgress(pos);
            } else {
                seekBar.setEnabled(false);
            }
            // Buffering is a percentage scaled by ten, so 40 gives 400; from 95 upward the
            // secondary bar is filled to the seek bar's max.
            int percent = playerControl.getBufferedPercent();
            if (percent >= 95) { //解决缓冲进度不能100%问题
                seekBar.setSecondaryProgress(seekBar.getMax());
            } else {
                seekBar.setSecondaryProgress(percent * 10);
            }
        }

        if (totalTimeView != null) {
            totalTimeView.setText(PlayerUtils.formatTime(duration));
        }
        if (currTimeView != null) {
            currTimeView.setText(PlayerUtils.formatTime(position));
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // The orientation argument is ignored; the activity's requested orientation decides which
        // side gets padding equal to the cutout height, and any other orientation leaves padding
        // unchanged.
        Activity activity = PlayerUtils.getActivity(getContext());
        if (activity != null && playerControl.hasCutout()) {
            int orientation1 = activity.getRequestedOrientation();
            if (orientation1 == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                bottomContainer.setPadding(0, 0, 0, 0);
                seekBar.setPadding(0, 0, 0, 0);
            } else if (orientation1 == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                bottomContainer.setPadding(playerControl.getCutoutHeight(), 0, 0, 0);
                seekBar.setPadding(playerControl.getCutoutHeight(), 0, 0, 0);
            } else if (orientation1 == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                bottomContainer.setPadding(0, 0, playerControl.getCutoutHeight(), 0);
                seekBar.setPadding(0, 0, playerControl.getCutoutHeight(), 0);
            }
        }
    }

    protected int getLayoutId() {
        return R.layout.vbplayer_layout_immer_botttom_control_view;
    }

    @Nullable
    public View getView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.fullscreen) {
            playerControl.setFullScreen(true);
        } else if (i == R.id.iv_mute) {
            playerControl.toggle();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }

        long duration = playerControl.getDuration();
        // The product is computed in long to avoid overflow, e.g. duration 200000 and progress 250
        // with a max of 1000 preview 50000.
        long newPosition = (duration * progress) / this.seekBar.getMax();
        if (getContext() != null){
            // The thumb drawable is set only during user drags; onStopTrackingTouch clears it
            // again.
            this.seekBar.setThumb(ContextCompat.getDrawable(getContext() ,R.drawable.ic_seek_bar));
        }
        if (currTimeView != null) currTimeView.setText(PlayerUtils.formatTime((int) newPosition));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // seeking must be set before progress updates stop, so that no late update from the player
        // overwrites the drag.
        seeking = true;
        playerControl.pause();
        playerControl.stopProgressUpdate();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // The duration is widened to long before multiplying, and the same progress-to-time
        // formula as the preview is used, so the seek lands on the time that was shown.
        playerControl.seekTo((int) ((long) playerControl.getDuration() * seekBar.getProgress() / this.seekBar.getMax()));
        seeking = false;
        playerControl.resume();
        playerControl.startProgressUpdate();
        // Removes the drag thumb, so the bar shows no thumb until the next drag.
        this.seekBar.setThumb(null);
    }
}
