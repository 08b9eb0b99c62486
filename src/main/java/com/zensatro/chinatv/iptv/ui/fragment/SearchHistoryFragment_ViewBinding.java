/*
 * Connects SearchHistoryFragment's fields to views in its inflated layout and routes clicks on the
 * clear button and both refresh controls to the fragment's onClick. It does this through
 * ButterKnife's Utils lookups and DebouncingOnClickListener. The constructor takes the fragment
 * and its root view and runs on the UI thread. unbind clears every field and listener it set, and
 * can run only once per binding.
 */
package com.zensatro.chinatv.iptv.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.widget.FlowLayout;

public class SearchHistoryFragment_ViewBinding implements Unbinder {
  private SearchHistoryFragment target;

  /**
   * The views that carry click listeners are kept so that unbind can detach them.
   */
  private View clearHistoryView;

  private View tvRefreshView;

  private View ivRefreshView;

  @UiThread
  public SearchHistoryFragment_ViewBinding(final SearchHistoryFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is absent or the view has the wrong type; the
    // description string names the field in that error.
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clearHistoryBtn, "field 'clearHistoryBtn' and method 'onClick'");
    target.clearHistoryBtn = Utils.castView(view, R.id.clearHistoryBtn, "field 'clearHistoryBtn'", ImageView.class);
    clearHistoryView = view;
    // DebouncingOnClickListener drops a repeat click that arrives in quick succession, so a double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchHistoryView = Utils.findRequiredViewAsType(source, R.id.search_history, "field 'searchHistoryView'", FlowLayout.class);
    target.searchHistoryLayout = Utils.findRequiredViewAsType(source, R.id.search_history_layout, "field 'searchHistoryLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onClick'");
    target.tvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    tvRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onClick'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    ivRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvHotSearch = Utils.findRequiredViewAsType(source, R.id.rv_hot_search, "field 'rvHotSearch'", RecyclerView.class);
    target.rlHotSearch = Utils.findRequiredViewAsType(source, R.id.rl_hot_search, "field 'rlHotSearch'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after they are torn down.
    target.tvHistory = null;
    target.clearHistoryBtn = null;
    target.searchHistoryView = null;
    target.searchHistoryLayout = null;
    target.tvRefresh = null;
    target.ivRefresh = null;
    target.rvHotSearch = null;
    target.rlHotSearch = null;

    // Listeners are removed so that the views no longer refer to the fragment through the listener
    // objects.
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
    tvRefreshView.setOnClickListener(null);
    tvRefreshView = null;
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
  }
}
