/*
 * Lets the user edit an existing channel group: it loads the group by id, appends channels pasted
 * as "name,url" lines, deletes selected channels and uploads the resulting list. handlePageParams
 * stores groupId before initData fetches the group, and initViews ties each button to a private
 * handler. channelSources is the shared list: it is shown by the adapter, item taps set and clear
 * its check flags, deletion removes entries from it in place, additions append to it, and
 * uploadGroup serializes it. selectMode and selectedCount hold the multi-select state, which goes
 * back to off and zero through switchEditMode, setAddMode and clearSelection.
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zensatro.chinatv.iptv.R
import com.zensatro.chinatv.iptv.analytics.EventReporter
import com.zensatro.chinatv.iptv.base.BaseNewActivity
import com.zensatro.chinatv.iptv.model.bean.BuildChannelGroup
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
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONArray
import org.json.JSONObject

import urlcheck.core.validator.UrlChecker

class EditChannelGroupActivity : BaseNewActivity() {
    private var adapter: BuildChannelListAdapter? = null

    /**
     * Set only by setAddMode. Item taps toggle check flags only while this is true.
     */
    private var selectMode: Boolean = false

    /**
     * Number of entries in channelSources whose isChecked is set. Item taps move it by one,
     * selectAll sets it to the list size and clearSelection sets it to 0.
     */
    private var selectedCount:Int = 0

    /**
     * Read from the "key_group_id" extra. It is sent both to the group fetch and as "id" in the
     * upload, and stays null when the extra is absent.
     */
    private var groupId:String? = null

    private val logTag = "BuildChannelGroupActivity"


    /**
     * 构建好的分组
     */
    private var channelSources: MutableList<ImportChannelSource>  =  mutableListOf();
    /**
     * 待添加的 分组
     */
    private var newSources : MutableList<ImportChannelSource> = mutableListOf();

    override fun getLayoutId(): Int {
        return R.layout.activity_build_channel_group
    }
    /**
     * Holds the last flag given to setAddMode. The same value goes to the adapter through
     * setEditMode.
     */
    private var addMode  = true;

    override fun handlePageParams(bundle: Bundle) {
        super.handlePageParams(bundle)
        // Bundle.getString returns null for a missing key, so initData may then request with a
        // null id.
        groupId = bundle.getString("key_group_id");
    }

    override fun initViews() {
        StatusBarUtils.setStatusBarColor(this, R.color.C_BLACK)
        // navigationBarColor only exists from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //底部导航栏
            window.navigationBarColor = Color.parseColor("#141414")

        }
        findViewById<ImageView>(R.id.back).setOnClickListener {
            onBackClick(
                it
            )
        }
        findViewById<Button>(R.id.btn_to_live).setOnClickListener { onLiveClick(it) }

        findViewById<Button>(R.id.btn_add).setOnClickListener {
            onAddClick(
                it
            )
        }
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            onSubmitClick(
                it
            )
        }
        findViewById<ImageView>(R.id.iv_edit).setOnClickListener {
            onEditClick(
                it
            )
        }
        findViewById<TextView>(R.id.tv_edit).setOnClickListener {
            onCancelEditClick(
                it
            )
        }
        findViewById<Button>(R.id.btn_delete).setOnClickListener {
            onDeleteClick(
                it
            )
        }
        findViewById<Button>(R.id.btn_select_all).setOnClickListener {
            onSelectAllClick(
                it
            )
        }
        adapter = BuildChannelListAdapter()
        findViewById<RecyclerView>(R.id.rv_channel).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_channel).adapter = adapter
        // position indexes channelSources directly, so the adapter's rows must be in the same
        // order as that list.
        adapter?.setOnItemClickListener { adapter, view, position ->  //点击item
            var source = channelSources[position]
            //选中模式 下
            if (selectMode ) {
                // Flips one item and keeps the count in step. With 3 channels, tapping two
                // unchecked rows gives a count of 2 and the label "删除(2)", and tapping one of them
                // again drops it to 1.
                if (!source.isChecked) {
                    selectedCount++
                    source.isChecked = true
                } else {
                    source.isChecked = false
                    selectedCount--
                }
                // At zero the delete button goes back to its plain label and colour and select-all
                // to "全选". Otherwise it shows the count, and select-all flips to "取消全选" once
                // every item is checked.
                if ( selectedCount == 0) {
                    findViewById<Button>(R.id.btn_select_all).setText("全选")
                    findViewById<Button>(R.id.btn_delete).setText("删除")
                    findViewById<Button>(R.id.btn_delete).setTextColor(resources.getColor(R.color.C_FF5B3C))
                } else {
                    if (selectedCount == channelSources.size) {
                        findViewById<Button>(R.id.btn_select_all).setText("取消全选")
                    } else {
                        findViewById<Button>(R.id.btn_select_all).setText("全选")
                    }
                    findViewById<Button>(R.id.btn_delete).setText("删除("+selectedCount+")")
                    findViewById<Button>(R.id.btn_delete).setTextColor(resources.getColor(R.color.button_text_color))
                }
                // Redraws the rows so the changed check state shows.
                adapter!!.notifyDataSetChanged()
            }


        }
        // Hides the error text as soon as the input starts to change, so a past failure does not
        // stay shown while the user retypes.
        findViewById<EditText>(R.id.et_channel).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //异常隐藏
                hideViews(findViewById<TextView>(R.id.tv_error))
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        //添加频道按钮
        findViewById<LinearLayout>(R.id.ll_add_channel_group).setOnClickListener {
            onConfirmAddClick(
                it
            )
        }
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        // Fetches the saved group for groupId. A failure only shows the server message and leaves
        // the screen empty.
        ApiRepository2.getInstance().getBuildChannelGroup(groupId,object : RequestCallback<BuildChannelGroup>{
            override fun onFail(code: Int, msg: String?) {
                CommonToast.showToast(msg)
            }

            override fun onSuccess(t: BuildChannelGroup?) {
                // A group with a null or empty name fills in neither the name nor the channel
                // list.
                if (t?.name.isNullOrEmpty()) {
                    return
                }
                findViewById<EditText>(R.id.et_channel_group_name).text = Editable.Factory.getInstance().newEditable(t?.name)
                // A null or empty list leaves channelSources and the count label untouched.
                if( (t?.sources?.size ?: 0) > 0 ) {
                    // channelSources is replaced by the list from the response, so the later edits
                    // in this screen act on that list.
                    channelSources = t?.sources as MutableList<ImportChannelSource>
                    adapter?.setNewData(t?.sources)
                    findViewById<TextView>(R.id.tv_channel_num).setText("频道("+channelSources.size+")")
                }

            }

        })
    }
    /**
     * Opens HomeActivity with "isToLive" set to true in its extras.
     */
    private fun onLiveClick(v: View) {
        val bundle = Bundle()
        bundle.putBoolean("isToLive", true);
        ActivityNavigator.launchActivity(this, HomeActivity::class.java, true, bundle)
    }

    /**
     * 返回
     */
    private fun onBackClick(v: View) {
        finish()
    }

    /**
     * 提交
     */
    private fun onSubmitClick(v: View) {
        // Submits the whole current list, including deletions and additions made since loading.
        uploadGroup();
    }

    /**
     * 添加
     */
    private fun onAddClick(v: View) {
        // Switches from the channel list panel to the input panel and hides the edit icon while
        // input is shown.
        showViews(findViewById(R.id.fl_channel_group_add))
        hideViews(findViewById(R.id.fl_channel_group_edit), findViewById(R.id.iv_edit))
    }

    /**
     * 编辑模式
     */
    private fun onEditClick(v: View) {
        // The edit bar is shown and the add bar hidden even when the list is empty. Only a
        // non-empty list turns on select mode.
        showViews(findViewById(R.id.ll_edit))
        hideViews(findViewById(R.id.ll_add))
        if (channelSources.isEmpty()) {
            return
        }
        switchEditMode(true)
    }

    /**
     * 删除
     */
    private fun onDeleteClick(v: View) {
        // Leaves the edit bar and returns to the add bar before removing items.
        hideViews(findViewById(R.id.ll_edit))
        showViews(findViewById(R.id.ll_add))
        // 移除选中的
        val iterator =  channelSources.iterator()
        // Removal goes through the iterator because removing from the list inside a for-each loop
        // would throw ConcurrentModificationException. For example, 5 channels with 2 checked
        // leave 3 and the label "频道(3)".
        while( iterator.hasNext() ) {
            val item = iterator.next()
            if (item.isChecked) {
                iterator.remove()
            }
        }
        findViewById<TextView>(R.id.tv_channel_num).setText("频道("+channelSources.size+")")

        // Turning edit mode off calls clearSelection through setAddMode, which resets
        // selectedCount and both button labels and refreshes the adapter. Nothing reaches the
        // server until submit.
        switchEditMode(false)
    }

    /**
     * 取消 编辑
     */
    private fun onCancelEditClick(v: View) {
        hideViews(findViewById(R.id.ll_edit))
        showViews(findViewById(R.id.ll_add))
        switchEditMode(false)
    }

    /**
     * 全选
     */
    private fun onSelectAllClick(v: View) {
        // The button's own label is the state here. It must match the exact text that the
        // item-tap, selectAll and clearSelection paths write.
        if ( findViewById<Button>(R.id.btn_select_all).text == "全选" ) {
            selectAll();
            findViewById<Button>(R.id.btn_select_all).setText("取消全选")
        } else {
            clearSelection();
            findViewById<Button>(R.id.btn_select_all).setText("全选")
        }
        return
    }


    /**
     * 添加频道按钮
     */
    private fun onConfirmAddClick(v: View) {
        // Only an empty field is rejected. Whitespace-only input goes on to parsing and then fails
        // validation there.
        val length = findViewById<EditText>(R.id.et_channel).text.toString().length
        //直播源
        if (length == 0) {
            CommonToast.showToast("请输入频道");
            return
        }
        // Stays visible until the coroutine reaches the hide call after the IO block finishes.
        showViews(findViewById(R.id.progressBar))
        GlobalScope.launch(Dispatchers.Main) {
            // 获取页面上输入的数据
            withContext(Dispatchers.IO) {
                val text = findViewById<EditText>(R.id.et_channel).text.toString()

                LogUtils.logWithTag(logTag,"text: $text")
                val lines = text.split(System.lineSeparator());
                LogUtils.logWithTag(logTag,"lines: ${lines.size}")
                val ss = mutableListOf<ImportChannelSource>();
                // Reset for each batch, so newSources holds only this batch's valid entries.
                newSources.clear()
                for (line in lines) {
                    var s = line.split(",");
                    //1,url
                    var source = ImportChannelSource();
                    if ( s.size > 1) { //主频道信息
                        source.name = s[0];
                        source.url = s[1];
                    }
                    ss.add(source)
                }
                for (item in  ss) {
                    LogUtils.logWithTag(logTag,"item: $item")
                    //判断
                    if (item.url.isNullOrEmpty()) {

                        // An entry without a url shows the error but does not stop the batch. The
                        // remaining lines are still checked and may still be added.
                        withContext(Dispatchers.Main) {
                            showViews(findViewById<TextView>(R.id.tv_error));
                        }
                        continue
                    } else {
                        // URLs that UrlChecker rejects are dropped without any message for that
                        // line.
                        val validResult = UrlChecker.isValid(item.url);
                        if( validResult) {
                            newSources.add(item);
                        }
                        continue;
                    }
                }
                // The batch is treated as failed only when no entry passed. The error is then
                // shown and a "失败" inspect event is tracked.
                if (newSources.isEmpty()) {
                    //异常
                    withContext(Dispatchers.Main) {
                        showViews(findViewById<TextView>(R.id.tv_error))
                        // Any exception from event tracking is printed and ignored, so the UI
                        // result does not depend on it.
                        try {
                            val prop = HashMap<String, Any>();
                            prop.put("inspect_type","失败")
                            EventReporter.track("release_bonclick",prop)
                        }catch (e:Exception) {
                            e.printStackTrace()
                        }

                    }
                } else {
                    withContext(Dispatchers.Main) {
                        hideViews(findViewById(R.id.fl_channel_group_add))
                        showViews(findViewById(R.id.fl_channel_group_edit), findViewById(R.id.iv_edit))
                        // New entries are appended after the existing ones. Duplicates are not
                        // checked.
                        channelSources.addAll(newSources);
                        // Caps the list at 100 and keeps the earliest entries. With 95 existing
                        // and 10 new (105), a toast is shown and the last 5 new entries are
                        // dropped. subList returns a view of the first 100.
                        if (channelSources.size > 100) {
                            withContext(Dispatchers.Main) {
                                CommonToast.showToast("频道数量不能超过100个,超过仅保留前100个频道")
                            }
                            channelSources = channelSources.subList(0,100)
                        }
                        // The adapter gets the merged list, so row positions match channelSources
                        // again.
                        adapter?.setNewData(channelSources)
                        showViews(findViewById<TextView>(R.id.tv_add_success))
                        // The count comes from newSources, which is reset for each batch, so it
                        // covers only the valid items of this batch.
                        findViewById<TextView>(R.id.tv_add_success).setText(getString(R.string.b2l_add_channel_success,newSources.size))
                        findViewById<TextView>(R.id.tv_channel_num).setText("频道("+channelSources.size+")")

                        try {
                            val prop = HashMap<String, Any>();
                            prop.put("inspect_type","成功")
                            EventReporter.track("release_bonclick",prop)
                        }catch (e:Exception) {
                            e.printStackTrace()
                        }

                    }
                }

                LogUtils.logWithTag(logTag,"validateList: $channelSources")

            }
            // Runs on the main dispatcher again after the IO block returns, whatever the outcome.
            hideViews(findViewById(R.id.progressBar))
        }
    }

    /**
     * Unchecks every channel and returns both buttons to their plain labels. It does nothing
     * before initViews has created the adapter.
     */
    private fun clearSelection() {
        if (adapter == null ) {
            return;
        }
        for (index in 0 until channelSources.size) {
            channelSources[index].isChecked = false
        }
        adapter!!.notifyDataSetChanged();
        findViewById<Button>(R.id.btn_delete).setText("删除")
        findViewById<Button>(R.id.btn_delete).setTextColor(resources.getColor(R.color.C_FF5B3C))
        findViewById<Button>(R.id.btn_select_all).setText("全选")
        selectedCount = 0;
    }
    /**
     * Checks every channel and sets the count to the list size. The select-all label is switched
     * by the caller, onSelectAllClick.
     */
    private fun selectAll() {
        if (adapter == null ) {
            return;
        }
        for (index in 0 until channelSources.size) {
            channelSources[index].isChecked = true;
        }
        adapter!!.notifyDataSetChanged();
        selectedCount = channelSources.size;
        findViewById<Button>(R.id.btn_delete).setText("删除("+selectedCount+")")
        findViewById<Button>(R.id.btn_delete).setTextColor(resources.getColor(R.color.button_text_color))
    }

    /**
     * Posts the group as JSON with "id", "name" and "sources". The sources array is parsed from
     * channelSources.toString(), so each element's toString must produce JSON object text, or the
     * JSONArray constructor throws JSONException.
     */
    fun uploadGroup() {
        val jsonObject = JSONObject()
        jsonObject.put("id", groupId)
        jsonObject.put("name",  findViewById<EditText>(R.id.et_channel_group_name).text.toString())
        val array = JSONArray(channelSources.toString());
        LogUtils.logWithTag(logTag,"jsonArray: $array")
        jsonObject.put("sources", array)
        // toMediaTypeOrNull gives null rather than throwing if the media type string cannot be
        // parsed.
        val requestBody = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        ApiRepository2.getInstance().updateSource(requestBody,object : RequestCallback<Any> {
            // On success, shows the import-success view and hides the edit icon, so editing cannot
            // be started again from this screen.
            override fun onSuccess(o: Any?) {
                showViews(findViewById(R.id.ll_import_success))

                hideViews(findViewById(R.id.iv_edit))


            }

            override fun onFail(i: Int, s: String?) {
                CommonToast.showToast(s);
            }
        })
    }

    /**
     * Swaps the edit icon for the cancel text (and back) and toggles the edit bar. The same flag
     * is passed to setAddMode, so the view state and the select state change together.
     */
    fun switchEditMode(edit: Boolean) {
        val llEdit = findViewById<LinearLayout>(R.id.ll_edit)

        if (edit) {
            showViews(llEdit)
            showViews(findViewById(R.id.tv_edit))
            hideViews(findViewById(R.id.iv_edit))

        } else {
            hideViews(llEdit)
            hideViews(findViewById(R.id.tv_edit))
            showViews(findViewById(R.id.iv_edit))

        }
        setAddMode(edit);
    }

    /**
     * Turning the mode off also calls clearSelection, so no check flags or count carry over to the
     * next time edit mode is entered.
     */
    private fun setAddMode(add: Boolean) {
        this.addMode = add
        if (addMode) {
            selectMode = true
        } else {
            selectMode = false
            clearSelection()
        }
        adapter?.setEditMode(addMode)
        adapter?.notifyDataSetChanged()
    }

    override fun onPause() {
        super.onPause()

    }
    override fun onStart() {
        super.onStart()
        // Registration is tied to onStart and onStop. registerIfNotRegistered keeps a restart from
        // registering twice.
        EventBusUtils.registerIfNotRegistered(this)

    }

    override fun onStop() {
        super.onStop()
        EventBusUtils.unregister(this)
    }
}
