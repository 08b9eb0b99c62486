/*
 * Small banner that shows one of three fixed line-switching messages and hides itself again after
 * five seconds. Every public method goes through show, which makes the banner visible, sets the
 * text and restarts the single pending auto-hide callback, so only the latest message's timer
 * counts.
 */
package com.zensatro.chinatv.iptv.widget.vod

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.zensatro.chinatv.iptv.R
import com.zensatro.chinatv.iptv.extension.applyVisibility
import com.zensatro.chinatv.iptv.extension.lazyNone
import com.zensatro.chinatv.iptv.util.DisplayUtils

class VodSwitchLineTips @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val tvContent: TextView by lazyNone {
        findViewById(R.id.tvContent)
    }

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_vod_switch_line_tips, this, true)
        setBackgroundResource(R.drawable.bg_switch_line_tips)
        setPadding(DisplayUtils.dp2px(15f), 0, DisplayUtils.dp2px(15f), 0)
        gravity = Gravity.CENTER
        orientation = HORIZONTAL
        applyVisibility(false)
    }

    private fun show(message: String) {
        applyVisibility(true)
        tvContent.text = message

        // Removing the earlier callback restarts the countdown. Messages at 0 s and 3 s keep the
        // banner visible until 8 s instead of 5 s.
        removeCallbacks(autoHideRunnable)
        // 5 × 1000 gives a delay of 5000 ms.
        postDelayed(autoHideRunnable, 5.toLong() * 1000)
    }

    private val autoHideRunnable = Runnable { applyVisibility(false) }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This stops the hide from running after the view leaves the window, so a banner detached
        // mid-countdown keeps its visible state.
        removeCallbacks(autoHideRunnable)
    }

    fun showAutoSwitchBestLine() {
        show("尊贵的Vip用户，已为您切换至最优线路")
    }

    fun showNoBestLine() {
        show("该集无最优线路，已为您切换成普通线路")
    }

    fun showSwitchLineProgress() {
        show("不同线路播放进度不一致，您可以自由调整观看进度")
    }
}
