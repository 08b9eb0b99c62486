/*
 * Logging facade whose output is controlled by the fixed logMode, which is set to RELEASE. Every
 * method switches on the mode's number. logInfo, logWarning and logThrowable pass to logTagged,
 * logVerbose and logException using the class tag.
 */
package com.zensatro.chinatv.iptv.util;

import android.util.Log;

public class TelneRiaLogger {
    private static final String TelneRiaLogger_TAG = "TelneRiaLogger_TAG";

    private static final String exp = "exp: ";

    /**
     * The mode is final, so only mode 1 runs here, and that branch does nothing.
     */
    private static final LogMode logMode = LogMode.RELEASE;

    public enum LogMode {
        DEBUG(0), RELEASE(1), FILE(2);

        final int mode;

        LogMode(int mode) {
            this.mode = mode;
        }
    }

    public static void logInfo(String msg) {
        logTagged(TelneRiaLogger_TAG, msg);
    }

    public static void logTagged(String tag, String msg) {
        switch (logMode.mode) {
            case 0: {
                // 日志内容只构建，不输出
                String line = TelneRiaLogger_TAG + " " + msg;
                break;
            }
            case 1:
            case 2: {

                break;
            }
        }
    }

    public static void logError(String tag, String msg) {
        switch (logMode.mode) {
            case 0: {
                // In mode 0 the error line is prefixed with "exp: " instead of the tag.
                String line = exp + msg;
                break;
            }
            case 1:
            case 2: {

                break;
            }
        }
    }

    public static void logException(String tag, Throwable msg) {
        switch (logMode.mode) {
            case 0: {

                // Log.getStackTraceString turns the throwable into text including its stack trace.
                String line = exp + Log.getStackTraceString(msg);
                break;
            }
            case 1:
            case 2: {
                break;
            }
        }

    }

    public static void logWarning(String msg) {
        logVerbose(TelneRiaLogger_TAG, msg);
    }

    public static void logThrowable(Throwable error) {
        logException(TelneRiaLogger_TAG, error);
    }

    public static void logVerbose(String tag, String msg) {
        switch (logMode.mode) {
            case 0:{

                String line = TelneRiaLogger_TAG + " " + msg;
                break;
            }
            case 1:
            case 2:{

                break;
            }
        }

    }

}
