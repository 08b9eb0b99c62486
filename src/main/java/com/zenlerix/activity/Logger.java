package com.zenlerix.activity;

/**
 * Log sink of the VB library; AppLog forwards to the one set through VBConfig.
 */
public interface Logger {

    void info(String tag, String msg);

    void error(String tag, String msg, Throwable tr);
}
