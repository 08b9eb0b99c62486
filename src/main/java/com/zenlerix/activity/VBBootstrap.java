/*
 * Applies a VBConfig at startup. A present logger is installed into AppLog. A present Application
 * initialises ActivityStack, is stored for ScreenBrightness and triggers HomeLock.lock(). A null
 * field skips only its own part.
 */
package com.zenlerix.activity;

import android.app.Application;

import app.home.lock.HomeLock;
import com.tg.virtualbox.activity.stack.ActivityStack;
import com.tg.virtualbox.activity.stack.AppLog;

public class VBBootstrap {

    public static void init(VBConfig config) {

        Logger logger = config.logger;
        if (logger != null) {
            AppLog.setLogger(logger);
        }

        Application application = config.application;
        if (application != null) {
            ActivityStack.instance.init(application);
            ScreenBrightness.setContext(config.application);
            HomeLock.lock();
        }
    }
}
