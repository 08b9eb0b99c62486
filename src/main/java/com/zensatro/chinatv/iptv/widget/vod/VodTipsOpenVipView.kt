/*
 * Prompt that offers VIP when the playing line carries ads. show makes it visible and schedules an
 * automatic hide five seconds later. Tapping the button hides it at once and opens the VIP page,
 * passing the current VodActivity's title id and name.
 */
package com.zensatro.chinatv.iptv.widget.vod

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zensatro.chinatv.iptv.R
import com.zensatro.chinatv.iptv.extension.applyVisibility
import com.zensatro.chinatv.iptv.extension.lazyNone
import com.zensatro.chinatv.iptv.state.VipManager
import com.zensatro.chinatv.iptv.ui.detail.VodActivity

/**
 * 普通线路含广告时，提示开通VIP
 */
class VodTipsOpenVipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val tvOpenVip: TextView by lazyNone {
        findViewById(R.id.tvOpenVip)
    }

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_vod_tips_open_vip, this, true)

        setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.text_white_color
            )
        )
        applyVisibility(false)

        tvOpenVip.setOnClickListener {
            // The view is hidden before the page opens. The auto-hide callback that show posted
            // stays in place and only repeats applyVisibility(false) when it fires.
            applyVisibility(false)
            // Outside a VodActivity, data is null and the id argument becomes the string "null".
            val activity = (context as? VodActivity)
            val data = activity?.getVodInfo()
            VipManager.openVipPage("点播&普通线路含广告提示", data?.id.toString(), data?.name)
        }
    }

    private val autoHideRunnable = Runnable {
        applyVisibility(false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This removes a pending hide so it cannot run on a detached view.
        removeCallbacks(autoHideRunnable)
    }

    fun show() {
        applyVisibility(true)

        // Clearing first means a second call to show within five seconds restarts the countdown,
        // rather than letting the earlier callback hide the view early.
        removeCallbacks(autoHideRunnable)
        postDelayed(autoHideRunnable, 5.toLong() * 1000)
    }
}
