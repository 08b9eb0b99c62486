/*
 * Gathers device facts into static state: the brand string and two system properties read once at
 * class load, plus screen-size checks on a context's configuration. The properties come first from
 * the build.prop file, read only below API 26, and otherwise from android.os.SystemProperties
 * through reflection; both are stored lowercased or null. The pad check caches its first answer
 * for all later calls.
 */
package com.telneria.playersdk.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

public class DeviceHelper {
    /**
     * Lowercased once so the brand checks below can match with contains.
     */
    private static final String brand = Build.BRAND.toLowerCase();
    private static final String model = Build.MODEL;
    private static boolean padResultCached = false;
    private static boolean isPadCached = false;

    private static String miuiVersion;
    private static String displayId;

    static {
        Properties prop = new Properties();
        FileInputStream fis = null;
        // On API 26 and above the file is not read, so prop stays empty and every lookup falls
        // back to reflection.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            try {
                fis = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                prop.load(fis);
            } catch (Exception e) {
                logDeviceError("read file error");
            } finally {
                closeQuietly(fis);
            }
        }
        // If the reflective lookup fails, both fields remain null.
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getDeclaredMethod("get", String.class);
            miuiVersion = readProperty(prop, get, "ro.miui.ui.version.name");
            displayId = readProperty(prop, get, "ro.build.display.id");
        } catch (Exception e) {
            logDeviceError("read SystemProperties error");
        }

    }

    @Nullable
    private static String readProperty(Properties props, Method getMethod, String key) {
        // A value from the file wins; reflection is tried only when the key is absent there, and a
        // failing call leaves the result null.
        String property = props.getProperty(key);
        if (property == null) {
            try {
                property = (String) getMethod.invoke(null, key);
            } catch (Exception ignored) {
            }
        }
        return property != null ? property.toLowerCase() : null;
    }


    private static void closeQuietly(Closeable closeable) {
        if (null != closeable) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isHuawei() {
        return brand.contains("huawei") || brand.contains("honor");
    }

    public static boolean isMagicWindow(Context context) {
        boolean bsAMagicWindowsMode = false;
        try {
            String strConfiguration = context.getResources().getConfiguration().toString();
            // Matches a token in the configuration's string form; any error yields false.
            bsAMagicWindowsMode = strConfiguration.contains("hw-magic-windows");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bsAMagicWindowsMode;
    }

    /**
     * 判断是否是大屏模式
     */
    public static boolean isLargeScreen(Context context) {
        try {
            return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isPad(Context context) {
        // The first context decides the answer, and later calls return the cached value whatever
        // context they pass.
        if (padResultCached) return isPadCached;
        // 与验证是否大屏一致
        isPadCached = computeIsPad(context);
        padResultCached = true;
        return isPadCached;
    }

    public static boolean isNormalScreen(Context context) {
        try {
            return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean computeIsPad(Context context) {
        // Unlike isLargeScreen, this uses >=, so an extra-large screen counts as a pad while
        // isLargeScreen reports false for it.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private static void logDeviceError(String str) {
        String message = "DeviceHelper:" + str;
    }

    public static boolean isVivo() {
        return brand.contains("vivo") || brand.contains("bbk");
    }
}
