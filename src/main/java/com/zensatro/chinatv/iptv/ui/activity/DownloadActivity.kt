/*
 * Shows downloaded videos as a list with one entry per group name, plus an edit mode for deleting
 * whole groups. A load asks the download manager for all task items, groups them on the IO
 * dispatcher into DownloadData entries and hands the result to the adapter on the main thread. The
 * texts of the edit, select-all and delete controls double as state: the click handlers read the
 * current text to decide what to do. So editMode, selectedCount, each entry's isChecked flag and
 * those texts must be kept in step. Outside edit mode, tapping an entry opens the detail screen
 * for that group.
 */
package com.zensatro.chinatv.iptv.ui.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jeffmony.downloader.VideoDownloadManager
import com.jeffmony.downloader.model.VideoTaskItem
import com.zensatro.chinatv.iptv.R
import com.zensatro.chinatv.iptv.TelneRiaApp
import com.zensatro.chinatv.iptv.base.BaseNewActivity
import com.zensatro.chinatv.iptv.model.bean.DownloadData
import com.zensatro.chinatv.iptv.ui.adapter.DownloadListAdapter
import com.zensatro.chinatv.iptv.util.ActivityNavigator
import com.zensatro.chinatv.iptv.util.StatusBarUtils
import com.zensatro.chinatv.iptv.extension.hideViews
import com.zensatro.chinatv.iptv.extension.showViews
import com.zensatro.chinatv.iptv.util.LogUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DownloadActivity : BaseNewActivity() {


    private val tag = "DownloadActivity"

    /**
     * One entry per group. It stays null until the first non-empty load finishes, and each such
     * load replaces it whole. The delete, select and item-click code dereferences it with !!, so
     * those paths need a completed load.
     */
    private var downloadList: MutableList<DownloadData>? = null


    private var adapter: DownloadListAdapter? = null

    /**
     * editMode decides whether a tap toggles a check or opens details. selectable mirrors it and
     * is the value passed to the adapter.
     */
    private var editMode = false
    /**
     * Number of entries whose isChecked is true, kept up to date by each toggle rather than
     * recounted.
     */
    private var selectedCount = 0
    /**
     * Makes onResume skip its reload the first time it runs and reload on every later resume.
     */
    private var firstLaunch = true
    private var selectable=true
    override fun initData() {
        LogUtils.logWithTag(tag, "initData: ")
        loadDownloads()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_download
    }

    override fun handlePageParams(bundle: Bundle) {
        super.handlePageParams(bundle)
    }

    override fun initViews() {
        StatusBarUtils.setStatusBarColor(this, R.color.color_141414)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.navigationBarColor = Color.parseColor("#141414")
        }
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }

        findViewById<TextView>(R.id.tv_edit).setOnClickListener {
            // The label text is the mode flag: 编辑 enters edit mode and 取消 leaves it. Any other
            // text does nothing.
            if (findViewById<TextView>(R.id.tv_edit).text=="编辑"){
                updateEditState(true)
            }else if(findViewById<TextView>(R.id.tv_edit).text=="取消"){
                updateEditState(false)
            }
        }
        findViewById<Button>(R.id.btn_select_all).setOnClickListener {
            // 全选 checks every entry and flips the label to 取消全选. Any other text clears all checks,
            // and clearSelection also resets the label.
            if (findViewById<Button>(R.id.btn_select_all).text=="全选"){
                selectAll()
                findViewById<Button>(R.id.btn_select_all).text="取消全选"
            }else{
                clearSelection()
                findViewById<Button>(R.id.btn_select_all).text="全选"
            }
        }
        findViewById<Button>(R.id.btn_delete).setOnClickListener {
            // Every task in each checked group is deleted. Leaving edit mode then clears the
            // checks, and the reload rebuilds the groups from the manager's remaining tasks.
            for (i in 0 until downloadList!!.size) {
                val item = downloadList!![i]
                if (item.isChecked) {
                    for (j in 0 until item.list!!.size) {
                        val task=item.list!![j]
                        VideoDownloadManager.getInstance().deleteVideoTask(task,true)
                        LogUtils.logWithTag(tag, "deleteVideoTask: ${task.title}")
                    }
                }
            }
            updateEditState(false)
            loadDownloads()
        }

        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(this)
        adapter = DownloadListAdapter()
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        // position indexes downloadList directly, which relies on loadDownloads passing that same
        // list to setNewData.
        adapter!!.setOnItemClickListener { _, _, position ->
            LogUtils.logWithTag(tag, "onItemClick: $position")
            val data = downloadList!![position]
            if (editMode) {
                if (!data.isChecked) {
                    selectedCount++
                    data.isChecked = true
                } else {
                    data.isChecked = false
                    selectedCount--
                }
                // With nothing checked, the delete button shows the plain grey label and select-all
                // shows "全选"; otherwise delete shows the count, for example "删除(2)".
                if (selectedCount == 0) {
                    findViewById<Button>(R.id.btn_select_all).text = "全选"
                    findViewById<Button>(R.id.btn_delete).text = "删除"
                    findViewById<Button>(R.id.btn_delete)
                        .setTextColor(resources.getColor(R.color.color_CCCCCC))
                } else {
                    if (selectedCount == downloadList!!.size) {
                        findViewById<Button>(R.id.btn_select_all).text = "取消全选"
                    } else {
                        findViewById<Button>(R.id.btn_select_all).text = "全选"
                    }
                    findViewById<Button>(R.id.btn_delete).text = "删除($selectedCount)"
                    findViewById<Button>(R.id.btn_delete)
                        .setTextColor(resources.getColor(R.color.color_ffae0b))
                }
                adapter!!.notifyDataSetChanged()
                return@setOnItemClickListener
            }


            // Outside edit mode, the whole group, including its task list, goes to the detail
            // screen as a serializable extra under download_data. It is started from the
            // application instance.
            ActivityNavigator.launchWithParams(
                TelneRiaApp.getInstance(), DownloadDetailsActivity::class.java,
                Bundle().apply {
                    putSerializable("download_data", data)
                })
        }


    }


    /**
     * 加载下载数据
     */
    fun loadDownloads() {
        try {
            // An empty result shows the empty view and hides the list and the edit button. It then
            // returns without updating downloadList, so the previous groups stay in memory.
            VideoDownloadManager.getInstance().fetchDownloadItems { videoTaskItems ->
                // 判断是否有下载
                if (videoTaskItems.size == 0) {
                    showViews(findViewById<LinearLayout>(R.id.ll_no_data))
                    hideViews(
                        findViewById<RecyclerView>(R.id.rv_list), findViewById<TextView>(R.id.tv_edit)
                    )
                    return@fetchDownloadItems
                } else {
                    showViews(findViewById<RecyclerView>(R.id.rv_list), findViewById<TextView>(R.id.tv_edit))
                    hideViews(findViewById<LinearLayout>(R.id.ll_no_data))
                    LogUtils.logWithTag(tag, "fetchDownloadItems:1 ")

                }
                LogUtils.logWithTag(tag, "fetchDownloadItems: $videoTaskItems")
                // 分组
                GlobalScope.launch(Dispatchers.Main) {
                    val newList = withContext(Dispatchers.IO) {
                        // A fresh list is built and then swapped in on the main thread, so repeated
                        // loads do not duplicate groups.
                        val builtList = mutableListOf<DownloadData>()

                        // mutableMapOf keeps insertion order, and groupName may be null. For items
                        // A1, B1, A2 this gives groups A [A1, A2] then B [B1].
                        val groupMap = mutableMapOf<String?, MutableList<VideoTaskItem>>()
                        for (item in videoTaskItems) {
                            if (!groupMap.containsKey(item.groupName)) {
                                groupMap[item.groupName] = mutableListOf()
                            }
                            groupMap[item.groupName]?.add(item)
                        }
                        for (group in groupMap) {
                            val downloadItem = DownloadData()
                            downloadItem.name = group.key
                            // Cover, local cover path and createTime come from the group's first
                            // item. group.value is never empty, because a key is only added
                            // together with an item.
                            downloadItem.picUrl = group.value[0].coverUrl
                            downloadItem.picLocalUrl = group.value[0].coverPath
                            downloadItem.list = group.value
                            downloadItem.createTime = group.value[0].createTime
                            builtList.add(downloadItem)

                        }
                        builtList
                    }
                    // The assignment and the adapter update run on the main thread, after grouping
                    // finishes. The adapter is attached to the RecyclerView again before it
                    // receives the new list.
                    withContext(Dispatchers.Main) {
                        downloadList = newList
                        // 显示下载列表
                        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
                        adapter!!.setNewData(downloadList)

                    }

                    // Logs the number of groups, not the number of tasks.
                    LogUtils.logWithTag(tag, "onDownloadInfos: ${downloadList!!.size}")
                }

            }
        } catch (e: Exception) {
        }

    }

    /**
     *更新编辑状态ui
     *
     */
    fun updateEditState(boolean: Boolean) {
        // The panel and the tv_edit text change together, which keeps the text check in the edit
        // listener consistent with editMode.
        if (boolean) {
            showViews(findViewById<LinearLayout>(R.id.ll_edit))
            findViewById<TextView>(R.id.tv_edit).text = "取消"
        } else {
            hideViews(findViewById<LinearLayout>(R.id.ll_edit))
            findViewById<TextView>(R.id.tv_edit).text = "编辑"
        }
        setEditMode(boolean)
    }
    @SuppressLint("NotifyDataSetChanged")
    private fun setEditMode(enable: Boolean) {
        // Turning edit mode off also runs clearSelection. That unchecks every entry, sets
        // selectedCount to 0 and restores the grey 删除 and 全选 texts.
        selectable = enable
        if (enable) {
            editMode = true
        } else {
            editMode = false
            clearSelection()
        }
        adapter?.setEditMode(selectable)
        adapter?.notifyDataSetChanged()
    }

    /**
     * 全选
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun selectAll() {
        // Returns quietly if initViews has not created the adapter yet. Past this point
        // downloadList must be loaded.
        if (adapter==null){
            return
        }
        for(i in 0 until downloadList!!.size){
            downloadList!![i].isChecked=true
        }
        adapter!!.notifyDataSetChanged()
        // The count is set to the full size, so 4 groups show 删除(4) in the highlight colour. The
        // caller sets the select-all text.
        selectedCount = downloadList!!.size
        findViewById<Button>(R.id.btn_delete).text = "删除($selectedCount)"
        findViewById<Button>(R.id.btn_delete)
            .setTextColor(resources.getColor(R.color.color_ffae0b))
    }

    /**
     * 清空选择
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun clearSelection() {
        // Same guard as selectAll. This is also reached whenever edit mode is turned off,
        // including right after a delete.
        if (adapter==null) {
            return
        }
        for(i in 0 until downloadList!!.size){
            downloadList?.get(i)?.isChecked=false
        }
        adapter!!.notifyDataSetChanged()
            findViewById<Button>(R.id.btn_delete).text = "删除"
            findViewById<Button>(R.id.btn_delete)
                .setTextColor(resources.getColor(R.color.color_CCCCCC))
        findViewById<Button>(R.id.btn_select_all).text = "全选"
        selectedCount = 0
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume after the first, so returning to this screen reflects tasks
        // changed elsewhere in the download manager.
        if (!firstLaunch) {
            initData()

        }
        firstLaunch = false
    }
    override fun onStart() {
        super.onStart()
    }
    override fun onPause() {
        super.onPause()
    }


    override fun onDestroy() {
        super.onDestroy()
    }
}
