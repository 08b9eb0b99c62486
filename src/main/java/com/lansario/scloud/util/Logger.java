package com.lansario.scloud.util;

public class Logger {
    private static int level = 5;

    // Log output is disabled: the methods below accept messages but write nothing.
    public static final void info(String log) {
    }

    public static final void warn(String log) {
    }

    public static final void debug(String log) {
    }

    public static final void setLevel(int l) {
        level = l;
    }

    public static final void logError(String log) {
    }

    public static final void logError(String tag, Throwable t) {
    }
}
