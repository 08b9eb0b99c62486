/*
 * Restarts the app by first telling MobclickAgent the process is ending. It then launches
 * RestartActivity in a new task with CLEAR_TASK, which removes the activities of the existing
 * task.
 */
package com.zensatro.chinatv.iptv.util;

import android.content.Context;
import android.content.Intent;

import com.zensatro.chinatv.iptv.ui.activity.RestartActivity;
import com.umeng.analytics.MobclickAgent;

public class AppRestarter {
    public static void restartApp(Context context){
        MobclickAgent.onKillProcess(context);
        Intent intent = new Intent(context, RestartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
