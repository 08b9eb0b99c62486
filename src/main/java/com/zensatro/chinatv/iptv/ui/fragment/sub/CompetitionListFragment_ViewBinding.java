/*
 * Wires CompetitionListFragment's annotated fields to views found under a given root view, and
 * routes clicks on the back-to-today row to the fragment's onClick. The constructor performs every
 * lookup at once, and each lookup throws if the view is missing or has the wrong type. unbind
 * nulls every field and detaches the click listener, and it can run successfully only once per
 * binding.
 */
package com.zensatro.chinatv.iptv.ui.fragment.sub;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.widget.CircleFooter;
import com.zensatro.chinatv.iptv.widget.CircleHeader;

public class CompetitionListFragment_ViewBinding implements Unbinder {
    private CompetitionListFragment target;

    /**
     * The clicked view is kept so that unbind can remove its listener.
     */
    private View backTodayView;

    @UiThread
    public CompetitionListFragment_ViewBinding(final CompetitionListFragment target, View source) {
        this.target = target;

        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", CircleHeader.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
        target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", CircleFooter.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ivBackToday = Utils.findRequiredViewAsType(source, R.id.ivBackToday, "field 'ivBackToday'", ImageView.class);
        View view;
        // The view is fetched untyped first because it serves both as a field and as a click
        // source; castView then checks that it is a LinearLayout.
        view = Utils.findRequiredView(source, R.id.llBackToday, "field 'llBackToday' and method 'onClick'");
        target.llBackToday = Utils.castView(view, R.id.llBackToday, "field 'llBackToday'", LinearLayout.class);
        backTodayView = view;
        // The debouncing listener drops a click that arrives while a previous click is still being
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.llLoading = Utils.findRequiredViewAsType(source, R.id.llLoading, "field 'llLoading'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompetitionListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means any later call to unbind throws the exception above.
        this.target = null;

        target.header = null;
        target.rvList = null;
        target.footer = null;
        target.refreshLayout = null;
        target.ivBackToday = null;
        target.llBackToday = null;
        target.llLoading = null;

        backTodayView.setOnClickListener(null);
        backTodayView = null;
    }
}
