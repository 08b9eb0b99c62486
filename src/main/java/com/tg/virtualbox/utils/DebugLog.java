/*
 * Keeps a static debug flag and provides the tag-and-message logging calls used by NetworkMonitor.
 */
package com.tg.virtualbox.utils;

public class DebugLog {
    private static boolean debugEnabled;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void logDebug(String tag, String msg) {
       
    }

    public static void logInfo(String tag, String msg) {
       
    }


}
