/*
 * Shows a list of point tasks loaded by JfViewModule and sends each task's button click to an
 * action chosen by its mobileRedirectType. The two header labels open the exchange and detail
 * screens. Before most actions, checkLogin starts email sign-in when the user is not logged in.
 * The points balance comes through PointsEventBus after each resume and is kept in jfNum so it can
 * be passed to the exchange screen. A page-view analytics event records whether the screen was
 * opened from a dialog.
 */
package com.zensatro.chinatv.iptv.jf

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.zensatro.chinatv.iptv.R
import com.zensatro.chinatv.iptv.base.BaseNewActivity
import com.zensatro.chinatv.iptv.analytics2.EventReporter
import com.zensatro.chinatv.iptv.ext.conditional
import com.zensatro.chinatv.iptv.extension.lazyNone
import com.zensatro.chinatv.iptv.manager.SettingsPrefsManager
import com.zensatro.chinatv.iptv.model.bean.JfTaskDetail
import com.zensatro.chinatv.iptv.stats.StatsReporter
import com.zensatro.chinatv.iptv.ui.activity.HomeActivity
import com.zensatro.chinatv.iptv.ui.activity.WebActivity
import com.zensatro.chinatv.iptv.util.InputEmailNavigator
import com.zensatro.chinatv.iptv.util.StatusBarUtils
import com.zensatro.chinatv.iptv.widget.toast.CommonToast

class JfActivity : BaseNewActivity() {
    private val viewModel by viewModels<JfViewModule>()
    /**
     * Read once, on first access; a missing intent or extra gives false. It is passed as the
     * "from" extra to both child screens and picks the analytics source label.
     */
    private val fromDialog by lazyNone {
        intent?.getBooleanExtra("fromDialog", false) ?: false
    }
    /**
     * Holds the last value delivered by PointsEventBus; it stays 0 until the first event, so an
     * exchange opened before then receives 0.
     */
    private var jfNum = 0
    private val backButton by lazyNone {
        findViewById<ImageView>(R.id.iv_back)
    }
    private val pointsText by lazyNone {
        findViewById<TextView>(R.id.tv_item_jf)
    }
    private val pointsHint by lazyNone {
        findViewById<TextView>(R.id.tv_points_hint)
    }
    private val pointsUnit by lazyNone {
        findViewById<TextView>(R.id.tv_points_unit)
    }
    private val recyclerView by lazyNone {
        findViewById<RecyclerView>(R.id.rv_points_list)
    }
    private val adapter = JfAdapter()

    override fun getLayoutId(): Int {
        return R.layout.activity_jf
    }

    override fun initData() {
        viewModel.loadTasks()
        // Each list the view model emits replaces all of the adapter's rows.
        viewModel.taskList.observe(this, Observer {
            adapter.setNewData(it)
        })
    }

    override fun initViews() {
        backButton.setOnClickListener {
            finish()
        }
        StatusBarUtils.makeTranslucent(this)
        StatusBarUtils.setLightStatusBar(this, false)

        pointsUnit.setOnClickListener {
            if (!checkLogin("积分兑换")) {
                return@setOnClickListener
            }
            val intent = Intent(this, JfExchangeActivity::class.java)
            intent.putExtra("from", fromDialog)
            intent.putExtra("jfNum", jfNum)
            startActivity(intent)
        }
        pointsHint.setOnClickListener {
            if (!checkLogin("积分明细")) {
                return@setOnClickListener
            }
            val intent = Intent(this, JfDetailActivity::class.java)
            intent.putExtra("from", fromDialog)
            startActivity(intent)
        }
        recyclerView.adapter = adapter
        // JfAdapter fires this only from a row's button, not from the whole row. Every click logs
        // points_click with the task title, or an empty string when the title is null, before any
        // login check.
        adapter.setOnItemClickListener {
            val map = HashMap<String, String>()
            map["points_button"] = it.title ?: ""
            EventReporter.logEvent("points_click", map)
            // Type 4 is the only branch that skips the login check. Types 2 and 3 open
            // HomeActivity with intent_key_go_home set to 0 and 1 respectively, and type 5 opens
            // mobileRedirectUrl in WebActivity. Any other value only logs the click.
            when (it.mobileRedirectType) {
                1 -> {
                    if (!checkLogin("积分兑换")) {
                        return@setOnItemClickListener
                    }
                    CommonToast.showToast("您已登录")
                }

                2 -> {
                    if (!checkLogin("分享点播")) {
                        return@setOnItemClickListener
                    }
                    val intent = Intent(this, HomeActivity::class.java)
                    intent.putExtra("intent_key_go_home", 0)
                    startActivity(intent)
                }

                3 -> {
                    if (!checkLogin("分享直播")) {
                        return@setOnItemClickListener
                    }
                    val intent = Intent(this, HomeActivity::class.java)
                    intent.putExtra("intent_key_go_home", 1)
                    startActivity(intent)
                }

                4 -> {
                    StatsReporter.SuccessFeedback.report("我的页面&积分任务")
                }

                5 -> {
                    if (!checkLogin("外部链接")) {
                        return@setOnItemClickListener
                    }
                    WebActivity.start(this, it.mobileRedirectUrl, it.title)
                }
            }
        }
        val map = HashMap<String, String>()
        // Uses "我的页面" as the source whenever conditional yields null, so the map never holds a
        // null value.
        map["points_source"] = fromDialog.conditional("积分兑换弹窗", "我的页面") ?: "我的页面"
        map["points_page_name"] = "获取积分"
        EventReporter.logEvent("points_page", map)
    }

    override fun onResume() {
        super.onResume()
        // The observer is registered again on every resume. Each value is applied inside
        // launchWhenStarted, so jfNum and the text change only while the activity is at least
        // started.
        PointsEventBus.observe {
            lifecycleScope.launchWhenStarted {
                jfNum = it
                pointsText.text = it.toString()
            }
        }
    }

    /**
     * Returns true only when logged in. Otherwise it opens the email sign-in with the entry label
     * and returns false, so callers stop there.
     */
    private fun checkLogin(fromPot: String): Boolean {
        return if (SettingsPrefsManager.getInstance().isLoggedIn) {
            true
        } else {
            InputEmailNavigator.startInputEmail("积分", fromPot, this)
            false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases StatsReporter.SuccessFeedback, which the type 4 branch reports to.
        StatsReporter.SuccessFeedback.release()
    }
}
