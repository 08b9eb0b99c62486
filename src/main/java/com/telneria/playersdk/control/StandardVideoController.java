package com.telneria.playersdk.control;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tg.virtualbox.utils.LogUtils;
import com.telneria.playersdk.R;
import com.telneria.playersdk.utils.PlayerUtils;
import com.telneria.playersdk.utils.ViewUtils;

/**
 * Overlay controller that wires the lock, play, loading and replay views from its layout and maps
 * player state, visibility and screen-mode callbacks onto them.
 */
public class StandardVideoController extends OnVideoTouchController implements View.OnClickListener {

    private static final String LOG_TAG = StandardVideoController.class.getSimpleName();
    protected LinearLayout replayLayout;
    protected ProgressBar loadingProgress;
    protected ImageView lockView;
    protected ImageView playButton;

    public StandardVideoController(@NonNull Context context) {
        super(context);
    }

    public StandardVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StandardVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        // The parent setup runs before these lookups. Every id below must exist in the layout from
        // getLayoutId(), or the listener calls throw NullPointerException.
        super.initViews();

        lockView = findViewById(R.id.lock);
        lockView.setOnClickListener(this);
        loadingProgress = findViewById(R.id.loading);
        playButton = findViewById(R.id.play_btn);
        playButton.setOnClickListener(this);
        replayLayout = findViewById(R.id.lay_replay);
        replayLayout.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vbplayer_layout_standard_control_view;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Clicks are ignored until controlWrapper is set. It is read once, so the check and the
        // call use the same instance.
        PlayerControl playerControl = controlWrapper;

        if (playerControl != null) {
            if (i == R.id.lock) {
                playerControl.toggleLockState();
            } else if (i == R.id.play_btn) {
                playerControl.togglePlay();
            } else if (i == R.id.lay_replay) {
                playerControl.replay();
            }
        }
    }

    @Override
    protected void onLockStateChanged(boolean isLock) {
        super.onLockStateChanged(isLock);
        // Every call shows a toast, so re-applying the same lock state shows it again.
        if (isLock) {
            lockView.setSelected(true);
            Toast.makeText(getContext(), R.string.mgplayer_locked, Toast.LENGTH_SHORT).show();
        } else {
            lockView.setSelected(false);
            Toast.makeText(getContext(), R.string.mgplayer_unlocked, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        // States not listed leave every view unchanged.
        switch (playState) {
            case 0:
            case 2:
            case 3:
            case 4:
                lockView.setSelected(false);
                System.out.println("mLoadingProgress setVisibility(GONE)  playState =" + playState);
                loadingProgress.setVisibility(GONE);
                ViewUtils.setVisibility(replayLayout, GONE);
                return;
            case 5:
            case 7:
                loadingProgress.setVisibility(VISIBLE);
                ViewUtils.setVisibility(replayLayout, GONE);
                return;
            // State 8 selects the play button and then shares the hiding steps of 6 and 13. State
            // 9 clears the selection but leaves the button's visibility alone.
            case 8:
                playButton.setSelected(true);
                // falls through to hide the play button and loading view
            case 6:
            case 13:
                playButton.setVisibility(GONE);
                LogUtils.debug(LOG_TAG, "mLoadingProgress setVisibility(GONE)  playState =" + playState);
                loadingProgress.setVisibility(GONE);
                ViewUtils.setVisibility(replayLayout, GONE);
                return;
            case 9:
                playButton.setSelected(false);
                LogUtils.debug(LOG_TAG, "mLoadingProgress setVisibility(GONE)  playState =" + playState);
                loadingProgress.setVisibility(GONE);
                ViewUtils.setVisibility(replayLayout, GONE);
                return;
            // This is the only state that shows the replay layout. It also hides the lock and play
            // buttons and clears the lock selection.
            case 11:
                LogUtils.debug(LOG_TAG, "mLoadingProgress setVisibility(GONE)  playState =" + playState);
                loadingProgress.setVisibility(GONE);
                lockView.setVisibility(GONE);
                lockView.setSelected(false);
                playButton.setVisibility(GONE);
                ViewUtils.setVisibility(replayLayout, VISIBLE);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible, Animation anim) {
        super.onVisibilityChanged(isVisible, anim);
        // Requires controlWrapper to be set. Unlike onClick, there is no null check here.
        if (controlWrapper.isFullScreen()) {
            if (isVisible) {
                // Show and animate only when the lock is gone, so repeated show calls don't
                // restart the animation.
                if (lockView.getVisibility() == GONE) {
                    lockView.setVisibility(VISIBLE);
                    if (anim != null) {
                        lockView.startAnimation(anim);
                    }
                }
            } else {
                lockView.setVisibility(GONE);
                if (anim != null) {
                    lockView.startAnimation(anim);
                }
            }
        }
        // The play button is hidden on both show and hide, whatever the screen mode.
        playButton.setVisibility(GONE);
    }

    @Override
    protected void onScreenModeChanged(int screenMode) {
        super.onScreenModeChanged(screenMode);
        // Modes other than 10 and 11 keep the lock's current visibility and layout params.
        switch (screenMode) {
            case 10:
                setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                lockView.setVisibility(GONE);
                break;
            case 11:
                if (isShowing()) {
                    lockView.setVisibility(VISIBLE);
                } else {
                    lockView.setVisibility(GONE);
                }

                break;
        }
        // The mode handling above always runs. Margin adjustment needs an activity and a cutout.
        if (activity == null || !hasCutout()) {
            return;
        }
        int orientation = activity.getRequestedOrientation();
        int dp24 = PlayerUtils.dp2px(getContext(), 24);
        int cutoutHeight = getCutoutHeight();
        FrameLayout.LayoutParams lp;
        // Landscape adds the cutout height to both side margins. For example, 24dp at density 3 is
        // 72px, and with an 80px cutout that gives 152px per side. Portrait and reverse landscape
        // use 24dp only. Other orientations keep their margins.
        switch (orientation) {
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                lp = (FrameLayout.LayoutParams) lockView.getLayoutParams();
                lp.setMargins(dp24, 0, dp24, 0);
                break;
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                lp = (FrameLayout.LayoutParams) lockView.getLayoutParams();
                lp.setMargins(dp24 + cutoutHeight, 0, dp24 + cutoutHeight, 0);
                break;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                lp = (FrameLayout.LayoutParams) lockView.getLayoutParams();
                lp.setMargins(dp24, 0, dp24, 0);
                break;
        }
    }
}
