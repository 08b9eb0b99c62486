/*
 * Binds and releases the search fragment's views. The constructor finds each view by id in source,
 * checks its type and stores it in the matching field of target; unbind sets those fields back to
 * null. The target must be bound before its views are used and unbound at most once.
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

public class SearchListFragment_ViewBinding implements Unbinder {
    private SearchListFragment target;

    @UiThread
    public SearchListFragment_ViewBinding(SearchListFragment target, View source) {
        this.target = target;

        // Each lookup fails when the id is missing or the view has a different type, naming the
        // field in the message.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'rvList'", SafeRecyclerView.class);
        target.llLoading = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'llLoading'", LinearLayout.class);
        target.refreshFooter = Utils.findRequiredViewAsType(source, R.id.refresh_footer, "field 'refreshFooter'", CircleFooter.class);
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'srlRefresh'", SmartRefreshLayout.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'ivImage'", ImageView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.textView, "field 'tvHint'", TextView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'llNoData'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchListFragment target = this.target;
        // A second unbind finds target already null and throws.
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
