// Stand-in for lib_screen (DLNA casting over Cling), written for this app from its callers: no network discovery, devices are plain stand-ins.
package com.yanbo.lib_screen;

import android.content.Context;

/** The library's start: keeps the application context. */
public final class VApplication {
    private static Context context;

    private VApplication() {
    }

    public static void init(Context context) {
        VApplication.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
