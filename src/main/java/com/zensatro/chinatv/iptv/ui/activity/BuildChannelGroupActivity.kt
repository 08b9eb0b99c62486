/*
 * Lets the user paste "name,url" lines, check each URL, review the accepted sources in a list and
 * upload them as one named group. onSaveGroupClick parses the input on an IO coroutine, appends
 * accepted sources to channelSources, caps them at 100, and then swaps the input frame for the
 * list frame backed by BuildChannelListAdapter. In edit mode, item taps, select-all and delete all
 * change the isChecked flags in channelSources and keep selectedCount and the two button labels in
 * step. onCreateClick turns the group name and channelSources into JSON and posts it through
 * ApiRepository2. Most buttons also send a tracking event.
 */
package com.zensatro.chinatv.iptv.ui.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zensatro.chinatv.iptv.R
import com.zensatro.chinatv.iptv.analytics.EventReporter
import com.zensatro.chinatv.iptv.base.BaseNewActivity
import com.zensatro.chinatv.iptv.model.bean.ImportChannelSource
import com.zensatro.chinatv.iptv.network.api.ApiRepository2
import com.zensatro.chinatv.iptv.network.api.RequestCallback
import com.zensatro.chinatv.iptv.ui.adapter.BuildChannelListAdapter
import com.zensatro.chinatv.iptv.util.ActivityNavigator
import com.zensatro.chinatv.iptv.util.EventBusUtils
import com.zensatro.chinatv.iptv.util.LogUtils
import com.zensatro.chinatv.iptv.extension.hideViews
import com.zensatro.chinatv.iptv.extension.showViews
import com.zensatro.chinatv.iptv.util.StatusBarUtils
import com.zensatro.chinatv.iptv.widget.toast.CommonToast

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONArray
import org.json.JSONObject

import urlcheck.core.validator.UrlChecker

class BuildChannelGroupActivity : BaseNewActivity() {

    /**
     * Created in initViews; until then it is null, and selectAllChannels and deselectAllChannels
     * return without doing anything.
     */
    private var channelAdapter: BuildChannelListAdapter? = null

    override fun getLayoutId(): Int = R.layout.activity_build_channel_group

    override fun handlePageParams(bundle: Bundle) {
        super.handlePageParams(bundle)
    }

    private val logTag = "BuildChannelGroupActivity"

    /**
     * The list behind the channel list; onItemClick indexes it by adapter position, so its order
     * must match the rows shown. It is reassigned, not cleared, when the 100-item cap applies.
     */
    private var channelSources = mutableListOf<ImportChannelSource>()

    override fun initData() {

    }

    override fun initViews() {
        StatusBarUtils.setStatusBarColor(this, R.color.bg_input_group)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 系统版本大于5.0
            window.navigationBarColor = Color.parseColor("#141414")
        }

        findViewById<ImageView>(R.id.back).setOnClickListener { onBackClick(it) }
        findViewById<Button>(R.id.btn_to_live).setOnClickListener { onToLiveClick(it) }
        findViewById<Button>(R.id.btn_add).setOnClickListener { onAddClick(it) }
        findViewById<Button>(R.id.btn_create).setOnClickListener { onCreateClick(it) }
        findViewById<ImageView>(R.id.iv_edit).setOnClickListener { onEditClick(it) }
        findViewById<TextView>(R.id.tv_edit).setOnClickListener { onExitEditClick(it) }
        findViewById<Button>(R.id.btn_delete).setOnClickListener { onDeleteClick(it) }
        findViewById<Button>(R.id.btn_select_all).setOnClickListener { onSelectAllClick(it) }

        channelAdapter = BuildChannelListAdapter()

        findViewById<RecyclerView>(R.id.rv_channel).apply {
            layoutManager = LinearLayoutManager(this@BuildChannelGroupActivity)
            adapter = channelAdapter
        }

        // Taps only act while allSelected is true, which setEditMode sets on entering edit mode;
        // outside edit mode a tap changes nothing. Each tap flips one isChecked flag and moves
        // selectedCount by exactly one.
        channelAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val channelInfo = channelSources[position]
                if (allSelected) {
                    if (!channelInfo.isChecked) {
                        selectedCount++
                        channelInfo.isChecked = true
                    } else {
                        channelInfo.isChecked = false
                        selectedCount--
                    }
                    // Example: with 3 channels all checked, unchecking one gives a count of 2,
                    // sets the select-all label to "全选" and the delete label to "删除(2)". At zero,
                    // both labels reset.
                    if (selectedCount == 0) {
                        findViewById<Button>(R.id.btn_select_all).text = "全选"
                        findViewById<Button>(R.id.btn_delete).text = "删除"
                        findViewById<Button>(R.id.btn_delete)
                            .setTextColor(resources.getColor(R.color.text_color_disable))
                    } else {
                        // The label switches to the cancel form only when every channel is
                        // checked, so the next tap on btn_select_all goes down the deselect path
                        // in onSelectAllClick.
                        if (selectedCount == channelSources.size) {
                            findViewById<Button>(R.id.btn_select_all).text = "取消全选"
                        } else {
                            findViewById<Button>(R.id.btn_select_all).text = "全选"
                        }
                        findViewById<Button>(R.id.btn_delete).text = "删除(${selectedCount})"
                        findViewById<Button>(R.id.btn_delete)
                            .setTextColor(resources.getColor(R.color.text_color_delete))
                    }

                    // Redraws every row so each checkbox follows the isChecked flag just changed.
                    adapter!!.notifyDataSetChanged()
                }
            }
        })

        // An edit to the channel text hides the error message left by an earlier failed check.
        findViewById<EditText>(R.id.et_channel).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                hideViews(findViewById<TextView>(R.id.tv_error))
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        // This panel starts the parse-and-check step in onSaveGroupClick.
        findViewById<LinearLayout>(R.id.ll_add_channel_group).setOnClickListener {
            onSaveGroupClick(it)
        }

    }

    /**
     * Only passed to the adapter through setEditMode, so the starting value of true has no effect
     * on the list until setEditVisible runs.
     */
    private var editMode = true
    /**
     * Number of checked channels; drives the count shown on the delete button.
     */
    private var selectedCount = 0
    /**
     * Gates item taps in onItemClick. It is set true on entering edit mode and false on leaving
     * it.
     */
    private var allSelected = false
    private fun onToLiveClick(view: View) {
        val bundle = Bundle()
        bundle.putBoolean("isToLive", true)
        ActivityNavigator.launchActivity(this, HomeActivity::class.java, true, bundle)
    }

    /**
     * The upload starts first; the tracking call is wrapped so that an exception from it is
     * printed and swallowed.
     */
    private fun onCreateClick(view: View) {
        uploadChannelGroup()
        try {
            val map = HashMap<String, Any>().apply {
                put("bon_name", "创建")
            }
            EventReporter.track("releasedetails__bonclick", map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The edit bar is shown even with an empty list, but edit mode itself, and with it item
     * toggling, only starts when there are channels.
     */
    private fun onEditClick(view: View) {
        showViews(findViewById<LinearLayout>(R.id.ll_edit))
        hideViews(findViewById<LinearLayout>(R.id.ll_create))
        if (channelSources.isEmpty()) {
            return
        }
        setEditVisible(true)
        try {
            val map = HashMap<String, Any>().apply {
                put("bon_name", "编辑频道")
            }
            EventReporter.track("releasedetails__bonclick", map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onSelectAllClick(view: View) {
        // The action is chosen from the current label text, so item taps and deselectAllChannels
        // must keep that label accurate.
        if (findViewById<Button>(R.id.btn_select_all).text == "全选") {
            selectAllChannels()
            findViewById<Button>(R.id.btn_select_all).text = "取消全选"
        } else {
            deselectAllChannels()
            findViewById<Button>(R.id.btn_select_all).text = "全选"
        }
    }

    /**
     * Leaving edit mode goes through setEditMode(false), which also unchecks every channel and
     * resets the count.
     */
    private fun onExitEditClick(view: View) {
        hideViews(findViewById<LinearLayout>(R.id.ll_edit))
        showViews(findViewById<LinearLayout>(R.id.ll_create))
        setEditVisible(false)
    }

    /**
     * Uses an explicit iterator because removing from the list inside a for-each loop would throw
     * ConcurrentModificationException. Example: 5 channels with 2 checked leave 3.
     * setEditVisible(false) then calls deselectAllChannels, which resets the count and labels and
     * calls notifyDataSetChanged.
     */
    private fun onDeleteClick(view: View) {
        val iterator = channelSources.iterator()
        while (iterator.hasNext()) {
            val channel = iterator.next()
            if (channel.isChecked) {
                iterator.remove()
            }
        }
        showViews(findViewById<LinearLayout>(R.id.ll_create))
        hideViews(findViewById<TextView>(R.id.tv_add_success))
        setEditVisible(false)
        try {
            val map = HashMap<String, Any>().apply {
                put("bon_name", "删除")
            }
            EventReporter.track("releasedetails__bonclick", map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets selectedCount to the full size so later single taps count down from it. The select-all
     * label is left to the caller, onSelectAllClick.
     */
    private fun selectAllChannels() {
        val adapter = channelAdapter
        if (adapter == null) {
            return
        }
        val count = channelSources.size
        for (i in 0 until count) {
            channelSources[i].isChecked = true
        }
        adapter.notifyDataSetChanged()
        selectedCount = channelSources.size

        findViewById<Button>(R.id.btn_delete).text = "删除(${selectedCount})"
        findViewById<Button>(R.id.btn_delete).setTextColor(resources.getColor(R.color.text_color_delete))
    }

    /**
     * Only the channel text box is cleared. The group name and channelSources are kept, so the
     * next check appends new sources to the ones already accepted.
     */
    private fun onAddClick(view: View) {
        showViews(findViewById<FrameLayout>(R.id.fl_channel_group_input))
        findViewById<EditText>(R.id.et_channel).text = null
        hideViews(findViewById<FrameLayout>(R.id.fl_channel_group_edit), findViewById<ImageView>(R.id.iv_edit))

        findViewById<TextView>(R.id.tv_title).text = "创建频道组"
        try {
            val map = HashMap<String, Any>().apply {
                put("bon_name", "继续添加")
            }
            EventReporter.track("releasedetails__bonclick", map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Resets the checks, the count and both labels together. When the adapter is null it returns
     * early and leaves all of them unchanged.
     */
    private fun deselectAllChannels() {
        val adapter = channelAdapter
        if (adapter == null) {
            return
        }
        val count = channelSources.size
        for (i in 0 until count) {
            channelSources[i].isChecked = false
        }
        adapter.notifyDataSetChanged()
        findViewById<Button>(R.id.btn_delete).text = "删除"
        findViewById<Button>(R.id.btn_delete).setTextColor(resources.getColor(R.color.text_color_disable))
        findViewById<Button>(R.id.btn_select_all).text = "全选"
        selectedCount = 0
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * In edit mode tv_edit (exit) takes the place of iv_edit (enter), and the reverse when
     * leaving. The adapter state is then updated through setEditMode.
     */
    fun setEditVisible(show: Boolean) {
        val editLayout = findViewById<LinearLayout>(R.id.ll_edit)
        if (show) {
            showViews(editLayout)
            showViews(findViewById<TextView?>(R.id.tv_edit))
            hideViews(findViewById<ImageView>(R.id.iv_edit))
        } else {
            hideViews(editLayout)
            hideViews(findViewById<TextView?>(R.id.tv_edit))
            showViews(findViewById<ImageView>(R.id.iv_edit))
        }
        setEditMode(show)
    }

    /**
     * Entering edit mode enables item taps. Leaving it also calls deselectAllChannels, so no
     * checks carry over into the next edit session.
     */
    private fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        if (editMode) {
            allSelected = true
        } else {
            allSelected = false
            deselectAllChannels()
        }
        channelAdapter?.setEditMode(this.editMode)
        channelAdapter?.notifyDataSetChanged()
    }

    /**
     * Both the group name and the channel text are required. When either is empty a toast is shown
     * and nothing is parsed.
     */
    private fun onSaveGroupClick(view: View) {
        if (findViewById<EditText>(R.id.et_channel_group_name).text.toString().isEmpty()) {
            CommonToast.showToast("请输入频道组名称")
            return
        }
        if (findViewById<EditText>(R.id.et_channel).text.toString().isEmpty()) {
            CommonToast.showToast("请输入频道")
            return
        }
        showViews(findViewById<ProgressBar>(R.id.progressBar))
        // The coroutine starts on Main. Parsing and URL checks run in the IO block, and each UI
        // change inside it switches back to Main with withContext.
        GlobalScope.launch(Dispatchers.Main) {
            // Parse "name,url" lines and keep only the sources whose URL passes the check
            withContext(Dispatchers.IO) {
                val text = findViewById<EditText>(R.id.et_channel).text.toString()
                    .replace("，", ",")

                LogUtils.logWithTag(logTag, "text: $text")
                // One source per line, split on the system line separator.
                val lines = text.split(System.lineSeparator().toString())
                LogUtils.logWithTag(logTag, "lines: ${lines.size}")

                val validateList = mutableListOf<ImportChannelSource>()

                lines.forEach { line ->
                    val split = line.split(",")
                    val item = ImportChannelSource()
                    // A line without a comma is still added, with name and url left at their
                    // ImportChannelSource defaults. Text after a second comma is dropped.
                    if (split.size > 1) {
                        item.name = split[0]
                        item.url = split[1]
                    }
                    validateList.add(item)
                }

                validateList.forEach {
                    LogUtils.logWithTag(logTag, "item: $it")
                    // A missing or empty url shows the error text but skips only that item;
                    // return@forEach moves on to the next line.
                    if (it.url == null || it.url?.isEmpty() == true) {
                        withContext(Dispatchers.Main) {
                            showViews(findViewById<TextView>(R.id.tv_error))
                        }
                        return@forEach
                    }
                    // Only URLs accepted by UrlChecker are kept, and rejected ones are dropped
                    // without a message. They are appended on Main because UI code reads the same
                    // list.
                    val number = UrlChecker.isValid(it.url)
                    if (number) {
                        withContext(Dispatchers.Main) {
                            channelSources.add(it)
                        }
                    }
                }
                // The count includes sources kept by earlier checks. Example: 60 existing plus 70
                // new gives 130, so a toast is shown and only the first 100 are kept.
                if (channelSources.size > 100) {
                    withContext(Dispatchers.Main) {
                        CommonToast.showToast("频道数量不能超过100个,超过仅保留前100个频道")
                        channelSources = channelSources.subList(0, 100)
                    }
                }
                // If nothing is accepted, the error text and a failure event are shown and the
                // input frame stays open.
                if (channelSources.isEmpty()) {
                    withContext(Dispatchers.Main) {
                        showViews(findViewById<TextView>(R.id.tv_error))
                        try {
                            val map = HashMap<String, Any>().apply {
                                put("inspect_type", "失败")
                            }
                            EventReporter.track("release_bonclick", map)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    // On success the list frame replaces the input frame, the adapter gets
                    // channelSources, and tv_add_success shows the count through the
                    // transfer_success string.
                    withContext(Dispatchers.Main) {
                        hideViews(findViewById<FrameLayout>(R.id.fl_channel_group_input))
                        showViews(findViewById<FrameLayout>(R.id.fl_channel_group_edit), findViewById<ImageView?>(R.id.iv_edit))
                        findViewById<TextView>(R.id.tv_title).text = "已添加频道"
                        channelAdapter?.setNewData(channelSources)
                        findViewById<TextView>(R.id.tv_add_success).text = getString(R.string.transfer_success, channelSources.size)
                        try {
                            val map = HashMap<String, Any>().apply {
                                put("inspect_type", "成功")
                            }
                            EventReporter.track("release_bonclick", map)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                LogUtils.logWithTag(logTag, "validateList: $channelSources")
            }
            // Back on Main once the IO block finishes, after either the success or the failure
            // path.
            hideViews(findViewById<ProgressBar>(R.id.progressBar))
            try {
                val map = HashMap<String, Any>().apply {
                    put("bon_name", "检测并添加")
                }
                EventReporter.track("releasedetails__bonclick", map)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Builds {"name": ..., "sources": [...]}. The array is parsed from channelSources.toString(),
     * which joins the elements' toString output in "[a, b]" form, so each ImportChannelSource must
     * print as a JSON object or JSONArray throws JSONException.
     */
    fun uploadChannelGroup() {
        val jsonObject = JSONObject()
        jsonObject.put("name", findViewById<EditText>(R.id.et_channel_group_name).text.toString())
        val jsonArray = JSONArray(channelSources.toString())
        LogUtils.logWithTag(logTag, "jsonArray: $jsonArray")
        jsonObject.put("sources", jsonArray)

        // Sent as an application/json request body.
        val requestBody: RequestBody =
            jsonObject.toString().toRequestBody(
                "application/json".toMediaTypeOrNull()
            )
        ApiRepository2.getInstance()
            .addSource(requestBody, object : RequestCallback<Any> {
                // Shows the import-success panel and hides the edit icon so the uploaded list can
                // no longer be edited.
                override fun onSuccess(result: Any) {
                    showViews(findViewById<LinearLayout>(R.id.ll_import_success))
                    hideViews(findViewById<ImageView>(R.id.iv_edit))
                    try {
                        val map = HashMap<String, Any>().apply {
                            put("performer_name", "去看看")
                        }
                        EventReporter.track("releasesuccess_bonclick", map)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // On failure the message from the callback is shown as a toast, and the page is
                // left as it was.
                override fun onFail(code: Int, msg: String) {
                    CommonToast.showToast(msg)
                }
            })
    }

    /**
     * Registered with EventBus while the page is started and unregistered in onStop.
     */
    override fun onStart() {
        super.onStart()
        EventBusUtils.registerIfNotRegistered(this)
    }

    override fun onStop() {
        super.onStop()
        EventBusUtils.unregister(this)
    }

    override fun onPause() {
        super.onPause()
    }

}
