/*
 * Logging facade whose methods produce no output; the warning and error methods only read the
 * debugEnabled flag.
 */
package com.zensatro.chinatv.iptv.util;

public class AppLogger {

    private static boolean debugEnabled;

    public static void logInfo(String msg) {
    }

    // 日志输出已关闭，仅读取开关
    public static void logWarning(String msg) {
        boolean enabled = debugEnabled;
    }

    public static void logError(String msg) {
        boolean enabled = debugEnabled;
    }
}
