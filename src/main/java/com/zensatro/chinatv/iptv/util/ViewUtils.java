package com.zensatro.chinatv.iptv.util;

import android.view.View;

public class ViewUtils {

    public static void setPadding(View view, int left, int top, int right, int bottom) {
        if (view != null) {
            view.setPadding(left, top, right, bottom);
        }
    }

    /**
     * The list is shown; the empty/error view and the loading view are hidden.
     */
    public static void showContent(View content, View error, View loading) {
        setVisibility(content, View.VISIBLE);
        setVisibility(error, View.GONE);
        setVisibility(loading, View.GONE);
    }

    /**
     * The empty/error view is shown; the list and the loading view are hidden.
     */
    public static void showEmpty(View content, View error, View loading) {
        setVisibility(content, View.GONE);
        setVisibility(error, View.VISIBLE);
        setVisibility(loading, View.GONE);
    }

    private static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
