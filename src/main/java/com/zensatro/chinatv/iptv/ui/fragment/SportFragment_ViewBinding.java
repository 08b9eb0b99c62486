/*
 * Connects SportFragment's annotated fields to the views found under a layout root and sends
 * clicks on the two header views to SportFragment.onClick. The constructor fills each field
 * through Utils, which raises an error when a required view is missing or has the wrong type. It
 * keeps the two clickable views so unbind can detach their listeners. unbind nulls the fragment's
 * view fields and can succeed only once; a second call throws IllegalStateException.
 */
package com.zensatro.chinatv.iptv.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.widget.DsjTabLayout;
import com.zensatro.chinatv.iptv.widget.FixFlashViewPager;
import com.zensatro.chinatv.iptv.widget.SimpleScrollbar;

/**
 * Holds the fragment from binding until unbind; the fragment's view fields stay valid only during
 * that span.
 */
public class SportFragment_ViewBinding implements Unbinder {
  private SportFragment target;

  /**
   * The header image view, kept so unbind can remove its click listener.
   */
  private View view2131296687;

  /**
   * The header container view, kept for the same reason.
   */
  private View view2131297005;

  @UiThread
  public SportFragment_ViewBinding(final SportFragment target, View source) {
    this.target = target;

    View view;
    // The description string appears in the error raised when the view is absent. It names both
    // the field and the method because this view serves both.
    view = Utils.findRequiredView(source, R.id.iv_header_match, "field 'ivHeaderMatch' and method 'onClick'");
    target.ivHeaderMatch = Utils.castView(view, R.id.iv_header_match, "field 'ivHeaderMatch'", ImageView.class);
    view2131296687 = view;
    // The debouncing listener drops rapid repeat taps before forwarding the click to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_header, "field 'rlHeader' and method 'onClick'");
    target.rlHeader = Utils.castView(view, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    view2131297005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are only assigned; they get no listeners here.
    target.rvProject = Utils.findRequiredViewAsType(source, R.id.rv_project, "field 'rvProject'", RecyclerView.class);
    target.scrollBar = Utils.findRequiredViewAsType(source, R.id.scroll_bar, "field 'scrollBar'", SimpleScrollbar.class);
    target.rlProject = Utils.findRequiredViewAsType(source, R.id.rl_project, "field 'rlProject'", RelativeLayout.class);
    target.tbLayout = Utils.findRequiredViewAsType(source, R.id.tb_layout, "field 'tbLayout'", DsjTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", FixFlashViewPager.class);
    target.tvTwoTeamTitle = Utils.findRequiredViewAsType(source, R.id.tv_two_team_title, "field 'tvTwoTeamTitle'", TextView.class);
    target.ivTeamA = Utils.findRequiredViewAsType(source, R.id.iv_team_a, "field 'ivTeamA'", ImageView.class);
    target.tvTeamA = Utils.findRequiredViewAsType(source, R.id.tv_team_a, "field 'tvTeamA'", TextView.class);
    target.ivTeamB = Utils.findRequiredViewAsType(source, R.id.iv_team_b, "field 'ivTeamB'", ImageView.class);
    target.tvTeamB = Utils.findRequiredViewAsType(source, R.id.tv_team_b, "field 'tvTeamB'", TextView.class);
    target.tvTwoTeamScore = Utils.findRequiredViewAsType(source, R.id.tv_two_team_score, "field 'tvTwoTeamScore'", TextView.class);
    target.tvTwoTeamTime = Utils.findRequiredViewAsType(source, R.id.tv_two_team_time, "field 'tvTwoTeamTime'", TextView.class);
    target.rlTwoTeam = Utils.findRequiredViewAsType(source, R.id.rl_two_team, "field 'rlTwoTeam'", RelativeLayout.class);
    target.tvOtherTitle = Utils.findRequiredViewAsType(source, R.id.tv_other_title, "field 'tvOtherTitle'", TextView.class);
    target.tvOtherName = Utils.findRequiredViewAsType(source, R.id.tv_other_name, "field 'tvOtherName'", TextView.class);
    target.tvOtherTime = Utils.findRequiredViewAsType(source, R.id.tv_other_time, "field 'tvOtherTime'", TextView.class);
    target.llOther = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'llOther'", LinearLayout.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.hideView = Utils.findRequiredViewAsType(source, R.id.hide_view, "field 'hideView'", ConstraintLayout.class);
    target.hideImg = Utils.findRequiredViewAsType(source, R.id.hide_img, "field 'hideImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportFragment target = this.target;
    // target also works as the bound flag: null means unbind has already run, so a repeat call
    // fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null. This is the state that the null check on
    // appbarLayout in scrollHandler detects.
    target.ivHeaderMatch = null;
    target.rlHeader = null;
    target.rvProject = null;
    target.scrollBar = null;
    target.rlProject = null;
    target.tbLayout = null;
    target.viewPager = null;
    target.tvTwoTeamTitle = null;
    target.ivTeamA = null;
    target.tvTeamA = null;
    target.ivTeamB = null;
    target.tvTeamB = null;
    target.tvTwoTeamScore = null;
    target.tvTwoTeamTime = null;
    target.rlTwoTeam = null;
    target.tvOtherTitle = null;
    target.tvOtherName = null;
    target.tvOtherTime = null;
    target.llOther = null;
    target.appbarLayout = null;
    target.hideView = null;
    target.hideImg = null;

    // Removing the listeners drops the fragment reference held by the anonymous listener classes,
    // so the views no longer keep the fragment reachable.
    view2131296687.setOnClickListener(null);
    view2131296687 = null;
    view2131297005.setOnClickListener(null);
    view2131297005 = null;
  }
}
