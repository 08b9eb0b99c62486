/*
 * A bottom control bar for on-demand video with a play button, a seek bar, time labels, a
 * fullscreen button and a thin bottom progress bar. The player feeds it through updateProgress,
 * onPlayStateChanged and onOrientationChanged. The user drives it through clicks and seek-bar
 * drags, which call back into PlayerControl. videoDuration, cached on each progress update, and
 * the seeking flag tie the two paths together. setVisibleAnimated switches between the full bar
 * and, when enabled, the thin progress strip.
 */
package com.telneria.playersdk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telneria.playersdk.R;
import com.telneria.playersdk.control.PlayerControl;
import com.telneria.playersdk.control.ControlComponent;
import com.telneria.playersdk.utils.PlayerUtils;

public class VodBottomControlView extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ControlComponent {

    protected ImageView playButton;
    protected TextView currTimeView;
    protected TextView totalTimeView;
    protected ImageView fullscreenButton;
    protected SeekBar seekBar;
    protected ProgressBar bottomProgress;
    protected LinearLayout bottomContainer;

    protected PlayerControl playerControl;

    /**
     * True while the user drags the seek bar; updateProgress still records the duration but
     * changes no widgets while it is set.
     */
    private boolean seeking;
    private boolean locked;
    /**
     * When true, hiding the bar fades in bottomProgress and showing the bar hides it; initView
     * sets it to false.
     */
    private boolean animateProgress;
    /**
     * The latest duration from updateProgress, used to turn drag progress into a time without
     * querying the player.
     */
    private int videoDuration;


    public VodBottomControlView(@NonNull Context context) {
        super(context);
        initView();
    }

    public VodBottomControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VodBottomControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        animateProgress = false;
        locked = false;
        // The bar starts GONE and is shown through setVisibleAnimated.
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        fullscreenButton = findViewById(R.id.fullscreen);
        // This view handles clicks for both the fullscreen button and the play button, and onClick
        // dispatches on the view ID.
        fullscreenButton.setOnClickListener(this);
        bottomContainer = findViewById(R.id.bottom_container);
        seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        totalTimeView = findViewById(R.id.total_time);
        currTimeView = findViewById(R.id.curr_time);
        playButton = findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        bottomProgress = findViewById(R.id.bottom_progress);

        // On API 22 and below, the seek bar's height from the layout is replaced with
        // WRAP_CONTENT; the params exist because the layout was attached above.
        if (Build.VERSION.SDK_INT <= 22) {
            seekBar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        String msg = "onPlayStateChanged playState =" + playState;
        // States 0, 2, 3, 4, 11 and 12 hide the bar and zero both bars' played and buffered
        // progress, while 5 and 13 only hide it. States 7, 8 and 9 set the play button's selected
        // state.
        switch (playState) {
            case 0:
            case 2:
            case 3:
            case 4:
            case 11:
            case 12:
                setVisibility(GONE);
                bottomProgress.setProgress(0);
                bottomProgress.setSecondaryProgress(0);
                seekBar.setProgress(0);
                seekBar.setSecondaryProgress(0);
                break;
            case 5:
            case 13:
                setVisibility(GONE);
                break;
            case 7:
                // State 7 mirrors the player's actual playing flag; state 8 forces selected and
                // resumes, and state 9 clears it.
                playButton.setSelected(playerControl.isPlaying());
                break;
            case 8:
                playButton.setSelected(true);
                playerControl.resume();
                break;
            case 9:
                playButton.setSelected(false);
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
        // Showing makes both this view and the container visible; hiding below changes only the
        // container, so this view stays VISIBLE and can keep displaying bottomProgress.
        if (visible) {
            this.setVisibility(VISIBLE);
            bottomContainer.setVisibility(VISIBLE);
            if (anim != null) {
                bottomContainer.startAnimation(anim);
            }
            if (animateProgress) {
                bottomProgress.setVisibility(GONE);
            }
        }
        else {
            bottomContainer.setVisibility(GONE);
            if (anim != null) {
                bottomContainer.startAnimation(anim);
            }
            if (animateProgress) {
                bottomProgress.setVisibility(VISIBLE);
                // The thin progress strip fades from transparent to opaque over 300 ms when the
                // full bar goes away.
                AlphaAnimation animation = new AlphaAnimation(0f, 1f);
                animation.setDuration(300);
                bottomProgress.startAnimation(animation);
            }
        }
    }

    @Override
    public void setVisible(boolean visible) {
        setVisibleAnimated(!visible, null);
    }

    @Override
    public void updateProgress(int duration, int position) {
        // Stored before the seeking check, so a drag in progress still uses the newest duration.
        videoDuration = duration;
        if (seeking) return;
        if (seekBar != null) {
            if (duration > 0) {
                seekBar.setEnabled(true);
                // Both bars get the same value, e.g. position 30000 of duration 120000 with a max
                // of 1000 gives 250; a non-positive duration disables the seek bar and leaves
                // progress unchanged.
                int pos = (int) (1.0 * position / duration * seekBar.getMax());
                seekBar.setProgress(pos);
                bottomProgress.setProgress(pos);
            } else {
                seekBar.setEnabled(false);
            }
            // Each bar's buffered value is the percentage times ten, and from 95 upward each is
            // filled to its own max.
            int percent = playerControl.getBufferedPercent();
            if (percent >= 95) { //解决缓冲进度不能100%问题
                seekBar.setSecondaryProgress(seekBar.getMax());
                bottomProgress.setSecondaryProgress(bottomProgress.getMax());
            } else {
                seekBar.setSecondaryProgress(percent * 10);
                bottomProgress.setSecondaryProgress(percent * 10);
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
        // Value 10 clears and 11 sets the fullscreen button's selected state, while 14 and 15 set
        // and clear locked. The cutout padding below runs for every value.
        switch (orientation) {
            case 10:
                fullscreenButton.setSelected(false);
                break;
            case 11:
                fullscreenButton.setSelected(true);
                break;
            case 14:
                locked = true;
                break;
            case 15:
                locked = false;
                break;
            default:
                break;
        }
        // The padding follows the activity's requested orientation, not the argument: landscape
        // pads the left side and reverse landscape the right side by the cutout height, and
        // portrait clears both.
        Activity activity = PlayerUtils.getActivity(getContext());
        if (activity != null && playerControl.hasCutout()) {
            int orientation1 = activity.getRequestedOrientation();
            if (orientation1 == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                bottomContainer.setPadding(0, 0, 0, 0);
                bottomProgress.setPadding(0, 0, 0, 0);
            } else if (orientation1 == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                bottomContainer.setPadding(playerControl.getCutoutHeight(), 0, 0, 0);
                bottomProgress.setPadding(playerControl.getCutoutHeight(), 0, 0, 0);
            } else if (orientation1 == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                bottomContainer.setPadding(0, 0, playerControl.getCutoutHeight(), 0);
                bottomProgress.setPadding(0, 0, playerControl.getCutoutHeight(), 0);
            }
        }

    }

    protected int getLayoutId() {
        return R.layout.vbplayer_layout_vod_control_view;
    }

    @Nullable
    public View getView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.fullscreen) {
            // Fullscreen flips the player's current state rather than keeping a local flag, so the
            // button stays in step with fullscreen changes made elsewhere.
            playerControl.setFullScreen(!playerControl.isFullScreen());
        } else if (i == R.id.iv_play) {
            playerControl.toggle();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }

        long duration = videoDuration;
        // The preview time uses the cached videoDuration computed in long, e.g. duration 120000
        // and progress 500 with a max of 1000 give 60000.
        long newPosition = (duration * progress) / bottomProgress.getMax();
        if (currTimeView != null) currTimeView.setText(PlayerUtils.formatTime((int) newPosition));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The flag is raised before pausing and stopping updates, so no further update moves the
        // bar during the drag.
        seeking = true;
        playerControl.pause();
        playerControl.stopProgressUpdate();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // The seek uses the same formula as the preview, with the duration widened to long before
        // multiplying; progress updates restart only after seeking is cleared and playback
        // resumes.
        playerControl.seekTo((int) ((long) videoDuration * seekBar.getProgress() / bottomProgress.getMax()));
        seeking = false;
        playerControl.resume();
        playerControl.startProgressUpdate();
    }
}
