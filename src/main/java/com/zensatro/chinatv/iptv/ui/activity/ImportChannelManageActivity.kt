/*
 * Shows the channels of one imported group, which arrives serialized under "KEY_DATA", in a
 * vertical list. handlePageParams must store the group and initViews must create the adapter
 * before initData runs; initData skips filling the list and attaching the listener when the
 * adapter is null. Checking or unchecking a channel posts a JSON body of the group id and the
 * item's position through reportSourceAlive, then tracks the toggle.
 */
package com.zensatro.chinatv.iptv.ui.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zensatro.chinatv.iptv.R
import com.zensatro.chinatv.iptv.analytics.EventReporter
import com.zensatro.chinatv.iptv.base.BaseNewActivity
import com.zensatro.chinatv.iptv.model.bean.ImportChannelGroup
import com.zensatro.chinatv.iptv.network.api.ApiRepository2
import com.zensatro.chinatv.iptv.network.api.RequestCallback
import com.zensatro.chinatv.iptv.ui.adapter.ImportChannelListAdapter
import com.zensatro.chinatv.iptv.util.EventBusUtils
import com.zensatro.chinatv.iptv.util.StatusBarUtils
import java.util.HashMap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * 导入频道管理
 */
class ImportChannelManageActivity : BaseNewActivity() {

    private val TAG = "ImportChannelManageActivity"
    /**
     * Must match the key ImportChannelGroupManageActivity uses when it opens this screen.
     */
    private val bundleKey = "KEY_DATA"

    private var channelAdapter: ImportChannelListAdapter? = null
    /**
     * Null until handlePageParams runs; the check listener reads it through getChannelGroup.
     */
    private var channelGroup: ImportChannelGroup? = null

    override fun initData() {
        // Nothing is loaded into the list when the group has no source entries.
        if (channelGroup?.source != null) {
            if (channelGroup!!.source.size > 0) {
                channelAdapter?.setNewData(channelGroup?.source)
            }
        }


        channelAdapter?.let {
            it.setOnItemCheckListener(object : ImportChannelListAdapter.OnItemCheckListener {
                // The body carries the group's id, not the channel's, plus the list position, so
                // position 2 gives {"id":<group id>,"sort":2}.
                override fun onItemChecked(isChecked: Boolean, position: Int) {

                    try {
                        val array = JSONObject()
                        array.put("id", getChannelGroup()!!.id)
                        array.put("sort", position)

                        var body: RequestBody = RequestBody.create(
                            "application/json".toMediaTypeOrNull(),
                            array.toString()
                        )
                        ApiRepository2.getInstance()
                            .reportSourceAlive(body, object : RequestCallback<Any?> {
                                // Both outcomes are ignored, so a failed report leaves the check
                                // shown as it is.
                                override fun onSuccess(result: Any?) {}

                                override fun onFail(code: Int, msg: String?) {}

                            })
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // Tracking has its own try, so a failure in the report above does not stop it.
                    try {
                        val hashMap = HashMap<String, Any>()
                        hashMap["channel_id"] = getChannelGroup()!!.id
                        hashMap["bon_name"] = "屏蔽频道"
                        // The new checked state of the toggled channel.
                        hashMap["status"] = isChecked
                        EventReporter.track("Importdetails_bonclick", hashMap)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            })
        }


    }

    override fun getLayoutId(): Int {
        return R.layout.activity_import_channel
    }

    override fun handlePageParams(params: Bundle) {
        super.handlePageParams(params)
        // The cast throws if the key is missing or holds another type.
        channelGroup = params.getSerializable(bundleKey) as ImportChannelGroup
    }

    override fun initViews() {
        StatusBarUtils.setStatusBarColor(this, R.color.color_333)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = Color.parseColor("#141414")
        }

        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }

        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = layoutManager

        channelAdapter = ImportChannelListAdapter()
        // Created before initData runs, so that method can fill it and attach the listener.
        findViewById<RecyclerView>(R.id.rv_list).adapter = channelAdapter
    }

    fun getChannelGroup(): ImportChannelGroup? {
        return channelGroup
    }


    override fun onPause() {
        super.onPause()
    }


    override fun onStart() {
        super.onStart()
        // EventBus registration lasts from onStart to onStop.
        EventBusUtils.registerIfNotRegistered(this)
    }

    override fun onStop() {
        super.onStop()
        EventBusUtils.unregister(this)
    }
}
