/*
 * Reads the display size and the system auto-rotate setting, and switches an Activity window
 * between immersive fullscreen and normal layout. None of these methods throw to the caller: the
 * size getters return -1 on failure, the auto-rotate check returns false, and setFullscreen
 * ignores any error.
 */
package com.telneria.playersdk.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

public class ScreenUtils {

    /**
     * 获取屏幕高
     *
     * @param context the context
     * @return 屏幕高度像素，失败时返回 -1
     */
    public static int getScreenHeight(Context context) {
        // The size comes from the current resource display metrics, so it reflects the current
        // configuration. Any failure, such as a null context, gives -1, which callers must treat
        // as unknown rather than as a size.
        try {
            DisplayMetrics mDisplayMetrics = context.getResources().getDisplayMetrics();
            return mDisplayMetrics.heightPixels;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 获取屏幕宽
     */
    public static int getScreenWidth(Context context) {
        try {
            DisplayMetrics mDisplayMetrics = context.getResources().getDisplayMetrics();
            return mDisplayMetrics.widthPixels;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 设置全屏
     */
    public static void setFullscreen(Activity activity, boolean fullscreen) {
        // A null, finishing or destroyed activity returns without touching the window.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!activity.isDestroyed()) {
            try {
                View decorView = activity.getWindow().getDecorView();
                int systemUiVisibility = decorView.getSystemUiVisibility();
                // Entering fullscreen adds the hide and layout flags to the decor view's existing
                // flags and lets the window extend past the screen bounds. From API 28 it also
                // lays content into the short-edge display cutout.
                if (fullscreen) {
                    systemUiVisibility |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                        activity.getWindow().setAttributes(lp);
                    }
                } else {
                    // Leaving fullscreen clears the four hide and layout flags one at a time and
                    // keeps any other existing flags. From API 28 it also restores default cutout
                    // handling.
                    systemUiVisibility &= ~View.SYSTEM_UI_FLAG_FULLSCREEN;
                    systemUiVisibility &= ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                    systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
                        activity.getWindow().setAttributes(lp);
                    }
                }
                // The edited flag set is written back in a single call. Any error from the window
                // is caught and ignored.
                decorView.setSystemUiVisibility(systemUiVisibility);
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * 判断是否在设置中关闭了跟随屏幕旋转模式
     *
     * @param context 上下文
     * @return 判断是否在设置中关闭了跟随屏幕旋转模式
     */
    public static boolean isAutoRotateDisabled(Context context) {
        try {
            // ACCELEROMETER_ROTATION is 0 when rotation is locked, so true means auto-rotate is
            // off. If the setting does not exist, the method returns false.
            return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 0;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

}
