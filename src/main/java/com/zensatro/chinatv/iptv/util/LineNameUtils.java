package com.zensatro.chinatv.iptv.util;

import android.text.TextUtils;

import com.zensatro.chinatv.iptv.model.bean.VodInfoData;

public class LineNameUtils {

    /**
     * The line's name; its code (e.g. "xsj") when it has none.
     */
    public static String getLineDisplayName(VodInfoData.Videos line) {
        return TextUtils.isEmpty(line.getName()) ? line.getLine() : line.getName();
    }
}
