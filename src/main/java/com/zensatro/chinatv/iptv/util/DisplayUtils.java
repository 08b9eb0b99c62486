/*
 * Display helpers: dp-to-px conversion, unwrapping a Context to its Activity, and screen size.
 * Width and height are cached in static fields and re-read from the application's DisplayMetrics
 * when the cache is older than 2000 ms.
 */
package com.zensatro.chinatv.iptv.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import com.zensatro.chinatv.iptv.TelneRiaApp;

public class DisplayUtils {
    private static int screenHeight;
    private static int screenWidth;
    private static long lastMetricsTime;

    public static int dp2px(float dpValue) {
        int px = 0;
        final float scale = getAppResources().getDisplayMetrics().density;
        // The cast truncates, so 11 dp at density 1.5 (16.5) becomes 16 px.
        px = (int) (dpValue * scale);
        return px;
    }

    public static int dp2pxWithContext(Context context, float dpValue) {
        int px = 0;
        final float scale = context.getResources().getDisplayMetrics().density;
        px = (int) (dpValue * scale);
        return px;
    }

    /**
     * The Activity behind the context, unwrapping ContextWrappers; null when there is none.
     */
    public static Activity getActivity(Context context) {
        // Each step follows getBaseContext until an Activity is found or the context is no longer
        // a ContextWrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static Resources getAppResources() {
        return TelneRiaApp.getInstance().getResources();
    }

    public static int getScreenHeight() {
        refreshMetrics();
        return screenHeight;
    }

    private static void refreshMetrics() {

        long now = SystemClock.elapsedRealtime();
        // Elapsed realtime since the last read. Metrics are re-read when older than 2000 ms or
        // when either cached size is still zero, as on the first call.
        boolean refresh = now - lastMetricsTime > 2000;
        if (!refresh && (screenWidth > 0 && screenHeight > 0)) {
            return;
        }
        DisplayMetrics dm = getAppResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        lastMetricsTime = now;
    }

    public static int getScreenWidth() {
        refreshMetrics();
        return screenWidth;
    }
}
