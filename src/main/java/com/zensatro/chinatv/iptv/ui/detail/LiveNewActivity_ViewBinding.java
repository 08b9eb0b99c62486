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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zensatro.chinatv.iptv.R;

/**
 * Binds LiveNewActivity's view fields to layout R.layout.activity_live (activity_live) and sends each view of
 * its @OnClick list to target.onClick. Where the field and the click use different ids (ivBack and
 * iv_back ...), the field is the ImageView and the click goes to the wrapper around it.
 */
public class LiveNewActivity_ViewBinding implements Unbinder {
  private LiveNewActivity target;

  private View viewBack;

  private View viewIvBack;

  private View viewIvCollect;

  private View viewIvMore;

  private View viewIvPlayOrPause;

  private View viewIvPlayOrPauseFull;

  private View viewIvProgram;

  private View viewIvShare;

  private View viewIvSwitchScreen;

  private View viewLlBackLive;

  private View viewLlChangeChannel;

  private View viewLlDefinition;

  private View viewLlReview;

  private View viewLlViewType;

  private View viewRlCollect;

  private View viewTvJoinGroup;

  private View viewTvOpenVip;

  private View viewTvRefresh;

  @UiThread
  public LiveNewActivity_ViewBinding(final LiveNewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.backView = Utils.findRequiredViewAsType(source, R.id.backView, "field 'backView'", RelativeLayout.class);
    target.currentTextFull = Utils.findRequiredViewAsType(source, R.id.currentTextFull, "field 'currentTextFull'", TextView.class);
    target.endTextFull = Utils.findRequiredViewAsType(source, R.id.endTextFull, "field 'endTextFull'", TextView.class);
    target.flVideoContainer = Utils.findRequiredViewAsType(source, R.id.flVideoContainer, "field 'flVideoContainer'", FrameLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivCollect, "field 'ivCollect' and method 'onClick'");
    target.ivCollect = Utils.castView(view, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    viewIvCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivLiveCollect = Utils.findRequiredViewAsType(source, R.id.ivLiveCollect, "field 'ivLiveCollect'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
    target.ivPlayError = Utils.findRequiredViewAsType(source, R.id.ivPlayError, "field 'ivPlayError'", ImageView.class);
    target.ivPlayOrPause = Utils.findRequiredViewAsType(source, R.id.ivPlayOrPause, "field 'ivPlayOrPause'", ImageView.class);
    target.ivPlayOrPauseFull = Utils.findRequiredViewAsType(source, R.id.ivPlayOrPauseFull, "field 'ivPlayOrPauseFull'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivProgram, "field 'ivProgram' and method 'onClick'");
    target.ivProgram = Utils.castView(view, R.id.ivProgram, "field 'ivProgram'", ImageView.class);
    viewIvProgram = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.ivShare, "field 'ivShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivSwitchScreen = Utils.findRequiredViewAsType(source, R.id.ivSwitchScreen, "field 'ivSwitchScreen'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llBackLive, "field 'llBackLive' and method 'onClick'");
    target.llBackLive = Utils.castView(view, R.id.llBackLive, "field 'llBackLive'", LinearLayout.class);
    viewLlBackLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llBottomContent = Utils.findRequiredViewAsType(source, R.id.llBottomContent, "field 'llBottomContent'", LinearLayout.class);
    target.llBottomFull = Utils.findRequiredViewAsType(source, R.id.llBottomFull, "field 'llBottomFull'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llChangeChannel, "field 'llChangeChannel' and method 'onClick'");
    target.llChangeChannel = Utils.castView(view, R.id.llChangeChannel, "field 'llChangeChannel'", LinearLayout.class);
    viewLlChangeChannel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llDefinition, "field 'llDefinition' and method 'onClick'");
    target.llDefinition = Utils.castView(view, R.id.llDefinition, "field 'llDefinition'", LinearLayout.class);
    viewLlDefinition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llHot = Utils.findRequiredViewAsType(source, R.id.llHot, "field 'llHot'", LinearLayout.class);
    target.llLive = Utils.findRequiredViewAsType(source, R.id.llLive, "field 'llLive'", LinearLayout.class);
    target.llRecent = Utils.findRequiredViewAsType(source, R.id.llRecent, "field 'llRecent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llReview, "field 'llReview' and method 'onClick'");
    target.llReview = Utils.castView(view, R.id.llReview, "field 'llReview'", LinearLayout.class);
    viewLlReview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llReviewView = Utils.findRequiredViewAsType(source, R.id.llReviewView, "field 'llReviewView'", RelativeLayout.class);
    target.llSubtitles = Utils.findRequiredViewAsType(source, R.id.llSubtitles, "field 'llSubtitles'", LinearLayout.class);
    target.llTopLeft = Utils.findRequiredViewAsType(source, R.id.llTopLeft, "field 'llTopLeft'", LinearLayout.class);
    target.llTopRight = Utils.findRequiredViewAsType(source, R.id.llTopRight, "field 'llTopRight'", LinearLayout.class);
    target.llViewType = Utils.findRequiredViewAsType(source, R.id.llViewType, "field 'llViewType'", LinearLayout.class);
    target.notVipLayout = Utils.findRequiredViewAsType(source, R.id.notVipLayout, "field 'notVipLayout'", LinearLayout.class);
    target.nsvContent = Utils.findRequiredViewAsType(source, R.id.nsvContent, "field 'nsvContent'", NestedScrollView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.rlCollect, "field 'rlCollect' and method 'onClick'");
    target.rlCollect = Utils.castView(view, R.id.rlCollect, "field 'rlCollect'", RelativeLayout.class);
    viewRlCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlFullOperation = Utils.findRequiredViewAsType(source, R.id.rlFullOperation, "field 'rlFullOperation'", RelativeLayout.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rlLoading, "field 'rlLoading'", RelativeLayout.class);
    target.rlNetworkError = Utils.findRequiredViewAsType(source, R.id.rlNetworkError, "field 'rlNetworkError'", RelativeLayout.class);
    target.rlOperation = Utils.findRequiredViewAsType(source, R.id.rlOperation, "field 'rlOperation'", RelativeLayout.class);
    target.rlPlayError = Utils.findRequiredViewAsType(source, R.id.rlPlayError, "field 'rlPlayError'", RelativeLayout.class);
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rvCategory, "field 'rvCategory'", RecyclerView.class);
    target.rvChannel = Utils.findRequiredViewAsType(source, R.id.rvChannel, "field 'rvChannel'", RecyclerView.class);
    target.rvCollect = Utils.findRequiredViewAsType(source, R.id.rvCollect, "field 'rvCollect'", RecyclerView.class);
    target.rvHot = Utils.findRequiredViewAsType(source, R.id.rvHot, "field 'rvHot'", RecyclerView.class);
    target.rvProgram = Utils.findRequiredViewAsType(source, R.id.rvProgram, "field 'rvProgram'", RecyclerView.class);
    target.rvRecent = Utils.findRequiredViewAsType(source, R.id.rvRecent, "field 'rvRecent'", RecyclerView.class);
    target.seekbarFull = Utils.findRequiredViewAsType(source, R.id.seekbarFull, "field 'seekbarFull'", SeekBar.class);
    target.tbLayout = Utils.findRequiredViewAsType(source, R.id.tbLayout, "field 'tbLayout'", TabLayout.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
    target.tvBackLive = Utils.findRequiredViewAsType(source, R.id.tvBackLive, "field 'tvBackLive'", TextView.class);
    target.tvChangeChannel = Utils.findRequiredViewAsType(source, R.id.tvChangeChannel, "field 'tvChangeChannel'", TextView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tvCollect, "field 'tvCollect'", TextView.class);
    target.tvCollectTitle = Utils.findRequiredViewAsType(source, R.id.tvCollectTitle, "field 'tvCollectTitle'", TextView.class);
    target.tvDefinition = Utils.findRequiredViewAsType(source, R.id.tvDefinition, "field 'tvDefinition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvJoinGroup, "field 'tvJoinGroup' and method 'onClick'");
    target.tvJoinGroup = Utils.castView(view, R.id.tvJoinGroup, "field 'tvJoinGroup'", TextView.class);
    viewTvJoinGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvNetSpeed = Utils.findRequiredViewAsType(source, R.id.tvNetSpeed, "field 'tvNetSpeed'", TextView.class);
    target.tvNetworkError = Utils.findRequiredViewAsType(source, R.id.tvNetworkError, "field 'tvNetworkError'", TextView.class);
    target.tvPlayError = Utils.findRequiredViewAsType(source, R.id.tvPlayError, "field 'tvPlayError'", TextView.class);
    target.tvProgramName = Utils.findRequiredViewAsType(source, R.id.tvProgramName, "field 'tvProgramName'", TextView.class);
    target.tvRecentTitle = Utils.findRequiredViewAsType(source, R.id.tvRecentTitle, "field 'tvRecentTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRefresh, "field 'tvRefresh' and method 'onClick'");
    target.tvRefresh = Utils.castView(view, R.id.tvRefresh, "field 'tvRefresh'", TextView.class);
    viewTvRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvReviewTag = Utils.findRequiredViewAsType(source, R.id.tvReviewTag, "field 'tvReviewTag'", TextView.class);
    target.tvViewType = Utils.findRequiredViewAsType(source, R.id.tvViewType, "field 'tvViewType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onClick'");
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_or_pause, "method 'onClick'");
    viewIvPlayOrPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_or_pause_full, "method 'onClick'");
    viewIvPlayOrPauseFull = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch_screen, "method 'onClick'");
    viewIvSwitchScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_view_type, "method 'onClick'");
    viewLlViewType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOpenVip, "method 'onClick'");
    viewTvOpenVip = view;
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
    LiveNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.backView = null;
    target.currentTextFull = null;
    target.endTextFull = null;
    target.flVideoContainer = null;
    target.ivBack = null;
    target.ivCollect = null;
    target.ivLiveCollect = null;
    target.ivMore = null;
    target.ivPlayError = null;
    target.ivPlayOrPause = null;
    target.ivPlayOrPauseFull = null;
    target.ivProgram = null;
    target.ivShare = null;
    target.ivSwitchScreen = null;
    target.llBackLive = null;
    target.llBottomContent = null;
    target.llBottomFull = null;
    target.llChangeChannel = null;
    target.llContent = null;
    target.llDefinition = null;
    target.llHot = null;
    target.llLive = null;
    target.llRecent = null;
    target.llReview = null;
    target.llReviewView = null;
    target.llSubtitles = null;
    target.llTopLeft = null;
    target.llTopRight = null;
    target.llViewType = null;
    target.notVipLayout = null;
    target.nsvContent = null;
    target.progressBar = null;
    target.rlCollect = null;
    target.rlFullOperation = null;
    target.rlLoading = null;
    target.rlNetworkError = null;
    target.rlOperation = null;
    target.rlPlayError = null;
    target.rvCategory = null;
    target.rvChannel = null;
    target.rvCollect = null;
    target.rvHot = null;
    target.rvProgram = null;
    target.rvRecent = null;
    target.seekbarFull = null;
    target.tbLayout = null;
    target.topView = null;
    target.tvBackLive = null;
    target.tvChangeChannel = null;
    target.tvCollect = null;
    target.tvCollectTitle = null;
    target.tvDefinition = null;
    target.tvJoinGroup = null;
    target.tvName = null;
    target.tvNetSpeed = null;
    target.tvNetworkError = null;
    target.tvPlayError = null;
    target.tvProgramName = null;
    target.tvRecentTitle = null;
    target.tvRefresh = null;
    target.tvReviewTag = null;
    target.tvViewType = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvCollect.setOnClickListener(null);
    viewIvCollect = null;
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
    viewIvPlayOrPause.setOnClickListener(null);
    viewIvPlayOrPause = null;
    viewIvPlayOrPauseFull.setOnClickListener(null);
    viewIvPlayOrPauseFull = null;
    viewIvProgram.setOnClickListener(null);
    viewIvProgram = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewIvSwitchScreen.setOnClickListener(null);
    viewIvSwitchScreen = null;
    viewLlBackLive.setOnClickListener(null);
    viewLlBackLive = null;
    viewLlChangeChannel.setOnClickListener(null);
    viewLlChangeChannel = null;
    viewLlDefinition.setOnClickListener(null);
    viewLlDefinition = null;
    viewLlReview.setOnClickListener(null);
    viewLlReview = null;
    viewLlViewType.setOnClickListener(null);
    viewLlViewType = null;
    viewRlCollect.setOnClickListener(null);
    viewRlCollect = null;
    viewTvJoinGroup.setOnClickListener(null);
    viewTvJoinGroup = null;
    viewTvOpenVip.setOnClickListener(null);
    viewTvOpenVip = null;
    viewTvRefresh.setOnClickListener(null);
    viewTvRefresh = null;
  }
}
