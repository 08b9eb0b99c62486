package com.telneria.playersdk.utils;

import android.view.View;

public class ViewUtils {

    /**
     * Null views are skipped, so a view not yet inflated can be passed.
     */
    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
