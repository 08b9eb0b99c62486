/*
 * Shows the points history from JfViewModule.loadDetails in a list, with an empty-state group for
 * an empty result. On setup it logs a points_page event whose source comes from the "from" extra,
 * which JfActivity fills with its own dialog flag. A missing extra counts as false.
 */
package com.zensatro.chinatv.iptv.jf

import android.widget.ImageView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.zensatro.chinatv.iptv.R
import com.zensatro.chinatv.iptv.base.BaseNewActivity
import com.zensatro.chinatv.iptv.analytics2.EventReporter
import com.zensatro.chinatv.iptv.extension.applyVisibility
import com.zensatro.chinatv.iptv.ext.conditional
import com.zensatro.chinatv.iptv.extension.lazyNone
import com.zensatro.chinatv.iptv.util.StatusBarUtils

class JfDetailActivity : BaseNewActivity() {
    private val from by lazyNone {
        intent?.getBooleanExtra("from", false) ?: false
    }
    private val viewModel by viewModels<JfViewModule>()
    private val backButton by lazyNone {
        findViewById<ImageView>(R.id.iv_back)
    }
    private val recyclerView by lazyNone {
        findViewById<RecyclerView>(R.id.rv_points_list_detail)
    }
    private val emptyView by lazyNone {
        findViewById<Group>(R.id.layout_empty_data)
    }
    private val adapter = JfDetailAdapter()
    override fun getLayoutId(): Int {
        return R.layout.activity_jf_detail
    }

    override fun initViews() {
        StatusBarUtils.makeTranslucent(this)
        StatusBarUtils.setLightStatusBar(this, false)
        backButton.setOnClickListener {
            finish()
        }
        recyclerView.adapter = adapter
        val map = HashMap<String, String>()
        // Falls back to "我的页面" when conditional yields null, which matches how JfActivity labels
        // its source.
        map["points_source"] = from.conditional("积分兑换弹窗", "我的页面") ?: "我的页面"
        map["points_page_name"] = "积分明细"
        EventReporter.logEvent("points_page", map)
    }

    override fun initData() {
        viewModel.loadDetails()
        // The observer is bound to this activity's lifecycle, so each emitted list updates the
        // screen only while it is active.
        viewModel.detailList.observe(this){
            // An empty list shows the empty group and returns without touching the adapter. A
            // non-empty list hides the group and replaces all rows.
            if (it.isEmpty()){
                emptyView.applyVisibility(true)
                return@observe
            }
            emptyView.applyVisibility(false)
            adapter.setNewData(it)
        }
    }
}
