/*
 * Connects the VodActivity screen's layout to the activity. The constructor resolves each required
 * view id under a root view and casts it to the expected widget type. It stores each view in a
 * field of the activity and attaches click listeners that all forward to the activity's single
 * onClick(View) method. For each view given a listener, it also keeps its own reference so that
 * listener can be removed later. unbind() reverses all of this: it clears the activity's view
 * fields, detaches every listener it set and drops its own references. It may run only once per
 * binding, and construction must happen on the main thread with a source view that contains every
 * id listed.
 */
package com.zensatro.chinatv.iptv.ui.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.widget.MeVipView;
import com.zensatro.chinatv.iptv.widget.vod.VodSwitchLineErrorView;
import com.zensatro.chinatv.iptv.widget.vod.VodSwitchLineTips;
import com.zensatro.chinatv.iptv.widget.vod.VodTipsOpenVipView;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this object can release the bindings through
 * that interface without knowing the activity type.
 */
public class VodActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. The constructor sets it and unbind clears it to null, which is how a
   * second unbind call is detected.
   */
  private VodActivity activity;

  /**
   * Each View field from here down holds a view that was given a click listener, so unbind can
   * reach it again to remove that listener. Views bound without a listener need no such field.
   */
  private View ivBackView;

  private View ivTopShareView;

  private View ivMoreView;

  private View ivPlayOrPauseView;

  private View ivSwitchScreenView;

  private View tvTagView;

  private View rlEpisodeView;

  private View ivPlayOrPauseFullView;

  private View tvRetryView;

  private View ivBackErrorView;

  private View castBtnView;

  private View llCollectView;

  private View llShareView;

  private View llDownloadView;

  private View llRelatedView;

  private View llLockFullView;

  private View llViewTypeView;

  private View llPlaySpeedView;

  private View llNextEpisodeView;

  private View llSwitchEpisodeView;

  private View ivBackCastView;

  private View tvCancelCastView;

  /**
   * Holds root_click, which gets a listener but no field in the activity, so this is the only
   * reference kept to it.
   */
  private View rootClickView;

  /**
   * Marked for the main thread because it reads the view hierarchy and sets listeners. Both
   * arguments must be non-null: a null target fails at the first field assignment, and source is
   * searched for every id, so it must be an ancestor of all of them.
   */
  @UiThread
  public VodActivity_ViewBinding(VodActivity target, View source) {
    this.activity = target;

    // Scratch variable reused for every view that is both stored and clicked, so one instance can
    // be cast into the activity field, kept in a binding field and given a listener.
    View view;
    // Finds and casts in one step. If the layout lacks the id, ButterKnife throws an
    // IllegalStateException whose message includes the quoted field description. A view of an
    // incompatible class also fails here. A layout change therefore shows up at bind time rather
    // than as a null later.
    target.video_container = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'video_container'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tvNetSpeed = Utils.findRequiredViewAsType(source, R.id.tv_net_speed, "field 'tvNetSpeed'", TextView.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    // Clickable views take two steps instead of one. The raw view is found first so the same
    // instance can be kept for unbind and given a listener, and only then is it cast for the
    // activity field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Kept so unbind can detach the listener. The activity field is cleared separately in unbind,
    // so this reference is still needed even though target.ivBack points to the same view.
    ivBackView = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier debounced click's
    // re-enable step has run on the main thread. That enabled flag is shared by every such
    // listener, so tapping two of these controls at once fires only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view itself is passed on, so VodActivity.onClick must tell controls apart by
        // v.getId(). The anonymous class captures the constructor's target parameter, not the
        // activity field, so the listener keeps the activity reachable until unbind removes it.
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llTopLeft = Utils.findRequiredViewAsType(source, R.id.ll_top_left, "field 'llTopLeft'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_top_share, "field 'ivTopShare' and method 'onClick'");
    target.ivTopShare = Utils.castView(view, R.id.iv_top_share, "field 'ivTopShare'", ImageView.class);
    ivTopShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llTopRight = Utils.findRequiredViewAsType(source, R.id.ll_top_right, "field 'llTopRight'", LinearLayout.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_play_or_pause, "field 'ivPlayOrPause' and method 'onClick'");
    target.ivPlayOrPause = Utils.castView(view, R.id.iv_play_or_pause, "field 'ivPlayOrPause'", ImageView.class);
    ivPlayOrPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound without a listener, so onClick never receives the iv_next_episode id from this
    // binding. The next-episode click is wired through ll_next_episode further down.
    target.ivNextEpisode = Utils.findRequiredViewAsType(source, R.id.iv_next_episode, "field 'ivNextEpisode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_switch_screen, "field 'ivSwitchScreen' and method 'onClick'");
    target.ivSwitchScreen = Utils.castView(view, R.id.iv_switch_screen, "field 'ivSwitchScreen'", ImageView.class);
    ivSwitchScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvSwitchEpisode = Utils.findRequiredViewAsType(source, R.id.tv_switch_episode, "field 'tvSwitchEpisode'", TextView.class);
    target.rlOperation = Utils.findRequiredViewAsType(source, R.id.rl_operation, "field 'rlOperation'", RelativeLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvProgramName = Utils.findRequiredViewAsType(source, R.id.tv_program_name, "field 'tvProgramName'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // A TextView that is also clickable. Any view accepts setOnClickListener, so a field's widget
    // type and whether it gets a listener are independent.
    view = Utils.findRequiredView(source, R.id.tv_tag, "field 'tvTag' and method 'onClick'");
    target.tvTag = Utils.castView(view, R.id.tv_tag, "field 'tvTag'", TextView.class);
    tvTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rl_episode is clickable as a whole RelativeLayout, while rv_episode just after it is only
    // bound.
    view = Utils.findRequiredView(source, R.id.rl_episode, "field 'rlEpisode' and method 'onClick'");
    target.rlEpisode = Utils.castView(view, R.id.rl_episode, "field 'rlEpisode'", RelativeLayout.class);
    rlEpisodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both lists are only bound here; no adapter or layout manager is set, so the activity must
    // install them before any items appear.
    target.rvEpisode = Utils.findRequiredViewAsType(source, R.id.rv_episode, "field 'rvEpisode'", RecyclerView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // currentText, seekBar and endText use camel-case ids, unlike the snake-case ids around them.
    // Each R.id constant must match the layout name exactly, so renaming only one side breaks
    // binding with a missing-view error.
    target.currentText = Utils.findRequiredViewAsType(source, R.id.currentText, "field 'currentText'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.endText = Utils.findRequiredViewAsType(source, R.id.endText, "field 'endText'", TextView.class);
    target.flVideoControl = Utils.findRequiredViewAsType(source, R.id.fl_video_control, "field 'flVideoControl'", FrameLayout.class);
    // The gesture overlays come in three groups (volume, brightness, progress), each made of an
    // icon, a text and a RelativeLayout. The getureTv spelling appears in both the ids and the
    // field names, so the layout and the activity must change together if it is ever renamed.
    target.gestureIvPlayerVolume = Utils.findRequiredViewAsType(source, R.id.gesture_iv_player_volume, "field 'gestureIvPlayerVolume'", ImageView.class);
    target.getureTvVolumePercentage = Utils.findRequiredViewAsType(source, R.id.getureTv_volume_percentage, "field 'getureTvVolumePercentage'", TextView.class);
    target.gestureVolumeLayout = Utils.findRequiredViewAsType(source, R.id.gesture_volume_layout, "field 'gestureVolumeLayout'", RelativeLayout.class);
    target.gestureIvPlayerBright = Utils.findRequiredViewAsType(source, R.id.gesture_iv_player_bright, "field 'gestureIvPlayerBright'", ImageView.class);
    target.getureTvBrightPercentage = Utils.findRequiredViewAsType(source, R.id.getureTv_bright_percentage, "field 'getureTvBrightPercentage'", TextView.class);
    target.gestureBrightLayout = Utils.findRequiredViewAsType(source, R.id.gesture_bright_layout, "field 'gestureBrightLayout'", RelativeLayout.class);
    target.gestureIvProgress = Utils.findRequiredViewAsType(source, R.id.gesture_iv_progress, "field 'gestureIvProgress'", ImageView.class);
    target.getureTvProgressTime = Utils.findRequiredViewAsType(source, R.id.getureTv_progress_time, "field 'getureTvProgressTime'", TextView.class);
    target.gestureProgressLayout = Utils.findRequiredViewAsType(source, R.id.gesture_progress_layout, "field 'gestureProgressLayout'", RelativeLayout.class);
    // Separate widgets from the currentText, endText and seekBar bound earlier, so each position
    // display and seek bar exists as two distinct views.
    target.currentTextFull = Utils.findRequiredViewAsType(source, R.id.currentTextFull, "field 'currentTextFull'", TextView.class);
    target.endTextFull = Utils.findRequiredViewAsType(source, R.id.endTextFull, "field 'endTextFull'", TextView.class);
    target.seekbarFull = Utils.findRequiredViewAsType(source, R.id.seekbarFull, "field 'seekbarFull'", SeekBar.class);
    // Second play/pause control; it forwards to the same onClick as iv_play_or_pause and is
    // distinguished from it only by id.
    view = Utils.findRequiredView(source, R.id.iv_play_or_pause_full, "field 'ivPlayOrPauseFull' and method 'onClick'");
    target.ivPlayOrPauseFull = Utils.castView(view, R.id.iv_play_or_pause_full, "field 'ivPlayOrPauseFull'", ImageView.class);
    ivPlayOrPauseFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llBottomFull = Utils.findRequiredViewAsType(source, R.id.ll_bottom_full, "field 'llBottomFull'", LinearLayout.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", FrameLayout.class);
    target.tvPlayError = Utils.findRequiredViewAsType(source, R.id.tv_play_error, "field 'tvPlayError'", TextView.class);
    // tv_retry and iv_back_error both route through onClick, so error-screen actions are handled
    // there by id rather than in this class.
    view = Utils.findRequiredView(source, R.id.tv_retry, "field 'tvRetry' and method 'onClick'");
    target.tvRetry = Utils.castView(view, R.id.tv_retry, "field 'tvRetry'", TextView.class);
    tvRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlPlayError = Utils.findRequiredViewAsType(source, R.id.rl_play_error, "field 'rlPlayError'", RelativeLayout.class);
    target.tvViewType = Utils.findRequiredViewAsType(source, R.id.tv_view_type, "field 'tvViewType'", TextView.class);
    target.tvPlaySpeed = Utils.findRequiredViewAsType(source, R.id.tv_play_speed, "field 'tvPlaySpeed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_error, "field 'ivBackError' and method 'onClick'");
    target.ivBackError = Utils.castView(view, R.id.iv_back_error, "field 'ivBackError'", ImageView.class);
    ivBackErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as the androidx MediaRouteButton, which handles its own clicks and so gets no listener
    // here. By contrast, cast_btn below is a plain ImageView whose clicks go to onClick.
    target.mediaRouteButton = Utils.findRequiredViewAsType(source, R.id.media_route_button, "field 'mediaRouteButton'", MediaRouteButton.class);
    view = Utils.findRequiredView(source, R.id.cast_btn, "field 'castBtn' and method 'onClick'");
    target.castBtn = Utils.castView(view, R.id.cast_btn, "field 'castBtn'", ImageView.class);
    castBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ll_collect is the clickable element, while iv_collect and tv_collect, bound earlier, carry
    // no listeners.
    view = Utils.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'onClick'");
    target.llCollect = Utils.castView(view, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    llCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onClick'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_download, "field 'llDownload' and method 'onClick'");
    // ll_download is cast to FrameLayout, not LinearLayout like the other ll_ ids. The layout must
    // declare it as a FrameLayout or a subclass, or binding fails here.
    target.llDownload = Utils.castView(view, R.id.ll_download, "field 'llDownload'", FrameLayout.class);
    llDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_related, "field 'llRelated' and method 'onClick'");
    target.llRelated = Utils.castView(view, R.id.ll_related, "field 'llRelated'", LinearLayout.class);
    llRelatedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llOperation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'llOperation'", LinearLayout.class);
    // The lock action is wired on ll_lock_full. iv_lock_full, bound later, has no listener.
    view = Utils.findRequiredView(source, R.id.ll_lock_full, "field 'llLockFull' and method 'onClick'");
    target.llLockFull = Utils.castView(view, R.id.ll_lock_full, "field 'llLockFull'", LinearLayout.class);
    llLockFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlFullOperation = Utils.findRequiredViewAsType(source, R.id.rl_full_operation, "field 'rlFullOperation'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_view_type, "field 'llViewType' and method 'onClick'");
    target.llViewType = Utils.castView(view, R.id.ll_view_type, "field 'llViewType'", LinearLayout.class);
    llViewTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_play_speed, "field 'llPlaySpeed' and method 'onClick'");
    target.llPlaySpeed = Utils.castView(view, R.id.ll_play_speed, "field 'llPlaySpeed'", LinearLayout.class);
    llPlaySpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvLineName = Utils.findRequiredViewAsType(source, R.id.tv_line_name, "field 'tvLineName'", TextView.class);
    // Same pattern as the other ll_ rows: this element receives the click, and its id is what
    // onClick sees.
    view = Utils.findRequiredView(source, R.id.ll_next_episode, "field 'llNextEpisode' and method 'onClick'");
    target.llNextEpisode = Utils.castView(view, R.id.ll_next_episode, "field 'llNextEpisode'", LinearLayout.class);
    llNextEpisodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivSwitchEpisode = Utils.findRequiredViewAsType(source, R.id.iv_switch_episode, "field 'ivSwitchEpisode'", ImageView.class);
    // ll_switch_episode receives the click, while ivSwitchEpisode just above and tvSwitchEpisode
    // earlier are bound without listeners.
    view = Utils.findRequiredView(source, R.id.ll_switch_episode, "field 'llSwitchEpisode' and method 'onClick'");
    target.llSwitchEpisode = Utils.castView(view, R.id.ll_switch_episode, "field 'llSwitchEpisode'", LinearLayout.class);
    llSwitchEpisodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivLockFull = Utils.findRequiredViewAsType(source, R.id.iv_lock_full, "field 'ivLockFull'", ImageView.class);
    // Back and cancel controls tied to cast; rl_cast, iv_cast and tv_cast around them are bound
    // without listeners.
    view = Utils.findRequiredView(source, R.id.iv_back_cast, "field 'ivBackCast' and method 'onClick'");
    target.ivBackCast = Utils.castView(view, R.id.iv_back_cast, "field 'ivBackCast'", ImageView.class);
    ivBackCastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivCast = Utils.findRequiredViewAsType(source, R.id.iv_cast, "field 'ivCast'", ImageView.class);
    target.tvCast = Utils.findRequiredViewAsType(source, R.id.tv_cast, "field 'tvCast'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel_cast, "field 'tvCancelCast' and method 'onClick'");
    target.tvCancelCast = Utils.castView(view, R.id.tv_cancel_cast, "field 'tvCancelCast'", TextView.class);
    tvCancelCastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlCast = Utils.findRequiredViewAsType(source, R.id.rl_cast, "field 'rlCast'", RelativeLayout.class);
    // Four custom widgets bound by class. The layout must declare exactly these classes or
    // subclasses, otherwise the cast fails at bind time.
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tipsView'", VodSwitchLineTips.class);
    target.lineErrorView = Utils.findRequiredViewAsType(source, R.id.line_error_view, "field 'lineErrorView'", VodSwitchLineErrorView.class);
    target.tipsOpenView = Utils.findRequiredViewAsType(source, R.id.tips_open_view, "field 'tipsOpenView'", VodTipsOpenVipView.class);
    target.vipView = Utils.findRequiredViewAsType(source, R.id.vip_view, "field 'vipView'", MeVipView.class);
    // root_click is bound for its listener alone, so the description names only the method.
    // Without rootClickView it could not be detached in unbind.
    view = Utils.findRequiredView(source, R.id.root_click, "method 'onClick'");
    rootClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the rest of the method still has the
    // activity while any repeated call sees null.
    VodActivity target = this.activity;
    // A second unbind on the same binding throws, so callers must call it exactly once. The check
    // comes before any change, so nothing is modified on that path.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer references the activity, even though the captured
    // target in each listener still does until those are removed below.
    this.activity = null;

    // Clears every activity field the constructor set, clickable ones included. After unbind,
    // activity code that reads these fields gets null. The views themselves stay in the hierarchy.
    target.video_container = null;
    target.progressBar = null;
    target.tvNetSpeed = null;
    target.rlLoading = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.llTopLeft = null;
    target.ivTopShare = null;
    target.ivMore = null;
    target.llTopRight = null;
    target.topView = null;
    target.ivPlayOrPause = null;
    target.ivNextEpisode = null;
    target.ivSwitchScreen = null;
    target.tvSwitchEpisode = null;
    target.rlOperation = null;
    target.ivLogo = null;
    target.tvProgramName = null;
    target.ivCollect = null;
    target.tvCollect = null;
    target.tvName = null;
    target.tvTag = null;
    target.rlEpisode = null;
    target.rvEpisode = null;
    target.tvRecommend = null;
    target.rvRecommend = null;
    target.llContent = null;
    target.currentText = null;
    target.seekBar = null;
    target.endText = null;
    target.flVideoControl = null;
    target.gestureIvPlayerVolume = null;
    target.getureTvVolumePercentage = null;
    target.gestureVolumeLayout = null;
    target.gestureIvPlayerBright = null;
    target.getureTvBrightPercentage = null;
    target.gestureBrightLayout = null;
    target.gestureIvProgress = null;
    target.getureTvProgressTime = null;
    target.gestureProgressLayout = null;
    target.currentTextFull = null;
    target.endTextFull = null;
    target.seekbarFull = null;
    target.ivPlayOrPauseFull = null;
    target.llBottomFull = null;
    target.contentContainer = null;
    target.tvPlayError = null;
    target.tvRetry = null;
    target.rlPlayError = null;
    target.tvViewType = null;
    target.tvPlaySpeed = null;
    target.ivBackError = null;
    target.mediaRouteButton = null;
    target.castBtn = null;
    target.llCollect = null;
    target.llShare = null;
    target.llDownload = null;
    target.llRelated = null;
    target.llOperation = null;
    target.llLockFull = null;
    target.rlFullOperation = null;
    target.llViewType = null;
    target.llPlaySpeed = null;
    target.tvLineName = null;
    target.llNextEpisode = null;
    target.ivSwitchEpisode = null;
    target.llSwitchEpisode = null;
    target.ivLockFull = null;
    target.ivBackCast = null;
    target.ivCast = null;
    target.tvCast = null;
    target.tvCancelCast = null;
    target.rlCast = null;
    target.tipsView = null;
    target.lineErrorView = null;
    target.tipsOpenView = null;
    target.vipView = null;

    // Listeners are removed separately because each one captured the activity. Without this step,
    // a view outliving the activity would keep it in memory, and a late click could call onClick
    // after its fields were nulled.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivTopShareView.setOnClickListener(null);
    ivTopShareView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    ivPlayOrPauseView.setOnClickListener(null);
    ivPlayOrPauseView = null;
    ivSwitchScreenView.setOnClickListener(null);
    ivSwitchScreenView = null;
    tvTagView.setOnClickListener(null);
    tvTagView = null;
    rlEpisodeView.setOnClickListener(null);
    rlEpisodeView = null;
    ivPlayOrPauseFullView.setOnClickListener(null);
    ivPlayOrPauseFullView = null;
    tvRetryView.setOnClickListener(null);
    tvRetryView = null;
    ivBackErrorView.setOnClickListener(null);
    ivBackErrorView = null;
    castBtnView.setOnClickListener(null);
    castBtnView = null;
    llCollectView.setOnClickListener(null);
    llCollectView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    llDownloadView.setOnClickListener(null);
    llDownloadView = null;
    llRelatedView.setOnClickListener(null);
    llRelatedView = null;
    llLockFullView.setOnClickListener(null);
    llLockFullView = null;
    llViewTypeView.setOnClickListener(null);
    llViewTypeView = null;
    llPlaySpeedView.setOnClickListener(null);
    llPlaySpeedView = null;
    llNextEpisodeView.setOnClickListener(null);
    llNextEpisodeView = null;
    llSwitchEpisodeView.setOnClickListener(null);
    llSwitchEpisodeView = null;
    ivBackCastView.setOnClickListener(null);
    ivBackCastView = null;
    tvCancelCastView.setOnClickListener(null);
    tvCancelCastView = null;
    // The last of the 23 clickable views. These are detached in the same order the constructor
    // attached them, matching the field declarations above.
    rootClickView.setOnClickListener(null);
    rootClickView = null;
  }
}
