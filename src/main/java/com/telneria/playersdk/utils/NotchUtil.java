/*
 * Detects a display notch and sets how the window lays out around it. Below API 28, hasNotch asks
 * four maker-specific probes in turn, each returning false unless Build.MANUFACTURER matches its
 * maker and turning any reflection failure into false; from API 28 it reads the decor view's
 * window insets and reports a notch when the cutout has at least one bounding rect.
 */
package com.telneria.playersdk.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class NotchUtil {
    public static boolean hasNotch(Activity activity) {
        boolean ret = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            ret = isHuaweiNotch(activity) || isOppoNotch(activity)
                    || isVivoNotch(activity) || isXiaomiNotch(activity);
        } else {
            // Root insets are null until the decor view is attached to a window, so calling this
            // too early reports no notch.
            View decorView = activity.getWindow().getDecorView();
            if (decorView != null) {
                WindowInsets windowInsets = decorView.getRootWindowInsets();
                if (windowInsets != null) {
                    DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                    if (displayCutout != null) {
                        if (displayCutout.getBoundingRects() != null
                                && displayCutout.getBoundingRects().size() > 0) {
                            ret = true;
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * 判断是否是华为刘海屏手机
     */
    private static boolean isHuaweiNotch(Activity context) {
        boolean ret = false;
        if (!Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) return false;
        try {
            ClassLoader cl = context.getClassLoader();
            // The class is loaded through the activity's class loader, and its no-argument static
            // method is invoked with the class as receiver, which a static call ignores.
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
        }
        return ret;
    }

    @SuppressLint("PrivateApi")
    private static boolean isXiaomiNotch(Activity context) {
        boolean ret = false;
        if (!Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) return false;
        try {
            Class SystemProperties = context.getClassLoader().loadClass("android.os.SystemProperties");
            Method getInt = SystemProperties.getMethod("getInt", String.class, int.class);
            // Reads an integer system property with default 0; only a value of exactly 1 counts as
            // a notch.
            int result = (int) getInt.invoke(SystemProperties, "ro.miui.notch", 0);
            if (result == 1) {
                ret = true;
            }
        } catch (Exception e) {
        }
        return ret;
    }

    private static boolean isOppoNotch(Activity context) {
        if (!Build.MANUFACTURER.equalsIgnoreCase("oppo")) return false;
        // Relies on a system feature flag instead of reflection.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    @TargetApi(Build.VERSION_CODES.P)
    public static void setCutoutMode(Context context, boolean show) {
        Activity activity = PlayerUtils.getActivity(context);
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // true lets content extend into the short-edge cutout area and false restores the
            // default mode; the attributes are written back because changing lp alone does not
            // update the window.
            lp.layoutInDisplayCutoutMode = show ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
            activity.getWindow().setAttributes(lp);
        }
    }

    @SuppressLint("PrivateApi")
    private static boolean isVivoNotch(Activity context) {
        boolean ret = false;
        if (!Build.MANUFACTURER.equalsIgnoreCase("vivo")) return false;
        try {
            Class FtFeature = context.getClassLoader().loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            // The feature constant is passed as given, and a missing class or method yields false.
            ret = (boolean) get.invoke(FtFeature, 0x00000020);
        } catch (Exception e) {
        }
        return ret;
    }
}
