/*
 * Binds the list, loading and error views of the hot-match layout to the fragment's fields and
 * clears them in unbind. The target is nulled before the fields, so a second unbind finds it
 * missing and throws IllegalStateException.
 */
package com.zensatro.chinatv.iptv.ui.fragment.sub;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.widget.safewidget.SafeRecyclerView;

public class SportHotMatchFragment_ViewBinding implements Unbinder {

    private SportHotMatchFragment target;

    @UiThread
    public SportHotMatchFragment_ViewBinding(SportHotMatchFragment sportHotMatchFragment, View view) {
        this.target = sportHotMatchFragment;
        // A missing id or a view of the wrong type fails here with a message that names the field.
        sportHotMatchFragment.rvList = Utils.findRequiredViewAsType(view, R.id.rv_list, "field 'rvList'", SafeRecyclerView.class);
        sportHotMatchFragment.llLoading = Utils.findRequiredViewAsType(view, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
        sportHotMatchFragment.llError = Utils.findRequiredViewAsType(view, R.id.ll_error, "field 'llError'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SportHotMatchFragment sportHotMatchFragment = this.target;
        if (sportHotMatchFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        sportHotMatchFragment.rvList = null;
        sportHotMatchFragment.llLoading = null;
        sportHotMatchFragment.llError = null;
    }
}
