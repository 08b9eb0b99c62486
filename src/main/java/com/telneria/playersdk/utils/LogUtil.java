/*
 * Static logging helpers: each untagged call forwards to its tagged variant with the fixed tag,
 * and each tagged variant reads the shared logLevel field, which starts at Log.ERROR.
 */
package com.telneria.playersdk.utils;

import android.util.Log;

public class LogUtil {

    private static int logLevel = Log.ERROR;

    private static final String TAG = "TelneRia";

    public static void logDebug(String message) {
        logDebugWithTag(TAG, message);
    }

    // Output is disabled; only the level is read.
    public static void logDebugWithTag(String tag, String message) {
        int level = logLevel;
    }

    public static void logInfo(String message) {
        logInfoWithTag(TAG, message);
    }

    public static void logInfoWithTag(String tag, String message) {
        int level = logLevel;
    }

    public static void logError(String message, Throwable tr) {
        logErrorWithTag(TAG, message, tr);
    }

    public static void logErrorWithTag(String tag, String message, Throwable tr) {
        int level = logLevel;
    }


}
