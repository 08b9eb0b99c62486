/*
 * Lists the imported channel groups fetched from ApiRepository2 in a two-column grid and lets the
 * user select and delete them, or open one group's channels. Each loaded group is kept in `data`,
 * and adapter positions are used as indexes into it. In edit mode, each tap flips that group's
 * isChecked flag, `selectedCount` and `editableSet` together, and the button labels follow that
 * count. Delete sends the ids in `editableSet` joined by commas, then leaves edit mode and
 * refetches. Outside edit mode, a tap opens ImportChannelManageActivity with the tapped group.
 * Every onResume after the first clears the selection and reloads.
 */
package com.zensatro.chinatv.iptv.ui.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zensatro.chinatv.iptv.R
import com.zensatro.chinatv.iptv.TelneRiaApp
import com.zensatro.chinatv.iptv.analytics.EventReporter
import com.zensatro.chinatv.iptv.base.BaseNewActivity
import com.zensatro.chinatv.iptv.model.bean.ImportChannelGroup
import com.zensatro.chinatv.iptv.model.bean.ImportChannelGroupData
import com.zensatro.chinatv.iptv.network.api.ApiRepository2
import com.zensatro.chinatv.iptv.network.api.RequestCallback
import com.zensatro.chinatv.iptv.ui.adapter.ImportChannelGroupListAdapter
import com.zensatro.chinatv.iptv.util.ActivityNavigator
import com.zensatro.chinatv.iptv.util.EventBusUtils
import com.zensatro.chinatv.iptv.extension.hideViews
import com.zensatro.chinatv.iptv.extension.showViews
import com.zensatro.chinatv.iptv.util.StatusBarUtils
import com.zensatro.chinatv.iptv.widget.toast.CommonToast
import java.util.HashMap
import java.util.HashSet

/**
 * 导入频道组管理
 */
class ImportChannelGroupManageActivity : BaseNewActivity(), View.OnClickListener {

    private val TAG = "ImportChannelGroupManageActivity"

    /**
     * Stays null until initViews creates it; selectAll and deselectAll return without changing
     * anything while it is null.
     */
    private var listAdapter: ImportChannelGroupListAdapter? = null

    /**
     * 编辑状态下被选择的数量
     */
    private var selectedCount = 0

    /**
     * 是否为编辑状态
     */
    private var isEdit = false


    /**
     * Ids of the checked groups, later sent to delete. Because it is a set, adding an id that is
     * already selected does not change its size.
     */
    private val editableSet = HashSet<String>()

    //是否可以编辑
    private var canEdit: Boolean = true


    /**
     * Replaced by the server's list on each successful load and handed to the adapter, so a
     * clicked position indexes straight into it.
     */
    private var data: MutableList<ImportChannelGroup> = mutableListOf()

    //全选
    private fun selectAll() {
        // Without an adapter the flags would change without being redrawn, so the method returns
        // early.
        val adapter = listAdapter ?: return
        for (i in data.indices) {
            data[i].isChecked = true
        }
        adapter.notifyDataSetChanged()
        // The count becomes the full list size, so with 5 groups the delete button reads 删除(5).
        selectedCount = data.size
        findViewById<Button>(R.id.btn_delete).text = "删除(${selectedCount})"
        findViewById<Button>(R.id.btn_delete).setTextColor(resources.getColor(R.color.eaeaea))
        //id hash
        for (i in data.indices) {
            // Ids that were already picked by hand are kept once, because the set ignores
            // duplicates.
            editableSet.add(data[i].id)
        }
    }

    //取消选择
    private fun deselectAll() {
        val adapter = listAdapter ?: return
        for (i in data.indices) {
            data[i].isChecked = false
        }
        adapter.notifyDataSetChanged()
        findViewById<Button>(R.id.btn_delete).text = "删除"
        findViewById<Button>(R.id.btn_delete).setTextColor(resources.getColor(R.color.eeeeee))
        // The count and the id set are cleared together, so the delete button has nothing left to
        // send.
        selectedCount = 0
        editableSet.clear()
        findViewById<Button>(R.id.btn_select_all).text = "全选"
    }


    /**
     * isEdit mirrors the flag it is given, and leaving edit mode also drops every selection
     * through deselectAll.
     */
    private fun applyEditModeToAdapter(canEdit: Boolean) {
        this.canEdit = canEdit
        if (canEdit) {
            isEdit = true
        } else {
            isEdit = false
            deselectAll()
        }

        listAdapter?.setEditMode(this.canEdit)
        listAdapter?.notifyDataSetChanged()
    }


    override fun initData() {
        // The request is asynchronous; both callbacks update the visible views and `data`.
        ApiRepository2.getInstance().getImportChannelGroups(object :
            RequestCallback<ImportChannelGroupData> {

            override fun onSuccess(result: ImportChannelGroupData) {


                // A null result, a null list and an empty list all fall through to the empty-state
                // branch.
                if (result?.sources != null && result.sources.size > 0) {

                    hideViews(findViewById(R.id.ll_no_data))
                    showViews(findViewById(R.id.rv_list))
                    // The edit icon is shown only outside edit mode, where it is the entry point
                    // into editing.
                    if (!isEdit) {
                        showViews(findViewById(R.id.iv_edit))
                    }
                    data = result.sources

                    listAdapter?.setNewData(result.sources)
                } else {


                    // Once `data` is empty, the edit icon click returns early and the delete flow
                    // has nothing to index.
                    if (data.size > 0) {
                        data.clear()
                    }

                    showViews(findViewById(R.id.ll_no_data))
                    hideViews(findViewById(R.id.rv_list), findViewById(R.id.iv_edit))


                }

            }

            // A failed request shows the same empty state as an empty result; the code and message
            // are not used.
            override fun onFail(code: Int, msg: String?) {

                if (data.size > 0) {
                    data.clear()
                }

                showViews(findViewById(R.id.ll_no_data))
                hideViews(findViewById(R.id.rv_list), findViewById(R.id.iv_edit))

            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_import_channel_group
    }

    override fun handlePageParams(params: Bundle) {
        super.handlePageParams(params)
    }

    override fun initViews() {
        StatusBarUtils.setStatusBarColor(this, R.color.color_333)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = Color.parseColor("#141414")
        }
        findViewById<ImageView>(R.id.back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_edit).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_edit).setOnClickListener(this)
        findViewById<Button>(R.id.btn_delete).setOnClickListener(this)
        findViewById<Button>(R.id.btn_select_all).setOnClickListener(this)
        // Two columns, so the group list fills the grid row by row.
        val layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = layoutManager
        listAdapter = ImportChannelGroupListAdapter()
        findViewById<RecyclerView>(R.id.rv_list).adapter = listAdapter
        // `position` is used as an index into `data`, which relies on the adapter holding the same
        // list in the same order.
        listAdapter?.setOnItemClickListener { adapter, view, position ->
            val group = data[position]
            if (isEdit) {
                if (!group.isChecked) {
                    // The counter and the id set change in the same step, so the delete label and
                    // the delete request agree.
                    ++selectedCount
                    group.isChecked = true
                    editableSet.add(group.id)
                } else {
                    group.isChecked = false
                    --selectedCount
                    editableSet.remove(group.id)
                }
                // With nothing selected the delete label drops its count and the select-all label
                // goes back to 全选.
                if (selectedCount == 0) {
                    findViewById<Button>(R.id.btn_select_all).text = "全选"
                    findViewById<Button>(R.id.btn_delete).text = "删除"
                    findViewById<Button>(R.id.btn_delete).setTextColor(
                        resources.getColor(R.color.eeeeee)
                    )
                } else {
                    // When every group is checked, for example 3 of 3, the toggle offers 取消全选;
                    // otherwise it offers 全选.
                    if (selectedCount == data.size) {
                        findViewById<Button>(R.id.btn_select_all).text = "取消全选"
                    } else {
                        findViewById<Button>(R.id.btn_select_all).text = "全选"
                    }
                    findViewById<Button>(R.id.btn_delete).text = "删除($selectedCount)"
                    findViewById<Button>(R.id.btn_delete).setTextColor(
                        resources.getColor(
                            R.color.eaeaea
                        )
                    )
                }
                // Redraws the list so the tapped item shows its new check state.
                adapter.notifyDataSetChanged()
            } else {
                // Outside edit mode, the tap opens the group's channels;
                // ImportChannelManageActivity reads the group back under the same "KEY_DATA" key.
                var bundle = Bundle()
                bundle.putSerializable("KEY_DATA", group)
                ActivityNavigator.launchWithParams(
                    TelneRiaApp.getInstance(),
                    ImportChannelManageActivity::class.java,
                    bundle
                )

                // Tracking runs in its own try, so an error there happens after navigation has
                // already been requested.
                try {
                    val hashMap = HashMap<String, Any>()
                    hashMap["bon_name"] = "频道组详情"
                    hashMap["channel_id"] = group.id
                    EventReporter.track("importmanage_bonclick", hashMap)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Swaps the edit bar and its text button against the edit icon, then updates the adapter's
     * mode.
     */
    fun switchEditMode(isEdit: Boolean) {
        if (isEdit) {
            showViews(findViewById(R.id.ll_edit))
            showViews(findViewById(R.id.tv_edit))
            hideViews(findViewById(R.id.iv_edit))
        } else {
            hideViews(findViewById(R.id.ll_edit))
            hideViews(findViewById(R.id.tv_edit))
            showViews(findViewById(R.id.iv_edit))
        }

        applyEditModeToAdapter(isEdit)
        // The id set is emptied on every switch; when leaving, deselectAll has already cleared it.
        editableSet.clear()
    }

    /**
     * Lets the first onResume pass without reloading; every later resume clears the selection and
     * refetches.
     */
    private var isFirst = true

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> {
                finish()
            }
            R.id.tv_edit -> {
                switchEditMode(false)
            }
            R.id.iv_edit -> {
                // Edit mode is never entered on an empty list.
                if (data.isEmpty()) {
                    return
                }
                switchEditMode(true)
            }
            R.id.btn_delete -> {//删除
                // With nothing selected, no request is sent.
                if (editableSet.size == 0) {
                    return
                }
                val buf = StringBuilder()
                // Joins the ids in the set's iteration order, for example {"a","b"} becomes "a,b".
                for (i in 0 until editableSet.size) {
                    buf.append(editableSet.elementAt(i))
                    if (i != editableSet.size - 1) {
                        buf.append(",")
                    }
                }
                ApiRepository2.getInstance()
                    .deleteById(buf.toString(), object : RequestCallback<Any?> {
                        override fun onSuccess(result: Any?) {
                            // Only a non-null result counts as success: it shows a toast, leaves
                            // edit mode and refetches the list.
                            result?.let {
                                CommonToast.showToast("删除成功")
                                switchEditMode(false)
                                initData()
                            }

                        }

                        // A failed delete is ignored, so edit mode and the current selection stay
                        // as they were.
                        override fun onFail(code: Int, msg: String?) {

                        }
                    })


                // Tracked as soon as the request is sent, whatever its outcome, with the same
                // joined ids.
                try {
                    val hashMap = HashMap<String, Any>()
                    hashMap["bon_name"] = "删除频道组"
                    hashMap["channel_id"] = buf.toString()
                    EventReporter.track("importmanage_bonclick", hashMap)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.btn_select_all -> {//全选
                // The branch is chosen by the button's current label, so every path that changes
                // the selection must also keep that label in step.
                if (findViewById<Button>(R.id.btn_select_all).text == "全选") {
                    selectAll()
                    findViewById<Button>(R.id.btn_select_all).text = "取消全选"
                } else {
                    deselectAll()
                    findViewById<Button>(R.id.btn_select_all).text = "全选"
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Clearing the selection before reloading drops checks on groups that the new list may no
        // longer contain.
        if (!isFirst) {
            deselectAll()
            initData()
        }
        isFirst = false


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
