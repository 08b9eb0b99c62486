package com.zensatro.chinatv.iptv.util;

public class TimeUtils {

    /**
     * Milliseconds as "yyyy-MM-dd HH:mm" in China time.
     */
    public static String formatTime(long millis) {
        return DateUtils.formatWithPattern(millis, "yyyy-MM-dd HH:mm");
    }
}
