/*
 * Starts the library with an Application and a logger whose info and error methods discard
 * everything, so AppLog receives a non-null logger that records nothing.
 */
package com.zenlerix.activity;

import android.app.Application;

public class VirtualBoxInitializer {

    private static Logger createLogger(){
        return new Logger() {
            @Override
            public void info(String tag, String msg) {

            }
            @Override
            public void error(String tag, String msg, Throwable tr) {

            }
        };
    }


    public static void init(Application application){
        VBBootstrap.init(new VBConfig.Builder()
                .setApplication(application)
                .setLogger(createLogger())
                .build());
    }
}
