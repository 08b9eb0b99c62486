/*
 * Writes to the platform log at the matching priority, but only while debugEnabled is true.
 * logError and logException use the class's simple name as tag, and logException sends the stack
 * trace at info priority rather than error.
 */
package com.telneria.playersdk.utils;

import android.util.Log;

public class Logger {

    private static final String TAG = Logger.class.getSimpleName();
    private static boolean debugEnabled;

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (debugEnabled) {
            Log.i(tag, msg);
        }
    }

    public static void logException(Throwable throwable) {
        info(TAG, Log.getStackTraceString(throwable));
    }

    public static void warning(String tag, String msg) {
        if (debugEnabled) {
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (debugEnabled) {
            Log.e(tag, msg);
        }
    }

    public static void logError(String msg) {
        error(TAG, msg);
    }


}
