/*
 * Binds SearchLiveListFragment's annotated fields to views in its inflated layout. The constructor
 * finds each view by id and stores it in the fragment's package-visible field, and unbind clears
 * those fields again.
 */
package com.zensatro.chinatv.iptv.ui.fragment.sub;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.widget.CircleFooter;
import com.zensatro.chinatv.iptv.widget.safewidget.SafeRecyclerView;

public class SearchLiveListFragment_ViewBinding implements Unbinder {
  private SearchLiveListFragment target;

  @UiThread
  public SearchLiveListFragment_ViewBinding(SearchLiveListFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SafeRecyclerView.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
    target.refreshFooter = Utils.findRequiredViewAsType(source, R.id.refresh_footer, "field 'refreshFooter'", CircleFooter.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_noData, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchLiveListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.llLoading = null;
    target.refreshFooter = null;
    target.srlRefresh = null;
    target.ivImage = null;
    target.tvHint = null;
    target.llNoData = null;
  }
}
