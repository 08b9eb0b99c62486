/*
 * Shows the user's self-built channel groups in a two-column grid and lets them be multi-selected
 * and deleted in an edit mode. initData fetches the groups and switches between the grid and an
 * empty-state view. Item clicks either toggle a group's isChecked flag, or open that group's edit
 * screen, depending on selectMode. setEditUi swaps the toolbar controls and calls setEditable,
 * which flips selectMode and clears every check when edit mode ends. Delete joins the checked ids,
 * and on success reloads through initData; each resume after the first also reloads.
 */
package com.zensatro.chinatv.iptv.ui.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zensatro.chinatv.iptv.R
import com.zensatro.chinatv.iptv.analytics.EventReporter
import com.zensatro.chinatv.iptv.base.BaseNewActivity
import com.zensatro.chinatv.iptv.model.bean.SelfBuildChannelGroup
import com.zensatro.chinatv.iptv.model.bean.SelfBuildChannelGroupData
import com.zensatro.chinatv.iptv.network.api.ApiRepository2
import com.zensatro.chinatv.iptv.network.api.RequestCallback
import com.zensatro.chinatv.iptv.ui.adapter.SelfBuildChannelGroupListAdapter
import com.zensatro.chinatv.iptv.TelneRiaApp
import com.zensatro.chinatv.iptv.util.ActivityNavigator
import com.zensatro.chinatv.iptv.util.EventBusUtils
import com.zensatro.chinatv.iptv.extension.hideViews
import com.zensatro.chinatv.iptv.extension.showViews
import com.zensatro.chinatv.iptv.util.StatusBarUtils
import com.zensatro.chinatv.iptv.widget.toast.CommonToast

class SelfBuildChannelGroupListActivity : BaseNewActivity() {

    private val tag = "BuildChannelGroupActivity"

    /**
     * Replaced in initData by the list from the server. Item clicks index it by adapter position,
     * so it must match the list last handed to the adapter.
     */
    private var groups: MutableList<SelfBuildChannelGroup> = mutableListOf()
    private var groupAdapter: SelfBuildChannelGroupListAdapter? = null

    /**
     * editable mirrors the edit state, and selectMode decides what an item click does.
     * selectedCount is kept in step with the isChecked flags by the click listener, selectAll and
     * deselectAll.
     */
    private var editable = true
    private var selectMode = false
    private var selectedCount = 0

    /**
     * Rebuilt from the isChecked flags on each delete press, not from selectedCount.
     */
    private val selectedIds = mutableListOf<String>()

    override fun getLayoutId(): Int {
        return R.layout.activity_self_build_channel_group_list
    }

    override fun handlePageParams(bundle: Bundle) {
        super.handlePageParams(bundle)

    }

    override fun initViews() {
        StatusBarUtils.setStatusBarColor(this, R.color.appColor)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = Color.parseColor("#141414") // 自定义的颜色值
        }

        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }

        findViewById<Button>(R.id.btn_create).setOnClickListener {
            ActivityNavigator.launch(this, BuildChannelGroupActivity::class.java)

            try {
                val properties = HashMap<String, Any>()
                properties["bon_name"] = "创建频道组"
                EventReporter.track("releasemanag_bonclick", properties)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The edit bar is shown even with no groups, but edit mode is only entered when groups
        // exist, so an empty list never enables selection.
        findViewById<ImageView>(R.id.iv_edit).setOnClickListener {
            showViews(findViewById(R.id.ll_edit))
            hideViews(findViewById(R.id.btn_create))
            if (groups.isNotEmpty()) {
                setEditUi(true)
            }
        }

        // Leaving edit mode also unchecks every group, through setEditUi and then setEditable.
        findViewById<TextView>(R.id.tv_edit).setOnClickListener {
            hideViews(findViewById(R.id.ll_edit))
            showViews(findViewById(R.id.btn_create))
            setEditUi(false)
        }

        findViewById<Button>(R.id.btn_delete).setOnClickListener {
            // Drops the ids from an earlier press so that they are not sent again.
            if (selectedIds.size > 0) {
                selectedIds.clear()
            }
            for (i in groups.indices) {
                val group = groups[i]
                if (group.isChecked) {
                    selectedIds.add(group.id)
                }
            }

            // Joins the ids with commas and no trailing comma; for example, ids 7 and 9 give
            // "7,9".
            val builder = StringBuilder()

            for (i in selectedIds.indices) {
                builder.append(selectedIds[i])
                if (i != selectedIds.size - 1) {
                    builder.append(",")
                }
            }

            ApiRepository2.getInstance().deleteSourceById(builder.toString(),
                    object : RequestCallback<Any> {
                        override fun onSuccess(data: Any?) {
                            // Refetches the list and leaves edit mode; leaving edit mode resets
                            // selectedCount and the button labels.
                            initData()
                            setEditUi(false)

                            try {
                                val properties = HashMap<String, Any>()
                                properties["bon_name"] = "删除频道组"
                                // builder still holds the joined ids when this callback runs, so
                                // the event records exactly what was sent.
                                properties["channel_id"] = builder.toString()
                                EventReporter.track("releasemanag_bonclick", properties)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        override fun onFail(code: Int, msg: String?) {
                            CommonToast.showToast("删除失败")
                            // A failure still ends edit mode, which clears the selection the user
                            // made.
                            setEditUi(false)
                        }

                    })

        }

        findViewById<Button>(R.id.btn_select_all).setOnClickListener {
            // The branch is chosen from the button's current label. The click listener and
            // deselectAll also rewrite that label, so it tracks the real check state.
            if (findViewById<Button>(R.id.btn_select_all).text == "全选") {
                selectAll()
                findViewById<Button>(R.id.btn_select_all).text = "取消全选"
            } else {
                deselectAll()
                findViewById<Button>(R.id.btn_select_all).text = "全选"
            }
        }

        groupAdapter = SelfBuildChannelGroupListAdapter()

        findViewById<RecyclerView>(R.id.rv_channel_group).apply {
            layoutManager = GridLayoutManager(this@SelfBuildChannelGroupListActivity, 2)
            adapter = groupAdapter
        }

        // position indexes groups directly, which relies on groups matching the adapter's data.
        groupAdapter?.setOnItemClickListener { adapter, view, position ->
            val group = groups[position]

            if (selectMode) {
                if (!group.isChecked) {
                    // Each click flips one flag and moves the count by one in the same direction.
                    selectedCount++
                    group.isChecked = true
                } else {
                    group.isChecked = false
                    selectedCount--
                }

                // With zero checked, the buttons fall back to their plain labels and the dimmer
                // text colour.
                if (selectedCount == 0) {
                    findViewById<Button>(R.id.btn_select_all).text = "全选"
                    findViewById<Button>(R.id.btn_delete).text = "删除"
                    findViewById<Button>(R.id.btn_delete).setTextColor(
                            resources.getColor(R.color.text_15)
                    )
                } else {
                    // The label only becomes cancel-all when every group is checked; for example,
                    // 3 of 3 checked gives cancel-all, and 2 of 3 gives select-all.
                    findViewById<Button>(R.id.btn_select_all).text =
                            if (selectedCount == groups.size) {
                                "取消全选"
                            } else {
                                "全选"
                            }
                    // The delete label shows the current count in parentheses, for example 2 when
                    // two are checked.
                    findViewById<Button>(R.id.btn_delete).text = "删除(${selectedCount})"
                    findViewById<Button>(R.id.btn_delete).setTextColor(
                            resources.getColor(R.color.wgcolor_80)
                    )
                }

                adapter.notifyDataSetChanged()
            } else {
                // Outside select mode, opens the editor with the group id under "key_group_id",
                // launched from the application context.
                ActivityNavigator.launchWithParams(TelneRiaApp.getInstance(), EditChannelGroupActivity::class.java,
                        Bundle().apply { putString("key_group_id", group.id) }
                )

                try {
                    val properties = HashMap<String, Any>()
                    properties["bon_name"] = "频道组详情"
                    properties["channel_id"] = group.id
                    EventReporter.track("releasemanag_bonclick", properties)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * A null list, an empty list and a failed request all show the empty state and hide the grid
     * and the edit icon. Only a non-empty list reaches the adapter, so after the last group is
     * deleted the adapter keeps its old rows behind the hidden grid.
     */
    override fun initData() {
        ApiRepository2.getInstance().getSelfBuildChannelGroups(object :
                RequestCallback<SelfBuildChannelGroupData> {
            override fun onSuccess(data: SelfBuildChannelGroupData) {
                if (data.sources == null) {
                    showViews(findViewById(R.id.ll_no_data))
                    hideViews(
                            findViewById(R.id.rv_channel_group),
                            findViewById(R.id.iv_edit)
                    )
                } else {
                    groups = data.sources as MutableList<SelfBuildChannelGroup>
                    if (groups.isEmpty()) {
                        showViews(findViewById(R.id.ll_no_data))
                        hideViews(
                                findViewById(R.id.rv_channel_group),
                                findViewById(R.id.iv_edit)
                        )
                    } else {
                        hideViews(findViewById(R.id.ll_no_data))
                        showViews(
                                findViewById(R.id.rv_channel_group),
                                findViewById(R.id.iv_edit)
                        )
                        groupAdapter?.setNewData(groups)
                    }
                }
            }

            override fun onFail(code: Int, msg: String?) {
                showViews(findViewById(R.id.ll_no_data))
                hideViews(findViewById(R.id.rv_channel_group), findViewById(R.id.iv_edit))
            }
        })
    }

    /**
     * Toggles the edit bar and done text against the edit icon and create button. setEditable runs
     * last, so leaving edit mode also clears the checks.
     */
    fun setEditUi(edit: Boolean) {
        if (edit) {
            showViews(findViewById(R.id.ll_edit))
            showViews(findViewById(R.id.tv_edit))
            hideViews(findViewById(R.id.iv_edit))
            hideViews(findViewById(R.id.btn_create))
        } else {
            hideViews(findViewById(R.id.ll_edit))
            hideViews(findViewById(R.id.tv_edit))
            showViews(findViewById(R.id.iv_edit))
            showViews(findViewById(R.id.btn_create))
        }
        setEditable(edit)
    }

    private fun selectAll() {
        // Does nothing until initViews has created the adapter.
        val adapter = groupAdapter ?: return

        for (group in groups) {
            group.isChecked = true
        }
        adapter.notifyDataSetChanged()

        // Sets the count to the list size without reading the flags, which is valid because every
        // flag was just set.
        selectedCount = groups.size
        findViewById<Button>(R.id.btn_delete).text = "删除(${selectedCount})"
        findViewById<Button>(R.id.btn_delete).setTextColor(
                resources.getColor(R.color.wgcolor_80)
        )
    }

    private fun deselectAll() {
        val adapter = groupAdapter ?: return

        for (group in groups) {
            group.isChecked = false
        }
        adapter.notifyDataSetChanged()

        findViewById<Button>(R.id.btn_delete).text = "删除"
        findViewById<Button>(R.id.btn_delete).setTextColor(
                resources.getColor(R.color.text_15)
        )

        selectedCount = 0
        findViewById<Button>(R.id.btn_select_all).text = "全选"
    }

    /**
     * The adapter is told the mode before the redraw, so rows render with or without their check
     * state to match.
     */
    private fun setEditable(edit: Boolean) {
        editable = edit
        if (editable) {
            selectMode = true
        } else {
            selectMode = false
            deselectAll()
        }

        groupAdapter?.setSelectMode(editable)
        groupAdapter?.notifyDataSetChanged()
    }

    override fun onStart() {
        super.onStart()
        // Registration here is paired with the unregister in onStop, so the screen only receives
        // bus events while started.
        EventBusUtils.registerIfNotRegistered(this)
    }

    /**
     * The first onResume skips the reload. Each later resume clears the selection first and then
     * refetches, so the count and labels do not carry stale state into the new list.
     */
    private var firstResume = true
    override fun onResume() {
        super.onResume()
        if (!firstResume) {
            deselectAll()
            initData()
        }
        firstResume = false
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        EventBusUtils.unregister(this)
    }

}
