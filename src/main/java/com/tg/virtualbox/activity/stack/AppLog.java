package com.tg.virtualbox.activity.stack;

import androidx.annotation.RestrictTo;

import com.zenlerix.activity.Logger;

/**
 * Discards all log entries by default.
 * To see logs, call setLogger() with a logging implementation that writes to console, a file etc.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AppLog {

    /**
     * Never set to null through setLogger, so info and error can always call it.
     */
    public static Logger logger;

    static {
        // A no-op default lets logging calls work before any logger is set.
        logger = createNoOpLogger();
    }

    public static void info(String who, String what) {
        logger.info(who, what);
    }

    public static void error(String who, String message, Throwable t) {
        logger.error(who, message, t);
    }

    public static Logger createNoOpLogger() {
        return new NoOpLogger();
    }

    public static void setLogger(Logger logger) {
        // A null logger is ignored. To silence logging again, pass createNoOpLogger().
        if(logger != null) {
            AppLog.logger = logger;
        }
    }

    public static final class NoOpLogger implements Logger {

        @Override
        public void info(String who, String message) {
        }

        @Override
        public void error(String who, String message, Throwable throwable) {
        }
    }
}
