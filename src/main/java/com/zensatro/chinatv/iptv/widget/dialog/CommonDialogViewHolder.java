package com.zensatro.chinatv.iptv.widget.dialog;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;

/**
 * Finds and caches the views of a CommonDialog's layout.
 */
public class CommonDialogViewHolder {
    private final View rootView;
    private final SparseArray<View> views = new SparseArray<>();

    public CommonDialogViewHolder(View rootView) {
        this.rootView = rootView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(@IdRes int id) {
        View view = views.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }
}
