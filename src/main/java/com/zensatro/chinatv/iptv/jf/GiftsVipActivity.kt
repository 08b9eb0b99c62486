/*
 * Shows a reward screen stating the points just earned and offering to trade points for VIP days;
 * every value arrives through intent extras written by start. Tapping the exchange image posts the
 * exchange id to the points API on the IO dispatcher, then toasts the outcome and closes the
 * screen. A success report is sent and the screen closes one second later, while failures close it
 * at once. The points entry opens JfActivity flagged fromDialog and closes this screen.
 */
package com.zensatro.chinatv.iptv.jf

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.zensatro.chinatv.iptv.R
import com.zensatro.chinatv.iptv.stats.StatsReporter
import com.zensatro.chinatv.iptv.base.BaseNewActivity
import com.zensatro.chinatv.iptv.extension.lazyNone
import com.zensatro.chinatv.iptv.model.bean.JfExchangeVipParam
import com.zensatro.chinatv.iptv.model.bean.RegisterJfDetail
import com.zensatro.chinatv.iptv.net.kt.jfApi
import com.zensatro.chinatv.iptv.net.kt.toBody
import com.zensatro.chinatv.iptv.util.XSpanUtils
import com.zensatro.chinatv.iptv.widget.toast.CommonToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GiftsVipActivity : BaseNewActivity() {
    /**
     * Each extra is read once, on first use; a missing extra or null intent yields 0.
     */
    private val activePoint by lazyNone { intent?.getIntExtra("key_jf", 0) ?: 0 }

    private val exchangeDay by lazyNone { intent?.getIntExtra("key_day", 0) ?: 0 }

    private val exchangePoint by lazyNone { intent?.getIntExtra("key_exchange_jf", 0) ?: 0 }

    /**
     * start must store this as a Long, because getLongExtra returns the default 0 for a value of
     * another type.
     */
    private val exchangeId by lazyNone { (intent?.getLongExtra("key_id", 0L)) ?: 0L }

    private val congratsText: TextView by lazyNone { findViewById(R.id.congratsText) }

    private val descText: TextView by lazyNone { findViewById(R.id.descText) }

    private val jfEntryView: TextView by lazyNone { findViewById(R.id.jfEntryView) }

    private val exchangeButton: ImageView by lazyNone { findViewById(R.id.exchangeButton) }

    private val closeButton: ImageView by lazyNone { findViewById(R.id.closeButton) }

    override fun getLayoutId(): Int = R.layout.activity_gifts_vip

    override fun initViews() {
        congratsText.text = "恭喜！获得${activePoint}积分"
        // For exchangePoint 100 and exchangeDay 7, the text reads 使用100积分兑换7日VIP会员权益, with the day
        // part coloured apart from the white text around it.
        descText.text = XSpanUtils(this)
            .append("使用${exchangePoint}积分兑换")
            .setForegroundColor(Color.WHITE)
            .append("$exchangeDay" + "日VIP会员")
            .setForegroundColor(Color.parseColor("#FFFD84"))
            .append("权益")
            .setForegroundColor(Color.WHITE)
            .create()
        jfEntryView.setOnClickListener {
            val intent = Intent(this, JfActivity::class.java)
            intent.putExtra("fromDialog", true)
            this.startActivity(intent)
            // Finishing after the launch keeps this screen off the back stack behind JfActivity.
            finish()
        }
        exchangeButton.setOnClickListener {
            exchange()
        }
        closeButton.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
    }

    private fun exchange() {
        lifecycleScope.launch {
            try {
                // The request runs off the main thread, and the result comes back to the main
                // thread for the toasts and finish calls.
                val data = withContext(Dispatchers.IO) {
                    jfApi.exchangeVip(JfExchangeVipParam(exchangeId).toBody())
                }
                if (data.isSuccess) {
                    // A success flag with no payload is shown as an error and closes the screen
                    // without reporting success.
                    if(data.responseData == null) {
                        CommonToast.showToast("data is null")
                        finish()
                        return@launch
                    }
                    StatsReporter.SuccessFeedback.onSuccess()
                    CommonToast.showToast("兑换成功")
                    // This runs as a separate coroutine so the toast stays visible for 1000 ms.
                    // Because it is tied to lifecycleScope, destroying the activity earlier
                    // cancels it, and onFinished then never runs.
                    lifecycleScope.launch {
                        delay(1000L)
                        StatsReporter.SuccessFeedback.onFinished()
                        this@GiftsVipActivity.finish()
                    }
                } else  {
                    data.responseCode
                    // A null server message falls back to the generic retry text.
                    CommonToast.showToast(data.responseMsg?:"兑换失败，请重试")
                    finish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                CommonToast.showToast(e.message?:"兑换失败，请重试")
                finish()
            }
        }
    }

    companion object {
        /**
         * Copies four fields of detail into the extras whose keys the lazy properties above read
         * back.
         */
        fun start(context: Context, detail: RegisterJfDetail) {
            val intent = Intent(context, GiftsVipActivity::class.java)
            intent.putExtra("key_jf", detail.activePoint)
            intent.putExtra("key_day", detail.exchangeDuration)
            intent.putExtra("key_exchange_jf", detail.exchangePoint)
            intent.putExtra("key_id", detail.exchangeId)
            context.startActivity(intent)
        }
    }
}
