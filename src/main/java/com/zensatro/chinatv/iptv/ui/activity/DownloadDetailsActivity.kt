/*
 * Shows the download tasks of one DownloadData entry in a list, and lets the user pause or start
 * them all, open one for playback, or check several and delete them in edit mode. handlePageParams
 * fills downloadData and taskList from the launch bundle, and initData then hands taskList to the
 * adapter. Download-manager events from the global listener and from the one-off fetch all pass
 * through sendTaskUpdate into uiHandler, which replaces the matching row and resets the
 * pause/start toggle on the main thread. Edit state lives in editMode and selectedCount, which
 * updateEditUi, selectAll and deselectAll keep in step with the button labels.
 */
package com.zensatro.chinatv.iptv.ui.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeffmony.downloader.VideoDownloadManager
import com.jeffmony.downloader.listener.DownloadListener
import com.jeffmony.downloader.listener.IDownloadInfosCallback
import com.jeffmony.downloader.model.VideoTaskItem
import com.zensatro.chinatv.iptv.R
import com.zensatro.chinatv.iptv.TelneRiaApp
import com.zensatro.chinatv.iptv.base.BaseNewActivity
import com.zensatro.chinatv.iptv.model.bean.DownloadData
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData
import com.zensatro.chinatv.iptv.ui.adapter.DownloadDetailsListAdapter
import com.zensatro.chinatv.iptv.ui.detail.VodActivity
import com.zensatro.chinatv.iptv.util.ActivityNavigator
import com.zensatro.chinatv.iptv.util.LogUtils
import com.zensatro.chinatv.iptv.extension.hideViews
import com.zensatro.chinatv.iptv.extension.showViews
import com.zensatro.chinatv.iptv.util.StatusBarUtils

class DownloadDetailsActivity : BaseNewActivity() {

    private var adapter: DownloadDetailsListAdapter? = null
    /**
     * Null until handlePageParams runs; every !! use in initData and in the click handlers relies
     * on that having happened first.
     */
    private var taskList: MutableList<VideoTaskItem>? = null
    private var downloadData: DownloadData? = null
    /**
     * While true, a tap on a row toggles its check instead of opening the video.
     */
    private var editMode = false
    /**
     * Number of checked tasks. Each click moves it by one, selectAll sets it to the list size and
     * deselectAll sets it to 0. It is compared with taskList size to choose the select-all label.
     */
    private var selectedCount = 0
    /**
     * Time in milliseconds of the last progress event passed on to uiHandler; it limits progress
     * redraws to about one per second.
     */
    private var lastProgressTime: Long = 0
    private val logTag: String = "DownloadDetailsActivity"
    /**
     * Mirrors the last value passed to setEditMode.
     */
    private var selectable = true

    override fun initData() {
        findViewById<TextView>(R.id.tv_title).text=downloadData!!.name
        adapter = DownloadDetailsListAdapter()
        findViewById<RecyclerView>(R.id.rv_list).layoutManager= LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_list).adapter=adapter
        adapter!!.setNewData(taskList)
        // The global listener reports live state changes and the fetch delivers the current
        // snapshot, and both reach uiHandler. onDestroy clears this listener again.
        VideoDownloadManager.getInstance().setGlobalDownloadListener(downloadListener)
        VideoDownloadManager.getInstance().fetchDownloadItems(taskListener)
        adapter?.setOnItemClickListener { adapter, view, position ->
            val task = adapter.getItem(position) as VideoTaskItem
            LogUtils.logWithTag(logTag, "onItemClick: $task")
            if (editMode) {
                LogUtils.logWithTag(logTag, "onItemClick1: $task")
                // Example: with 3 tasks and 2 checked, checking the third raises selectedCount to
                // 3, which equals the list size, so the label becomes "取消全选". Unchecking any task
                // then drops the count to 2 and the label back to "全选".
                if (!task.isChecked) {
                    selectedCount++
                    task.isChecked = true
                } else {
                    task.isChecked = false
                    selectedCount--
                }
                if (selectedCount == 0) {
                    findViewById<Button>(R.id.btn_select_all).text = "全选"
                    findViewById<Button>(R.id.btn_delete).text = "删除"
                    findViewById<Button>(R.id.btn_delete).setTextColor(getResources().getColor(R.color.text_disabled))
                } else {
                    if (selectedCount == taskList!!.size) {
                        findViewById<Button>(R.id.btn_select_all).text = "取消全选"
                    } else {
                        findViewById<Button>(R.id.btn_select_all).text = "全选"
                    }
                    findViewById<Button>(R.id.btn_delete).text = "删除($selectedCount)"
                    findViewById<Button>(R.id.btn_delete).setTextColor(getResources().getColor(R.color.text_accent))
                }
                // Redraws every row so the changed check state shows.
                adapter.notifyDataSetChanged()
            } else {
                LogUtils.logWithTag(logTag, "onItemClick3: $task")
                val bundle = Bundle()
                bundle.putLong("KEY_VIDEO_ID", task.cid)
                bundle.putInt("KEY_EPISODE", task.episode)
                // The task object itself is added only once it has completed; otherwise
                // VodActivity receives just the id and the episode.
                if (task.isCompleted){
                    bundle.putSerializable("KEY_DOWNLOAD_DATA", task)
                }
                bundle.putString("key_from", "下载列表")
                bundle.putString("key_tab_name", "")
                bundle.putSerializable("KEY_VIDEO_DATA", FavoriteVideoData())
                ActivityNavigator.launchWithParams(TelneRiaApp.getInstance(), VodActivity::class.java, bundle)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_download_details
    }

    override fun handlePageParams(bundle: Bundle) {
        super.handlePageParams(bundle)
        // The cast throws if the bundle has no "download_data" entry or holds another type under
        // that key.
        downloadData = bundle.getSerializable("download_data") as DownloadData
        taskList = downloadData!!.getList()
    }

    override fun initViews() {
        StatusBarUtils.setStatusBarColor(this, R.color.page_status_bar)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = Color.parseColor("#141414")
        }

        findViewById<ImageView>(R.id.back).setOnClickListener{
            finish()
        }
        findViewById<LinearLayout>(R.id.ll_all_pause).setOnClickListener{
            // The toggle's own label holds the state. "全部暂停" means a tap pauses everything and
            // flips the label; any other label starts or resumes tasks.
            if(findViewById<TextView>(R.id.tv_all_pause).text == "全部暂停"){
                VideoDownloadManager.getInstance().pauseAllDownloadTasks()
                findViewById<TextView>(R.id.tv_all_pause).text = "全部开始"
                findViewById<TextView>(R.id.tv_all_pause).setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_download_start_all),null,null,null)
            } else {
                val taskList = taskList
                if (taskList!!.size > 0) {
                    for (task in taskList) {
                        // Tasks never started are started fresh and interrupted ones are resumed
                        // by URL; tasks in any other state are left alone.
                        if (task.isInitialTask()) {
                            VideoDownloadManager.getInstance().startDownload(task)
                        } else if (task.isInterruptTask()) {
                            VideoDownloadManager.getInstance().resumeDownload(task.getUrl())
                        }
                    }
                }
                findViewById<TextView>(R.id.tv_all_pause).text = "全部暂停"
                findViewById<TextView>(R.id.tv_all_pause).setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_download_pause_all),null,null,null)
            }
        }
        findViewById<TextView>(R.id.tv_edit).setOnClickListener{
            // The edit label decides the action. "编辑" enters edit mode and "取消" leaves it; any
            // other text does nothing.
            if (findViewById<TextView>(R.id.tv_edit).text=="编辑") {
                updateEditUi(true)
            } else if (findViewById<TextView>(R.id.tv_edit).text=="取消") {
                updateEditUi(false)
            }
        }
        findViewById<Button>(R.id.btn_select_all).setOnClickListener{
            if (findViewById<Button>(R.id.btn_select_all).text=="全选") {
                selectAll()
                findViewById<Button>(R.id.btn_select_all).text="取消全选"
            } else {
                deselectAll()
                findViewById<Button>(R.id.btn_select_all).text="全选"
            }
        }
        findViewById<Button>(R.id.btn_delete).setOnClickListener{
            // Delete the checked tasks and drop them from the list
            val iterator = taskList!!.iterator()
            while (iterator.hasNext()) {
                val task = iterator.next()
                if (task.isChecked) {
                    VideoDownloadManager.getInstance().deleteVideoTask(task, true)
                    iterator.remove()
                }
            }
            updateEditUi(false)
        }
    }

    /**
     * Shows or hides the edit bar and switches the edit label, then calls setEditMode. Leaving
     * edit mode therefore also clears every check and resets the count to 0.
     */
    fun updateEditUi(edit:Boolean) {
        val ll_edit = findViewById<LinearLayout>(R.id.ll_edit)
        if (edit) {
            showViews(*arrayOf<View>(ll_edit))
            findViewById<TextView>(R.id.tv_edit).text="取消"
        } else  {
            hideViews(*arrayOf<View>(ll_edit))
            findViewById<TextView>(R.id.tv_edit).text="编辑"
        }
        setEditMode(edit)
    }

    private fun deselectAll() {
        // Returns before initData has created the adapter, leaving both the checks and the count
        // untouched.
        if (adapter == null) return
        for (task in taskList!!) {
            task.isChecked = false
        }
        adapter!!.notifyDataSetChanged()
        findViewById<Button>(R.id.btn_select_all).text = "全选"
        findViewById<Button>(R.id.btn_delete).text = "删除"
        findViewById<Button>(R.id.btn_delete).setTextColor(getResources().getColor(R.color.text_disabled))
        selectedCount = 0
    }

    private fun selectAll() {
        if (adapter == null) return
        for (task in taskList!!) {
            task.isChecked = true
        }
        adapter!!.notifyDataSetChanged()
        // Set to the full size rather than counted up, so tasks that were already checked are not
        // counted twice.
        selectedCount = taskList!!.size
        findViewById<Button>(R.id.btn_delete).text = "删除($selectedCount)"
        findViewById<Button>(R.id.btn_delete).setTextColor(getResources().getColor(R.color.text_accent))
    }

    /**
     * Entering edit mode only sets the flags. Leaving it also runs deselectAll, so no stale checks
     * carry over into the next edit session. In both cases the adapter is told the mode and
     * redrawn.
     */
    private fun setEditMode(selectable: Boolean) {
        this.selectable = selectable
        if (this.selectable) {
            editMode = true
        } else {
            editMode = false
            deselectAll()
        }
        adapter?.setEditMode(this.selectable)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Handles the one-off fetch in initData by posting each returned task as its own message, so
     * every row update runs on uiHandler's thread whatever thread the callback uses.
     */
    private val taskListener =
        IDownloadInfosCallback { taskItems -> postAllTaskUpdates(this, taskItems) }

    private fun sendTaskUpdate(taskItem: VideoTaskItem) {
        val msg = Message()
        // 1 is the only code uiHandler acts on; any other code falls into its empty branch.
        msg.what = 1
        msg.obj = taskItem
        uiHandler.sendMessage(msg)
    }

    private fun postAllTaskUpdates(
        activity: DownloadDetailsActivity,
        taskItems: List<VideoTaskItem>
    ) {
        for (videoTaskItem in taskItems) {
            activity.sendTaskUpdate(videoTaskItem)
        }

    }


    private val downloadListener: DownloadListener = object : DownloadListener {
        override fun onDownloadDefault(item: VideoTaskItem) {
            LogUtils.logWithSuffix(logTag, "onDownloadDefault: $item")
            sendTaskUpdate(item)
        }

        override fun onDownloadPrepare(item: VideoTaskItem) {
            LogUtils.logWithSuffix(logTag, "onDownloadPrepare: $item")
            sendTaskUpdate(item)
        }

        override fun onDownloadPause(item: VideoTaskItem) {
            LogUtils.logWithSuffix(logTag, "onDownloadPause: ${item.url}")
            sendTaskUpdate(item)
        }

        override fun onDownloadPending(item: VideoTaskItem) {
            LogUtils.logWithSuffix(logTag, "onDownloadPending: $item")
            sendTaskUpdate(item)
        }

        // Only events more than 1000 ms after the last forwarded one pass. Example: events at 400,
        // 1100 and 1900 ms after a forwarded one; only 1100 passes, and 1900 is then measured from
        // 1100 (800 ms), so it is dropped.
        override fun onDownloadProgress(task: VideoTaskItem) {
            val currTime = System.currentTimeMillis()
            if (currTime - lastProgressTime > 1000) {
                LogUtils.logWithSuffix(
                    logTag,
                    "onDownloadProgress: " + task.percentString + ", curTs=" + task.curTs +
                            ", totalTs=" + task.totalTs
                )
                sendTaskUpdate(task)
                lastProgressTime = currTime
            }
        }

        override fun onDownloadStart(item: VideoTaskItem) {
            LogUtils.logWithSuffix(logTag, "onDownloadStart: $item")
            sendTaskUpdate(item)
        }

        override fun onDownloadSuccess(item: VideoTaskItem) {
            LogUtils.logWithSuffix(logTag, "onDownloadSuccess: $item")
            sendTaskUpdate(item)
        }

        override fun onDownloadError(item: VideoTaskItem) {
            LogUtils.logWithSuffix(logTag, "onDownloadError: " + item.url)
            sendTaskUpdate(item)
        }
    }

    /**
     * Created while the activity is built on the main thread, so it uses the main looper. View
     * updates from download callbacks run here.
     */
    private val uiHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    val taskItem = msg.obj as VideoTaskItem
                    // Hands the adapter its current data together with the updated task so that
                    // the matching row is replaced.
                    adapter!!.replaceItem(adapter!!.getData(), taskItem)
                    // The shared toggle is reset from this single task. State 3 shows the pause
                    // label and any other state shows the start label, so with several tasks the
                    // last message handled decides which label shows.
                    if (taskItem.getTaskState() == 3) {
                        findViewById<TextView>(R.id.tv_all_pause).text = "全部暂停"
                        findViewById<TextView>(R.id.tv_all_pause).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_download_pause_all),null,null,null)
                    } else {
                        findViewById<TextView>(R.id.tv_all_pause).text = "全部开始"
                        findViewById<TextView>(R.id.tv_all_pause).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_download_start_all),null,null,null)
                    }
                }

                else -> {}
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        // Clearing the global listener and removing queued messages keeps later callbacks from
        // touching this activity's views once it is destroyed.
        VideoDownloadManager.getInstance().setGlobalDownloadListener(null)
        uiHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
