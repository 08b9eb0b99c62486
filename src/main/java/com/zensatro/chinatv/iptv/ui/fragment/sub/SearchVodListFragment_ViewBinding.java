/*
 * Binds seven views from the layout to fields of SearchVodListFragment and clears them again. The
 * constructor looks up each view by resource id under the given root view and casts it to the
 * field's type. unbind nulls the same fields and drops the fragment, so the binding keeps no
 * reference to it. Only one unbind is allowed per binding, because a second call finds the target
 * already null and throws.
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

public class SearchVodListFragment_ViewBinding implements Unbinder {

    /**
     * Holds the fragment whose fields are filled. It becomes null once unbind has run, which is
     * how a repeated unbind is detected.
     */
    private SearchVodListFragment target;

    @UiThread
    public SearchVodListFragment_ViewBinding(SearchVodListFragment searchVodListFragment, View view) {
        this.target = searchVodListFragment;
        // findRequiredViewAsType throws, naming the quoted field, if the id is absent from the
        // layout or the view has another type, so a layout change fails at bind time rather than
        // later.
        searchVodListFragment.rvList = Utils.findRequiredViewAsType(view, R.id.rv_list, "field 'rvList'", SafeRecyclerView.class);
        searchVodListFragment.llLoading = Utils.findRequiredViewAsType(view, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
        searchVodListFragment.refreshFooter = Utils.findRequiredViewAsType(view, R.id.refresh_footer, "field 'refreshFooter'", CircleFooter.class);
        searchVodListFragment.srlRefresh = Utils.findRequiredViewAsType(view, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
        searchVodListFragment.ivImage = Utils.findRequiredViewAsType(view, R.id.iv_image, "field 'ivImage'", ImageView.class);
        searchVodListFragment.tvHint = Utils.findRequiredViewAsType(view, R.id.tv_hint, "field 'tvHint'", TextView.class);
        searchVodListFragment.llNoData = Utils.findRequiredViewAsType(view, R.id.ll_noData, "field 'llNoData'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchVodListFragment searchVodListFragment = this.target;
        if (searchVodListFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields so that nothing here still points at the
        // fragment afterwards.
        this.target = null;
        searchVodListFragment.rvList = null;
        searchVodListFragment.llLoading = null;
        searchVodListFragment.refreshFooter = null;
        searchVodListFragment.srlRefresh = null;
        searchVodListFragment.ivImage = null;
        searchVodListFragment.tvHint = null;
        searchVodListFragment.llNoData = null;
    }
}
