/*
 * Shows the VIP status prompt and opens the VIP page when tapped. Callers pass an expiry time and
 * the current time to refreshView, which compares them in seconds. When the VIP has expired, or
 * expires exactly now, it shows the bottom group and an expired-days message. Otherwise it hides
 * that group and shows either the days left or the expiry date. setTipsText can then replace the
 * tip with a non-empty message.
 */
package com.zensatro.chinatv.iptv.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.zensatro.chinatv.iptv.R
import com.zensatro.chinatv.iptv.extension.applyVisibility
import com.zensatro.chinatv.iptv.extension.lazyNone
import com.zensatro.chinatv.iptv.state.VipManager
import com.zensatro.chinatv.iptv.ui.detail.VodActivity
import com.zensatro.chinatv.iptv.util.DateHeaderParser
import kotlin.math.ceil

class MeVipView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val bottomGroup: Group by lazyNone { findViewById(R.id.bottom_group) }
    private val tvTips: TextView by lazyNone { findViewById(R.id.tv_tips) }
    private val tvOpenVip: TextView by lazyNone { findViewById(R.id.tv_open_vip) }

    companion object {
        /**
         * This is the number of seconds in a day, so refreshView expects both times in seconds.
         */
        const val DAYS = 60 * 60 * 24
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.include_me_vip, this, true)
        setOnClickListener {
            // The tap reports the current video's id and name only when this view sits inside a
            // VodActivity. In other screens it uses the first label and null video details.
            val opActivity = (context as? VodActivity)
            val dataBean = opActivity?.getVodInfo()
            VipManager.openVipPage(
                if (dataBean == null) "我的页面&我的会员引导" else "点播&提示开通VIP",
                dataBean?.id.toString(),
                dataBean?.name
            )
        }
    }

    fun refreshView(expireTime: Long, currTime: Long) {
        val subDays = (currTime - expireTime).toFloat()
        if (subDays >= 0) {
            bottomGroup.applyVisibility(true)
            tvTips.text = "立即开通VIP，解锁全部会员权益 >>"
            tvOpenVip.text = "开通VIP"
            // A missing expiry (zero or less) or one more than 365 days old keeps the generic
            // open-VIP prompt without a day count.
            if (expireTime <= 0 || subDays > 365 * DAYS) {
                return
            }
            val offsetDays = subDays / DAYS
            // Expired 129600 s ago gives 1.5 days, which ceil shows as 2. Anything under a day
            // shows as 1.
            tvTips.text = "您的VIP权益已过期${ceil(if (offsetDays < 1) 1f else offsetDays).toInt()}天，续费尊享会员体验 >>"
        } else {
            tvOpenVip.text = "续费VIP"
            bottomGroup.applyVisibility(false)
            val offsetSubDays = -subDays
            // More than three days left shows the expiry date instead of a count. The seconds are
            // multiplied by 1000 for formatDate.
            if (offsetSubDays > 3 * DAYS) {
                tvTips.text = "您的VIP权益至${DateHeaderParser.formatDate(expireTime * 1000)}到期 >>"
                return
            }
            val offsetDays = offsetSubDays / DAYS
            // 216000 s left gives 2.5 days, which shows as 3. One day or less shows as 1.
            tvTips.text = "您的VIP权益还有${ceil(if (offsetDays > 1) offsetDays else 1f).toInt()}天到期，续费会员超低价 >>"
        }
    }

    fun setTipsText(msg:String?){
        if(msg.isNullOrEmpty()){
            return
        }
        tvTips.text = msg
    }
}
