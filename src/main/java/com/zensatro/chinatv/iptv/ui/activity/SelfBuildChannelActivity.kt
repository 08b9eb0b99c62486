/*
 * Lists four fixed entries for self-built channel groups, and each entry opens its own screen when
 * tapped. initData sets up a vertical list bound to channelItems through a generic adapter, then
 * initItems fills that list with pairs of a name and a target screen. A row click launches that
 * row's activity and reports an event whose button name is chosen from the same target class.
 * EventBus registration follows onStart and onStop.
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
import com.zensatro.chinatv.iptv.network.MeRowBean
import com.zensatro.chinatv.iptv.util.ActivityNavigator
import com.zensatro.chinatv.iptv.util.AdapterUtils
import com.zensatro.chinatv.iptv.util.EventBusUtils
import com.zensatro.chinatv.iptv.util.StatusBarUtils
import com.zensatro.chinatv.iptv.widget.MeRowView

class SelfBuildChannelActivity : BaseNewActivity() {
    /**
     * The adapter shares this list by reference, so its rows come from whatever the list holds.
     */
    private val channelItems: MutableList<MeRowBean> = arrayListOf()
    private lateinit var adapter: RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder>

    override fun getLayoutId(): Int = R.layout.activity_self_build_channel

    override fun handlePageParams(bundle: Bundle) {
        super.handlePageParams(bundle)
    }

    override fun initViews() {
        StatusBarUtils.setStatusBarColor(this, R.color.page_status_bar)
        if (Build.VERSION.SDK_INT >= 21) {
            window.navigationBarColor = Color.parseColor("#141414")
        }
        findViewById<ImageView>(R.id.back).run {
            setOnClickListener { finish() }
        }
    }

    override fun initData() {
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(this)
        adapter = AdapterUtils.createAdapter(
            this,
            channelItems,
            R.layout.item_me_row,
            AdapterUtils.BindCallback<MeRowBean> { _, recyclerViewHolder, rowBean ->
                recyclerViewHolder.findView<MeRowView>(R.id.meRowView)
                    .setText(rowBean.name)
                // Each bind sets a new click listener, so a recycled row view navigates to the
                // entry it currently shows.
                recyclerViewHolder.itemView.setOnClickListener {
                    ActivityNavigator.launch(this, rowBean.activity)
                    // The button name is derived from the target class, so a row for
                    // SelfBuildChannelMeanActivity reports "什么是自建频道组" and an unmatched class
                    // reports an empty name.
                    val buttonName = when (rowBean.activity) {
                        SelfChannelImportActivity::class.java -> "导入自建频道组"
                        ImportChannelGroupManageActivity::class.java -> "引用自建管理"
                        SelfBuildChannelGroupListActivity::class.java -> "发布自建管理"
                        SelfBuildChannelMeanActivity::class.java -> "什么是自建频道组"
                        else -> ""
                    }
                    // Reporting exceptions are caught and dropped, so they do not propagate out of
                    // the click handler after navigation has started.
                    try {
                        EventReporter.track("selfchannel_bonclick",
                            hashMapOf<String, Any>("bon_name" to buttonName))
                    } catch (e: Exception) {
                    }
                }
            })
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        initItems()
    }

    private fun initItems() {
        // The order of the adds sets the order of the rows from top to bottom.
        val item = MeRowBean()
        item.name = "导入自建频道组"
        item.activity = SelfChannelImportActivity::class.java
        channelItems.add(item)

        val item2 = MeRowBean()
        item2.name = "引用自建管理"
        item2.activity = ImportChannelGroupManageActivity::class.java
        channelItems.add(item2)

        val item3 = MeRowBean()
        item3.name = "发布自建管理"
        item3.activity = SelfBuildChannelGroupListActivity::class.java
        channelItems.add(item3)

        val item4 = MeRowBean()
        item4.name = "什么是自建频道组"
        item4.activity = SelfBuildChannelMeanActivity::class.java
        channelItems.add(item4)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // This registration is paired with the unregister call in onStop.
        EventBusUtils.registerIfNotRegistered(this)
    }

    override fun onStop() {
        super.onStop()
        EventBusUtils.unregister(this)
    }
}
