package com.telneria.playersdk.utils;

import android.view.View;

public class ViewUtils {

    /**
     * A null view is ignored.
     */
    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
