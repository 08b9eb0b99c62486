/*
 * Runs delayed work on the main thread by wrapping each Runnable as the object of a message with
 * what 1, so removeCallback can cancel pending runs by matching that object and removeAllCallbacks
 * clears the whole queue.
 */
package com.telneria.playersdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MainHandler {
    private final static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only messages with what 1 that carry a Runnable are run, which is the form
            // postDelayed sends.
            if (msg.what == 1 && msg.obj instanceof Runnable) {
                ((Runnable) msg.obj).run();
            }
        }
    };

    public static void removeCallback(Runnable runnable) {
        if (runnable != null) {
            Class<? extends Runnable> aClass = runnable.getClass();
            if (aClass != null) {
                String simpleName = aClass.getSimpleName();
                String s = "clear1: " + simpleName;
            }
            // runnables are queued as message objects, not as callbacks
            handler.removeMessages(1, runnable);
        }
    }

    public static void removeAllCallbacks() {
        handler.removeCallbacksAndMessages(null);
    }

    public static void postDelayed(Runnable runnable, int delay) {
        handler.sendMessageDelayed(android.os.Message.obtain(handler, 1, runnable), delay);
    }
}
