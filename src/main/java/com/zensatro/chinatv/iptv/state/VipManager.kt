/*
 * Holds the app-wide VIP state: the VIP flag, the expiry and current times from the server, and
 * the listeners. refreshUserInfo fetches user info for logged-in users and sets VIP when
 * expireTime is greater than currTime. startVipFlow opens the VIP page through a VipLauncher and
 * then logs a "vip_page" event. bindActivity must be called before the page can open.
 */
package com.zensatro.chinatv.iptv.state

import android.app.Activity
import com.zensatro.chinatv.iptv.analytics2.EventReporter
import com.zensatro.chinatv.iptv.analytics2.UmengHelper
import com.zensatro.chinatv.iptv.manager.SettingsPrefsManager
import com.zensatro.chinatv.iptv.model.bean.UserInfo
import com.zensatro.chinatv.iptv.network.api.ApiRepository2
import com.zensatro.chinatv.iptv.network.api.RequestCallback
import com.zensatro.chinatv.iptv.vip.callback.BooleanCallback

object VipManager {

    /**
     * Raw flag. isVipUser also requires a login, so a leftover true after logout reads as false.
     */
    private var isVip = false
    private val listeners = mutableListOf<BooleanCallback>()

    var expireTime = 0L

    var currTime = 0L

    private var launcher = VipLauncher()

    /**
     * from is split as "source&remindType", as in VipLauncher. A missing resource id is logged as
     * an empty string and a missing name as a fixed default text.
     */
    private val reportVipPage = { from: String, resourceId: String?, resourceName: String? ->
        val parts = from.split("&")
        val source = parts[0] // source page
        val remindType = parts[1] // remind type
        val map = HashMap<String, String>().apply {
            put("vippage_source", source)
            put("vip_remind_type", remindType)
            put("sources_id", resourceId ?: "")
            put("sources_name", resourceName ?: "未知")
            put("login_type", SettingsPrefsManager.getInstance().isLoggedIn.toString())
            put("user_viptype", isVipUser().toString())
        }
        EventReporter.logEvent("vip_page", map)
    }

    private class UserInfoCallback : RequestCallback<UserInfo> {
        override fun onSuccess(x: UserInfo?) {
            x?.let {
                val expireTime = it.expireTime
                val currTime = it.currTime
                VipManager.expireTime = expireTime
                VipManager.currTime = currTime
                // Example: expireTime 2000 and currTime 1000 gives VIP, while equal values give
                // non-VIP. Both times come from the same response, so the device clock plays no
                // part.
                setVip(expireTime > currTime)
            }
        }

        /**
         * On failure the previous VIP state and times stay as they were.
         */
        override fun onFail(code: Int, errMsg: String) {
            // Do Nothing
        }
    }

    fun refreshUserInfo() {
        if (!SettingsPrefsManager.getInstance().isLoggedIn) return
        ApiRepository2.getInstance().getUserInfo(UserInfoCallback())
    }

    fun addListener(listener: BooleanCallback?) {
        if (listener == null) return
        listeners.add(listener)
    }

    fun reset() {
        // setVip updates the flag and the analytics profile but does not notify listeners.
        setVip(false)
        expireTime = 0L
        currTime = 0L
    }

    fun isVipUser(): Boolean {
        return SettingsPrefsManager.getInstance().isLoggedIn && isVip
    }

    fun bindActivity(activity: Activity) {
        launcher.setActivity(activity)
    }

    /**
     * Unlike setVip, this notifies every listener but does not update the analytics user profile.
     */
    fun dispatchVipState(vip: Boolean) {
        isVip = vip
        listeners.forEach {
            it.onResult(vip)
        }
    }

    fun removeListener(listener: BooleanCallback?) {
        if (listener == null) return
        listeners.remove(listener)
    }

    fun openVipPage(from: String, resourceId: String?, resourceName: String?) {
        startVipFlow(from, resourceName, resourceId, null, null)
    }
    fun setVip(vip: Boolean) {
        isVip = vip
        UmengHelper.reportUserProfile(vip)
    }

    fun startVipFlow(
        from: String,
        resourceName: String?,
        resourceId: String?,
        source: Any?,
        target: Any?,
    ) {
        // The page is started before the event is logged, so user_viptype records the state at the
        // time of the click.
        launcher.startVipPage(from, resourceName, resourceId, source, target)
        reportVipPage(from, resourceId, resourceName)
    }
}
