/*
 * Formats a packed ARGB int as eight hex digits, and judges whether a #RRGGBB string is a light
 * color by its weighted brightness.
 */
package com.zensatro.chinatv.iptv.util;

import android.text.TextUtils;

import androidx.annotation.ColorInt;

public class ColorUtils2 {
    /**
     * All 32 bits are printed, including alpha: opaque red 0xFFFF0000 becomes "#FFFF0000".
     */
    public static String toHexString(@ColorInt int color) {
        return String.format("#%08X", color);
    }

    /**
     * 是否淡色
     */
    public static boolean isLightColor(String mColorValue) {
        //#RRGGBB
        if (TextUtils.isEmpty(mColorValue) || mColorValue.length() != 7) {
            return false;
        }
        // Only seven-character input reaches here; the three two-digit pairs are red, green and
        // blue, and non-hex digits throw NumberFormatException.
        String a = mColorValue.replaceAll("#", "").substring(0, 2);
        String b = mColorValue.replaceAll("#", "").substring(2, 4);
        String c = mColorValue.replaceAll("#", "").substring(4);

        // Luma weighting of the three channels: #C8C8C8 gives 200, which counts as light, while
        // #808080 gives 128, which does not.
        int colorTemp = (int) (Integer.parseInt(a, 16) * 0.299 + Integer.parseInt(b, 16) * 0.587 + Integer.parseInt(c, 16) * 0.114);
        String message = "---->" + colorTemp;
        boolean rst;
        if (colorTemp >= 192) {
            rst = true;
        } else {
            rst = false;
        }
        return rst;
    }
}
