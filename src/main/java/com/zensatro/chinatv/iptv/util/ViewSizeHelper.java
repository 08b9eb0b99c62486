package com.zensatro.chinatv.iptv.util;

import android.view.View;
import android.view.ViewGroup;

public class ViewSizeHelper {

    /**
     * Sets the view's layout width and height in pixels (or a LayoutParams constant such as
     * WRAP_CONTENT).
     */
    public static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}
