/*
 * Opens the email-entry screen from any context, first reporting a "log_page" analytics event that
 * records which module and position sent the user there.
 */
package com.zensatro.chinatv.iptv.util

import android.app.Application
import android.content.Context
import android.content.Intent
import com.zensatro.chinatv.iptv.analytics2.EventReporter
import com.zensatro.chinatv.iptv.ui.activity.InputEmailActivity

object InputEmailNavigator {

    fun startInputEmail(fromModule: String?, fromPos: String?, context: Context) {
        AppLogger.logInfo("joker fromModule=$fromModule fromPos=$fromPos")
        logPageEvent(fromModule, fromPos)
        val intent = Intent(context, InputEmailActivity::class.java)
        // An Application context has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK, while an Activity context starts it in its current task.
        if (context is Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    fun logPageEvent(fromModule: String?, fromPos: String?) {
        val param = HashMap<String, String>().apply {
            put("logpage_source", fromModule ?: "未知")
            put("log_remind_type", fromPos ?: "未知")
        }
        EventReporter.logEvent("log_page", param)
    }
}
