/*
 * Routes the server's check of an entered code: when the code is already added, the activity's
 * dialog opens; otherwise the import starts.
 */
package com.zensatro.chinatv.iptv.ui.activity

import com.zensatro.chinatv.iptv.network.api.RequestCallback
import com.zensatro.chinatv.iptv.widget.toast.CommonToast

import org.json.JSONObject

class ChannelAddCheckCallback(private val activity: SelfChannelImportActivity) : RequestCallback<Any?> {
    override fun onSuccess(result: Any?) {
        val jsonObject = JSONObject(result.toString())
        // A missing "added" key reads as false, so the import runs directly.
        if (jsonObject.optBoolean("added", false)) {
            // true 已添加
            activity.toggleUpdateDialog()
        } else {
            // false 未添加
            activity.importChannel()
        }
    }

    override fun onFail(code: Int, message: String) {
        CommonToast.showToast("服务器开小差了，请稍后重试")
    }
}
