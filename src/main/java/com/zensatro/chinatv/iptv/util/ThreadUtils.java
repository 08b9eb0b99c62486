/*
 * Posts, delays and cancels Runnables on the main thread through one Handler bound to the main
 * Looper; null runnables are ignored.
 */
package com.zensatro.chinatv.iptv.util;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils
{
    //runOnMainThread
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable)
    {
        // Even with zero delay the runnable is queued, not run inline.
        postDelayed(runnable, 0);
    }

    public static void postDelayed(Runnable runnable, long delay)
    {
        if (runnable != null)
        {
            mainHandler.postDelayed(runnable, delay);
        }
    }

    public static void removeCallbacks(Runnable runnable)
    {
        if (runnable != null)
        {
            mainHandler.removeCallbacks(runnable);
        }
    }
}
