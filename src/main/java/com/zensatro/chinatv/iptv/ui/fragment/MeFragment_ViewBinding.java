/*
 * Connects a MeFragment to an inflated layout. The constructor finds each required view under
 * source by id, casts it to the fragment's field type (project widgets included) and stores it.
 * The head image and the nickname also get debouncing click listeners that forward to the
 * fragment's onClick(View). unbind() must run once; it nulls the fields and detaches both
 * listeners, and a second call throws.
 */
package com.zensatro.chinatv.iptv.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.widget.MeRowView;
import com.zensatro.chinatv.iptv.widget.MeVipView;
import com.zensatro.chinatv.iptv.widget.RoundImageView;
import com.zensatro.chinatv.iptv.widget.safewidget.SafeRecyclerView;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  /**
   * Binding-side copies of the two clickable views, kept so unbind() can detach their listeners
   * after the fragment fields have been nulled.
   */
  private View viewIvHead;

  private View viewTvNickname;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", RoundImageView.class);
    viewIvHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both listeners call the same onClick, so the fragment tells a head tap from a nickname tap
    // by the id of v.
    view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname' and method 'onClick'");
    target.tvNickname = Utils.castView(view, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    viewTvNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvBenefit = Utils.findRequiredViewAsType(source, R.id.tv_benefit, "field 'tvBenefit'", TextView.class);
    target.llUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'llUserInfo'", LinearLayout.class);
    target.mrWatchlistHistory = Utils.findRequiredViewAsType(source, R.id.mr_watchlist_history, "field 'mrWatchlistHistory'", MeRowView.class);
    target.clHeadLayout = Utils.findRequiredViewAsType(source, R.id.cl_head_layout, "field 'clHeadLayout'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SafeRecyclerView.class);
    target.vipView = Utils.findRequiredViewAsType(source, R.id.vip_view, "field 'vipView'", MeVipView.class);
    // The field name and the id differ here: vipViewLabel is found under img_vip_view_label.
    target.vipViewLabel = Utils.findRequiredViewAsType(source, R.id.img_vip_view_label, "field 'vipViewLabel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // Guards against a repeated unbind(); without it, the listener removals below would
    // dereference fields already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvNickname = null;
    target.tvBenefit = null;
    target.llUserInfo = null;
    target.mrWatchlistHistory = null;
    target.clHeadLayout = null;
    target.rvList = null;
    target.vipView = null;
    target.vipViewLabel = null;

    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewTvNickname.setOnClickListener(null);
    viewTvNickname = null;
  }
}
