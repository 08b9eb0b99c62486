/*
 * Holds process-wide static settings that init supplies and the static getters read back; until
 * init runs, the getters return null, zero or false defaults.
 */
package com.tg.virtualbox.utils;

import android.app.Application;

/**
 * Global application environment holder.
 */
public class AppEnv {
    private static Application application;
    private static String channel;
    private static int versionCode;
    private static String appId;
    private static boolean debug;
    private static boolean initialized;

    public static Application getApplication() {
        return application;
    }

    public static String getChannel() {
        return channel;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static String getAppId() {
        return appId;
    }

    /**
     * Overwrites every field on each call, so a later call replaces the earlier values, and
     * initialized becomes true only here.
     */
    public static void init(Application app, String channel, boolean debug,
                            int versionCode, String appId) {
        AppEnv.application = app;
        AppEnv.channel = channel;
        AppEnv.versionCode = versionCode;
        AppEnv.appId = appId;
        AppEnv.debug = debug;
        AppEnv.initialized = true;
    }

    /**
     * Lets callers check that init has run before trusting the getters.
     */
    public static boolean isInitialized() {
        return initialized;
    }
}
