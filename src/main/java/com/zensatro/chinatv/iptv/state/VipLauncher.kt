/*
 * Opens the VIP page from a held Activity. When the user is not logged in, it also stacks the
 * email input screen on top, so the user signs in first and then lands on the VIP page.
 * setActivity must be called before startVipPage.
 */
package com.zensatro.chinatv.iptv.state

import android.app.Activity
import android.content.Intent
import com.zensatro.chinatv.iptv.manager.SettingsPrefsManager
import com.zensatro.chinatv.iptv.ui.activity.InputEmailActivity
import com.zensatro.chinatv.iptv.util.InputEmailNavigator
import com.zensatro.chinatv.iptv.vip.ui.VipActivity

class VipLauncher {
    private var activity: Activity? = null

    /**
     * The from string must have the form "a&b": part a is logged as the source and part b as the
     * type. A string without "&" makes parts[1] throw IndexOutOfBoundsException.
     */
    private val reportSource = { from: String ->
        val parts = from.split("&")
        // source
        val source = parts[0]
        // type
        val type = parts[1]
        InputEmailNavigator.logPageEvent(source, type)
    }

    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    fun startVipPage(from: String, resourceName: String?, resourceId: String?, source: Any?, target: Any?) {
        // Slot 1 stays null for logged-in users. startActivities puts the last intent on top, so
        // the email screen shows first and the VIP page sits beneath it.
        val intents = arrayOfNulls<Intent>(2)
        intents[0] = Intent(activity, VipActivity::class.java).apply {
            putExtra("resource_name", resourceName)
            putExtra("resource_id", resourceId)
        }
        if (!SettingsPrefsManager.getInstance().isLoggedIn) {
            intents[1] = Intent(activity, InputEmailActivity::class.java)
            // The page event is logged only for users who are sent to the email input screen.
            reportSource(from)
        }
        if (intents[1] == null) {
            activity?.startActivity(intents[0])
        } else {
            activity?.startActivities(intents)
        }
    }
}
