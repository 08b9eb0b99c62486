/*
 * Keeps one process-wide Context in a static field. setContext must run before any getContext
 * call, and both methods throw NullPointerException with their message on null.
 */
package com.zensatro.chinatv.iptv.util;

import android.content.Context;

import java.util.Objects;

public final class AppContextHolder {
    private static Context context;

    public static Context getContext() {
        return Objects.requireNonNull(context, "Global application uninitialized");
    }

    public static void setContext(Context context) {
        AppContextHolder.context =
                Objects.requireNonNull(context, "Can not use null initialized application context");
    }
}
