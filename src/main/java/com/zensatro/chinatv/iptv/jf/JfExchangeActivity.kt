/*
 * Shows the user's point balance and a list of exchange items loaded through JfViewModule, and
 * redeems an item when its button is tapped. A tap stores the chosen item in detail and asks the
 * view model to exchange it by id. The exchange-result observer set up in initData then reads
 * detail to lower the shown balance, log the outcome, and show either a success dialog or the
 * returned message. initViews must install the adapter callback before any tap can reach the view
 * model.
 */
package com.zensatro.chinatv.iptv.jf

import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.zensatro.chinatv.iptv.R
import com.zensatro.chinatv.iptv.base.BaseNewActivity
import com.zensatro.chinatv.iptv.analytics2.EventReporter
import com.zensatro.chinatv.iptv.model.bean.JfExchangeDetail
import com.zensatro.chinatv.iptv.stats.StatsReporter.SuccessFeedback
import com.zensatro.chinatv.iptv.util.StatusBarUtils
import com.zensatro.chinatv.iptv.widget.toast.CommonToast

class JfExchangeActivity : BaseNewActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_jf_exchange
    }


    private val viewModel by viewModels<JfViewModule>()
    /**
     * True when the screen is opened from the exchange popup rather than the profile page; it only
     * chooses which source label the page-view event reports.
     */
    private val from by lazy {
        intent?.getBooleanExtra("from", false) ?: false
    }

    private val jfNum by lazy {
        intent?.getIntExtra("jfNum", 0) ?: 0
    }

    private val backBtn by lazy {
        this.findViewById<ImageView>(R.id.backBtn)
    }
    private val jfText by lazy {
        this.findViewById<TextView>(R.id.jfText)
    }

    override fun initViews() {

        jfText.text = jfNum.toString()

        backBtn.setOnClickListener {
            finish()
        }

        StatusBarUtils.makeTranslucent(this)
        StatusBarUtils.setLightStatusBar(this, false)

        recyclerView.adapter = adapter

        //会被下面的回调覆盖
        adapter.setOnExchangeClick {
            showSuccessDialog()
        }
        adapter.setOnExchangeClick {
            // Kept so the result observer can subtract this item's points and report its duration
            // once the exchange answers.
            detail = it
            viewModel.exchange(detail!!.id)
        }

        EventReporter.logEvent("points_page", hashMapOf(
            "points_source" to if (from) "积分兑换弹窗" else "我的页面",
            "points_page_name" to "积分兑换"
        ))
    }

    private var detail: JfExchangeDetail? = null

    private val recyclerView by lazy {
        this.findViewById<RecyclerView>(R.id.recyclerViewV)
    }
    private val adapter = JfExchangeAdapter()


    private fun showSuccessDialog() {
        ExchangeSuccessDialog().showSelf(supportFragmentManager, "ExchangeSuccessDialog")
    }

    override fun initData() {
        viewModel.loadExchangeList()
        viewModel.getExchangeList().observe(this) {
            adapter.setNewData(it)
        }
        viewModel.getExchangeResult().observe(this) {
            // An empty result string means success; any other string is shown to the user as the
            // failure text.
            if (it.isEmpty()) {
                detail?.let {
                    // Subtracts from the number currently on screen: with 500 shown, a 200-point
                    // item leaves 300. This relies on the label holding only digits, as it does
                    // after initViews sets it from jfNum.
                    jfText.text = (jfText.text.toString().toInt() - it.points).toString()
                }
                trackExchange(detail, true)
                showSuccessDialog()
                SuccessFeedback.play()
            } else {
                trackExchange(detail, false)
                CommonToast.showToast(it)
            }
        }
    }

    private fun trackExchange(detail: JfExchangeDetail?, success: Boolean) {
        // A null detail is reported with a duration of 0.
        EventReporter.logEvent("exchange_click", hashMapOf(
            "exchange_time" to (detail?.duration ?: 0).toString(),
            "exchange_status" to if (success) "成功" else "失败",
        ))
    }

}
