/*
 * Binds the views of an ExploreFragment layout into the fragment's fields and wires five of them
 * to the fragment's onClick, then undoes all of it in unbind. The constructor looks up each id in
 * the source view, casts it to the field's type and stores it on the target. The clickable views
 * are also kept in private fields here, so unbind can detach their listeners after the target's
 * fields are cleared. unbind must run exactly once after construction, since a second call finds
 * the target already null.
 */
package com.zensatro.chinatv.iptv.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zensatro.chinatv.iptv.widget.CircleFooter;
import com.zensatro.chinatv.iptv.widget.CircleHeader;
import com.zensatro.chinatv.iptv.R;

/**
 * Held until unbind nulls it; a null target marks the bindings as already cleared.
 */
public class ExploreFragment_ViewBinding implements Unbinder {
  private ExploreFragment target;

  /**
   * Kept only so unbind can remove the click listener; the same View also sits in target.tvTitle,
   * which unbind clears separately.
   */
  private View tvTitleView;

  private View ivFilterView;

  private View ivSearchView;

  private View tvToSearchView;

  private View tvResetFilterView;

  @UiThread
  public ExploreFragment_ViewBinding(final ExploreFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the layout has no view with this id, so
    // every id bound here must exist in the fragment's layout.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onClick'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    tvTitleView = view;
    // All five clickable views forward to the same target.onClick, which has to tell them apart by
    // the clicked view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_filter, "field 'ivFilter' and method 'onClick'");
    target.ivFilter = Utils.castView(view, R.id.iv_filter, "field 'ivFilter'", ImageView.class);
    ivFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are found and cast in one step and get no private copy here.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_to_search, "field 'tvToSearch' and method 'onClick'");
    target.tvToSearch = Utils.castView(view, R.id.tv_to_search, "field 'tvToSearch'", TextView.class);
    tvToSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_filter, "field 'tvResetFilter' and method 'onClick'");
    target.tvResetFilter = Utils.castView(view, R.id.tv_reset_filter, "field 'tvResetFilter'", TextView.class);
    tvResetFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.refresh_header, "field 'refreshHeader'", CircleHeader.class);
    target.refreshFooter = Utils.findRequiredViewAsType(source, R.id.refresh_footer, "field 'refreshFooter'", CircleFooter.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.hideView = Utils.findRequiredViewAsType(source, R.id.hide_view, "field 'hideView'", ConstraintLayout.class);
    target.hideImg = Utils.findRequiredViewAsType(source, R.id.hide_img, "field 'hideImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreFragment target = this.target;
    // A second unbind reaches this with target already null and throws, because the field is
    // cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivFilter = null;
    target.ivSearch = null;
    target.rvList = null;
    target.llLoading = null;
    target.tvToSearch = null;
    target.tvResetFilter = null;
    target.llEmpty = null;
    target.srlRefresh = null;
    target.refreshHeader = null;
    target.refreshFooter = null;
    target.flContainer = null;
    target.flContent = null;
    target.hideView = null;
    target.hideImg = null;

    // The anonymous listeners capture target, so removing them stops the view tree from keeping
    // the fragment reachable.
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    ivFilterView.setOnClickListener(null);
    ivFilterView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    tvToSearchView.setOnClickListener(null);
    tvToSearchView = null;
    tvResetFilterView.setOnClickListener(null);
    tvResetFilterView = null;
  }
}
