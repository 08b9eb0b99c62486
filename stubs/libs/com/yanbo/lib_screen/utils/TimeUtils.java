// Stand-in for lib_screen's TimeUtils, written for this app from its callers.
package com.yanbo.lib_screen.utils;

import java.util.Locale;

public final class TimeUtils {
    private TimeUtils() {
    }

    /** Milliseconds as "HH:MM:SS", the form a DLNA seek takes; e.g. 3723000 gives "01:02:03". */
    public static String toTimeString(long millis) {
        long seconds = Math.max(0, millis / 1000);
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
