/*
 * Binds the list, loading, error and login views of the focus-match layout to the fragment's
 * fields and routes clicks on the login text view to the fragment's onClick. unbind clears those
 * fields, detaches the click listener and drops the fragment. It throws if called a second time.
 */
package com.zensatro.chinatv.iptv.ui.fragment.sub;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.widget.safewidget.SafeRecyclerView;

public class SportFocusMatchFragment_ViewBinding implements Unbinder {

    private SportFocusMatchFragment target;
    /**
     * Kept only so that unbind can detach the click listener. It is the same view instance as
     * tvLogin.
     */
    private View loginClickView;

    @UiThread
    public SportFocusMatchFragment_ViewBinding(final SportFocusMatchFragment sportFocusMatchFragment, View view) {
        this.target = sportFocusMatchFragment;
        sportFocusMatchFragment.rvList = Utils.findRequiredViewAsType(view, R.id.rv_list, "field 'rvList'", SafeRecyclerView.class);
        sportFocusMatchFragment.llLoading = Utils.findRequiredViewAsType(view, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
        sportFocusMatchFragment.llError = Utils.findRequiredViewAsType(view, R.id.ll_error, "field 'llError'", LinearLayout.class);
        // The view is looked up as a plain View first, so one instance serves both the typed field
        // and the click listener. castView then fails if that view is not a TextView.
        View loginView = Utils.findRequiredView(view, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
        sportFocusMatchFragment.tvLogin = Utils.castView(loginView, R.id.tv_login, "field 'tvLogin'", TextView.class);
        this.loginClickView = loginView;
        // DebouncingOnClickListener drops a click that comes right after another one, so a quick
        // double tap opens the email screen only once.
        loginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                sportFocusMatchFragment.onClick();
            }
        });
        sportFocusMatchFragment.llLogin = Utils.findRequiredViewAsType(view, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SportFocusMatchFragment sportFocusMatchFragment = this.target;
        if (sportFocusMatchFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        sportFocusMatchFragment.rvList = null;
        sportFocusMatchFragment.llLoading = null;
        sportFocusMatchFragment.llError = null;
        sportFocusMatchFragment.tvLogin = null;
        sportFocusMatchFragment.llLogin = null;
        // Removing the listener releases the anonymous listener's reference to the fragment along
        // with the view.
        this.loginClickView.setOnClickListener(null);
        this.loginClickView = null;
    }
}
