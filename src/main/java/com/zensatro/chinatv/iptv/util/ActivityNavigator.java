/*
 * Starts activities by class. The two convenience methods always pass the application context to
 * launchActivity, which sends an optional Bundle under "KEY_PAGE_PARAMS". Because that context is
 * not an Activity, these launches get NEW_TASK and CLEAR_TOP, which Android requires when starting
 * from a non-Activity context.
 */
package com.zensatro.chinatv.iptv.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityNavigator {

    public static void launch(Context context, Class<? extends Activity> cls) {
        launchWithParams(context, cls, null);
    }

    public static void launchWithParams(Context context, Class<? extends Activity> cls, Bundle data) {
        launchActivity(context.getApplicationContext(), cls, false, data);
    }

    public static void launchActivity(Context context, Class<? extends Activity> clz, boolean newTask, Bundle params) {
        Intent intent = new Intent();
        intent.setClass(context, clz);
        if (params != null) {
            intent.putExtra("KEY_PAGE_PARAMS", params);
        }
        // Flags apply when the caller asks for a new task or passes an Application context; an
        // Activity context without newTask starts in the caller's task.
        if (newTask || context instanceof Application) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }
}
