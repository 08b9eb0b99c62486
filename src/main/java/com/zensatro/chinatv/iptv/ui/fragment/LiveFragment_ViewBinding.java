/*
 * Connects a LiveFragment to the views of a layout that has already been inflated. The constructor
 * finds each required view under the source root by resource id, casts it to the widget type the
 * fragment field expects, and stores it in that field. Clickable views also get a debouncing
 * listener that forwards every click to the fragment's single onClick(View), and the binding keeps
 * its own reference to each of those views. unbind() must be called exactly once; it nulls the
 * fragment fields and detaches the listeners, and a second call throws.
 */
package com.zensatro.chinatv.iptv.ui.fragment;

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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.widget.SearchInputView;

/**
 * Implements ButterKnife's Unbinder, so the fragment can keep this object as the handle through
 * which unbind() releases everything the constructor set up.
 */
public class LiveFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is set in the constructor and cleared by unbind(),
   * and null here is the marker that the bindings have already been released.
   */
  private LiveFragment target;

  /**
   * Each view* field keeps a clickable view found in the constructor. unbind() needs these to
   * remove the listeners, because it nulls the fragment's own fields first.
   */
  private View viewIvBack;

  private View viewIvCollect;

  private View viewIvShare;

  private View viewIvMore;

  private View viewIvPlayOrPause;

  private View viewIvSwitchScreen;

  private View viewIvProgram;

  private View viewIvPlayOrPauseFull;

  private View viewTvJoinGroup;

  private View viewRlCollect;

  private View viewTvRefresh;

  private View viewLlReview;

  private View viewLlViewType;

  private View viewLlDefinition;

  private View viewLlChangeChannel;

  private View viewLlBackLive;

  /**
   * tv_overlay is bound only for its click and has no fragment field, so this reference is the
   * only handle the binding has for detaching its listener.
   */
  private View viewTvOverlay;

  /**
   * Must run on the UI thread, after a layout containing every id below has been inflated under
   * source. If an id is missing from that tree, findRequiredView throws; if a view is of the wrong
   * class, the cast helpers throw. Either way the error names the field or method from the
   * description string.
   */
  @UiThread
  public LiveFragment_ViewBinding(final LiveFragment target, View source) {
    this.target = target;

    // Reused scratch variable that holds each clickable view between its untyped lookup, its cast
    // into the fragment field and its listener registration.
    View view;
    // The resource id name need not match the field name; for example, ivLogo comes from
    // iv_logo_left. The quoted description is used only in error messages.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo_left, "field 'ivLogo'", ImageView.class);
    // SearchInputView is a project widget; the lookup passes only if the view is that class or a
    // subclass of it.
    target.searchInputView = Utils.findRequiredViewAsType(source, R.id.search_input_view, "field 'searchInputView'", SearchInputView.class);
    target.homeHeader = Utils.findRequiredViewAsType(source, R.id.home_header, "field 'homeHeader'", LinearLayout.class);
    target.flVideoContainer = Utils.findRequiredViewAsType(source, R.id.fl_video_container, "field 'flVideoContainer'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvNetSpeed = Utils.findRequiredViewAsType(source, R.id.tv_net_speed, "field 'tvNetSpeed'", TextView.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    // Clickable views are fetched untyped first, so the same View object can be cast into the
    // fragment field and also given a listener. The description names both the field and the
    // method, so a missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    // castView only narrows the type of the view already found, throwing if it is not an
    // ImageView; it does not search the tree again.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The anonymous listener captures target, so the view keeps the fragment reachable until
    // unbind() removes the listener. DebouncingOnClickListener drops further clicks on any
    // debounced view until its re-enable post runs on the main thread, and only then calls
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view routes to this same handler, so the fragment's onClick must tell
        // them apart by the id of v.
        target.onClick(v);
      }
    });
    target.tvReviewTag = Utils.findRequiredViewAsType(source, R.id.tv_review_tag, "field 'tvReviewTag'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvProgramName = Utils.findRequiredViewAsType(source, R.id.tv_program_name, "field 'tvProgramName'", TextView.class);
    target.llTopLeft = Utils.findRequiredViewAsType(source, R.id.ll_top_left, "field 'llTopLeft'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onClick'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    viewIvCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    viewIvMore = view;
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
    viewIvPlayOrPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch_screen, "field 'ivSwitchScreen' and method 'onClick'");
    target.ivSwitchScreen = Utils.castView(view, R.id.iv_switch_screen, "field 'ivSwitchScreen'", ImageView.class);
    viewIvSwitchScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_program, "field 'ivProgram' and method 'onClick'");
    target.ivProgram = Utils.castView(view, R.id.iv_program, "field 'ivProgram'", ImageView.class);
    viewIvProgram = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlOperation = Utils.findRequiredViewAsType(source, R.id.rl_operation, "field 'rlOperation'", RelativeLayout.class);
    target.currentTextFull = Utils.findRequiredViewAsType(source, R.id.current_textfull, "field 'currentTextFull'", TextView.class);
    target.endTextFull = Utils.findRequiredViewAsType(source, R.id.end_textfull, "field 'endTextFull'", TextView.class);
    // The seek bar is bound only as a field; this class registers no change listener on it.
    target.seekbarFull = Utils.findRequiredViewAsType(source, R.id.seekbar_full, "field 'seekbarFull'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_play_or_pause_full, "field 'ivPlayOrPauseFull' and method 'onClick'");
    target.ivPlayOrPauseFull = Utils.castView(view, R.id.iv_play_or_pause_full, "field 'ivPlayOrPauseFull'", ImageView.class);
    viewIvPlayOrPauseFull = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvBackLive, tvDefinition and tvChangeChannel are bound here as plain text fields. The
    // clickable ll_back_live, ll_definition and ll_change_channel views are bound separately
    // further down.
    target.tvBackLive = Utils.findRequiredViewAsType(source, R.id.tv_back_live, "field 'tvBackLive'", TextView.class);
    target.tvDefinition = Utils.findRequiredViewAsType(source, R.id.tv_definition, "field 'tvDefinition'", TextView.class);
    target.tvChangeChannel = Utils.findRequiredViewAsType(source, R.id.tv_change_channel, "field 'tvChangeChannel'", TextView.class);
    target.llBottomFull = Utils.findRequiredViewAsType(source, R.id.ll_bottom_full, "field 'llBottomFull'", LinearLayout.class);
    target.ivPlayError = Utils.findRequiredViewAsType(source, R.id.iv_play_error, "field 'ivPlayError'", ImageView.class);
    target.tvPlayError = Utils.findRequiredViewAsType(source, R.id.tv_play_error, "field 'tvPlayError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_join_group, "field 'tvJoinGroup' and method 'onClick'");
    // tv_join_group is cast to TextView rather than ImageView. castView checks the runtime class,
    // so a Button, which extends TextView, would also pass.
    target.tvJoinGroup = Utils.castView(view, R.id.tv_join_group, "field 'tvJoinGroup'", TextView.class);
    viewTvJoinGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlPlayError = Utils.findRequiredViewAsType(source, R.id.rl_play_error, "field 'rlPlayError'", RelativeLayout.class);
    // RecyclerViews are bound as bare views; this class sets no adapter or layout manager on them.
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
    target.rvChannel = Utils.findRequiredViewAsType(source, R.id.rv_channel, "field 'rvChannel'", RecyclerView.class);
    target.ivLiveCollect = Utils.findRequiredViewAsType(source, R.id.iv_live_collect, "field 'ivLiveCollect'", ImageView.class);
    target.tvCollectTitle = Utils.findRequiredViewAsType(source, R.id.tv_collect_title, "field 'tvCollectTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_collect, "field 'rlCollect' and method 'onClick'");
    // The whole RelativeLayout is the click target, so a tap anywhere inside it that no child
    // consumes reaches this listener.
    target.rlCollect = Utils.castView(view, R.id.rl_collect, "field 'rlCollect'", RelativeLayout.class);
    viewRlCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvCollect = Utils.findRequiredViewAsType(source, R.id.rv_collect, "field 'rvCollect'", RecyclerView.class);
    target.tvRecentTitle = Utils.findRequiredViewAsType(source, R.id.tv_recent_title, "field 'tvRecentTitle'", TextView.class);
    target.llRecent = Utils.findRequiredViewAsType(source, R.id.ll_recent, "field 'llRecent'", LinearLayout.class);
    target.rvRecent = Utils.findRequiredViewAsType(source, R.id.rv_recent, "field 'rvRecent'", RecyclerView.class);
    target.llHot = Utils.findRequiredViewAsType(source, R.id.ll_hot, "field 'llHot'", LinearLayout.class);
    target.rvHot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'rvHot'", RecyclerView.class);
    target.llBottomContent = Utils.findRequiredViewAsType(source, R.id.ll_bottom_content, "field 'llBottomContent'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.nsvContent = Utils.findRequiredViewAsType(source, R.id.nsv_content, "field 'nsvContent'", NestedScrollView.class);
    target.tvViewType = Utils.findRequiredViewAsType(source, R.id.tv_view_type, "field 'tvViewType'", TextView.class);
    target.flVideoControl = Utils.findRequiredViewAsType(source, R.id.fl_video_control, "field 'flVideoControl'", FrameLayout.class);
    target.tvNetworkError = Utils.findRequiredViewAsType(source, R.id.tv_network_error, "field 'tvNetworkError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onClick'");
    target.tvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    viewTvRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlNetworkError = Utils.findRequiredViewAsType(source, R.id.rl_network_error, "field 'rlNetworkError'", RelativeLayout.class);
    target.rvProgram = Utils.findRequiredViewAsType(source, R.id.rv_program, "field 'rvProgram'", RecyclerView.class);
    // llReviewView is cast to RelativeLayout, so the element with id ll_review_view in the layout
    // must be a RelativeLayout or a subclass, whatever its name suggests.
    target.llReviewView = Utils.findRequiredViewAsType(source, R.id.ll_review_view, "field 'llReviewView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_review, "field 'llReview' and method 'onClick'");
    target.llReview = Utils.castView(view, R.id.ll_review, "field 'llReview'", LinearLayout.class);
    viewLlReview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_view_type, "field 'llViewType' and method 'onClick'");
    target.llViewType = Utils.castView(view, R.id.ll_view_type, "field 'llViewType'", LinearLayout.class);
    viewLlViewType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llSubtitles = Utils.findRequiredViewAsType(source, R.id.ll_subtitles, "field 'llSubtitles'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_definition, "field 'llDefinition' and method 'onClick'");
    target.llDefinition = Utils.castView(view, R.id.ll_definition, "field 'llDefinition'", LinearLayout.class);
    viewLlDefinition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_channel, "field 'llChangeChannel' and method 'onClick'");
    target.llChangeChannel = Utils.castView(view, R.id.ll_change_channel, "field 'llChangeChannel'", LinearLayout.class);
    viewLlChangeChannel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back_live, "field 'llBackLive' and method 'onClick'");
    target.llBackLive = Utils.castView(view, R.id.ll_back_live, "field 'llBackLive'", LinearLayout.class);
    viewLlBackLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlFullOperation = Utils.findRequiredViewAsType(source, R.id.rl_full_operation, "field 'rlFullOperation'", RelativeLayout.class);
    target.llLive = Utils.findRequiredViewAsType(source, R.id.ll_live, "field 'llLive'", LinearLayout.class);
    target.notVipLayout = Utils.findRequiredViewAsType(source, R.id.not_vip_layout, "field 'notVipLayout'", LinearLayout.class);
    // tbLayout is looked up under tab_layout and must be a Material TabLayout.
    target.tbLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tbLayout'", TabLayout.class);
    // hideView is the only ConstraintLayout bound here, so hide_view must be a ConstraintLayout or
    // a subclass.
    target.hideView = Utils.findRequiredViewAsType(source, R.id.hide_view, "field 'hideView'", ConstraintLayout.class);
    target.hideImg = Utils.findRequiredViewAsType(source, R.id.hide_img, "field 'hideImg'", ImageView.class);
    // Only the click is bound for tv_overlay. It gets no cast because no fragment field receives
    // it, and the description names just the method.
    view = Utils.findRequiredView(source, R.id.tv_overlay, "method 'onClick'");
    viewTvOverlay = view;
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
    // Copies target into a local and clears the field before any cleanup. A repeated call then
    // sees null and throws instead of running the cleanup twice.
    LiveFragment target = this.target;
    // Guards against a second unbind(). The listener fields below are already null by then, so
    // without this check the setOnClickListener calls would throw NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each fragment field releases the layout's views from the fragment object. Any
    // fragment code that reads these fields after unbinding gets null.
    target.ivLogo = null;
    target.searchInputView = null;
    target.homeHeader = null;
    target.flVideoContainer = null;
    target.progressBar = null;
    target.tvNetSpeed = null;
    target.rlLoading = null;
    target.ivBack = null;
    target.tvReviewTag = null;
    target.tvName = null;
    target.tvProgramName = null;
    target.llTopLeft = null;
    target.ivCollect = null;
    target.tvCollect = null;
    target.ivShare = null;
    target.ivMore = null;
    target.llTopRight = null;
    target.topView = null;
    target.ivPlayOrPause = null;
    target.ivSwitchScreen = null;
    target.ivProgram = null;
    target.rlOperation = null;
    target.currentTextFull = null;
    target.endTextFull = null;
    target.seekbarFull = null;
    target.ivPlayOrPauseFull = null;
    target.tvBackLive = null;
    target.tvDefinition = null;
    target.tvChangeChannel = null;
    target.llBottomFull = null;
    target.ivPlayError = null;
    target.tvPlayError = null;
    target.tvJoinGroup = null;
    target.rlPlayError = null;
    target.rvCategory = null;
    target.rvChannel = null;
    target.ivLiveCollect = null;
    target.tvCollectTitle = null;
    target.rlCollect = null;
    target.rvCollect = null;
    target.tvRecentTitle = null;
    target.llRecent = null;
    target.rvRecent = null;
    target.llHot = null;
    target.rvHot = null;
    target.llBottomContent = null;
    target.llContent = null;
    target.nsvContent = null;
    target.tvViewType = null;
    target.flVideoControl = null;
    target.tvNetworkError = null;
    target.tvRefresh = null;
    target.rlNetworkError = null;
    target.rvProgram = null;
    target.llReviewView = null;
    target.llReview = null;
    target.llViewType = null;
    target.llSubtitles = null;
    target.llDefinition = null;
    target.llChangeChannel = null;
    target.llBackLive = null;
    target.rlFullOperation = null;
    target.llLive = null;
    target.notVipLayout = null;
    target.tbLayout = null;
    target.hideView = null;
    target.hideImg = null;

    // Listeners are removed through the binding's own references, because the fragment fields were
    // just cleared and tv_overlay never had one. This breaks the view-to-listener-to-fragment
    // chain created in the constructor.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvCollect.setOnClickListener(null);
    viewIvCollect = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
    viewIvPlayOrPause.setOnClickListener(null);
    viewIvPlayOrPause = null;
    viewIvSwitchScreen.setOnClickListener(null);
    viewIvSwitchScreen = null;
    viewIvProgram.setOnClickListener(null);
    viewIvProgram = null;
    viewIvPlayOrPauseFull.setOnClickListener(null);
    viewIvPlayOrPauseFull = null;
    viewTvJoinGroup.setOnClickListener(null);
    viewTvJoinGroup = null;
    viewRlCollect.setOnClickListener(null);
    viewRlCollect = null;
    viewTvRefresh.setOnClickListener(null);
    viewTvRefresh = null;
    viewLlReview.setOnClickListener(null);
    viewLlReview = null;
    viewLlViewType.setOnClickListener(null);
    viewLlViewType = null;
    viewLlDefinition.setOnClickListener(null);
    viewLlDefinition = null;
    viewLlChangeChannel.setOnClickListener(null);
    viewLlChangeChannel = null;
    viewLlBackLive.setOnClickListener(null);
    viewLlBackLive = null;
    // Each clickable view registered in the constructor has a matching removal in this block. A
    // new clickable binding needs both a view* field and a pair here, or its listener stays
    // attached after unbind().
    viewTvOverlay.setOnClickListener(null);
    viewTvOverlay = null;
  }
}
