/*
 * Routes log text by one static level that starts at LogClose. In LogFile mode each method writes
 * a formatted line through LogUploadUtils.writeLogToFile with a null first argument; LogDebug
 * updates the calling thread's tag, and LogClose and LogReport fall to default and do nothing.
 */
package com.zensatro.chinatv.iptv.util;

import android.text.TextUtils;

public class LogUtils {

    private enum LogLevel {
        LogFile,
        LogDebug,
        LogClose,
        LogReport
    }
    private static LogLevel logLevel = LogLevel.LogClose;
    /**
     * Per-thread last tag, starting at "star_mobile:" on each thread; the LogDebug branches
     * replace it with the tag passed in.
     */
    private static ThreadLocal<String> threadTag = new ThreadLocal<String>() {

        @Override
        protected String initialValue() {
            return "star_mobile:";
        }
    };
    public static void logMessage(String msg) {
        switch (logLevel) {
            case LogDebug: {
                String message = "star_mobile:" + msg;
            }
                break;
            case LogFile: {
                LogUploadUtils.getInstance().writeLogToFile(null, msg);
            }
                break;
            default:
                break;
        }
    }

    public static void logWithTag(String tag, String msg) {
        switch (logLevel) {
            case LogDebug: {
                if (!TextUtils.equals(threadTag.get(), tag)) {
                    threadTag.set(tag);
                }
                tag = threadTag.get();
                String message = "star_mobile:" + msg;
            }
            break;
            case LogFile: {
                // logWithTag writes msg only; the tag is not part of the file line.
                LogUploadUtils.getInstance().writeLogToFile(null, msg);
            }
            break;
            default:
                break;
        }
    }

    public static void logDefault(String msg) {
        // Both tag and message get the prefix, so in LogFile mode logDefault("x") writes
        // "star_mobile:_star_mobile:x".
        logTagMessage("star_mobile:", "star_mobile:" + msg);
    }

    public static void logTagMessage(String tag,String msg) {
        switch (logLevel) {
            case LogDebug: {
                if (!TextUtils.equals(threadTag.get(), tag)) {
                    threadTag.set(tag);
                }
                tag = threadTag.get();
                String message = "star_mobile:" + msg;
            }
            break;
            case LogFile: {
                // Line format is tag_msg, e.g. tag "net" and msg "ok" give "net_ok".
                LogUploadUtils.getInstance().writeLogToFile(null,tag+"_"+msg);
            }
            break;
            default:
                break;
        }
    }

    public static void logWithSuffix(String suffix, String msg){
        switch (logLevel) {
            case LogDebug: {
                if (!TextUtils.equals(threadTag.get(), suffix)) {
                    threadTag.set(suffix);
                }
                suffix = threadTag.get();
            }
            break;
            case LogFile: {
                // The suffix is not written; the line is msg plus an underscore, e.g. "ok" becomes
                // "ok_".
                LogUploadUtils.getInstance().writeLogToFile(null,msg+"_");
            }
            break;
            default:
                break;
        }
    }

    public static void logPair(String prefix, String value) {
        switch (logLevel) {
            case LogDebug: {
                if (!TextUtils.equals(threadTag.get(), prefix)) {
                    threadTag.set(prefix);
                }
                prefix = threadTag.get();
                String message = "star_mobile:" + value;
            }
            break;
            case LogFile: {
                // Same prefix_value layout as logTagMessage.
                LogUploadUtils.getInstance().writeLogToFile(null,prefix+"_"+value);
            }
            break;
            default:
                break;
        }
    }

}
