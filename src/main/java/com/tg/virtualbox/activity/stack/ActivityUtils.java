package com.tg.virtualbox.activity.stack;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Activity helpers for ActivityStack.
 */
public class ActivityUtils {

    /**
     * The activities the process already runs, read from ActivityThread's records; empty when
     * they can't be read.
     */
    public static List<Activity> getRunningActivities() {
        List<Activity> list = new ArrayList<>();
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Method current = threadClass.getMethod("currentActivityThread");
            Object thread = current.invoke(null);
            Field activitiesField = threadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<?, ?> records = (Map<?, ?>) activitiesField.get(thread);
            for (Object record : records.values()) {
                Field activityField = record.getClass().getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(record);
                if (activity != null) {
                    list.add(activity);
                }
            }
        } catch (Throwable e) {
            AppLog.error("ActivityUtils", "getRunningActivities", e);
        }
        return list;
    }

    /**
     * True when the activity is alive and its window content is shown.
     */
    public static boolean isVisible(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || activity.getWindow() == null) {
            return false;
        }
        View decorView = activity.getWindow().peekDecorView();
        return decorView != null && decorView.isShown();
    }
}
