/*
 * Overlay for video playback when a title has no playable line, shown in one of two modes chosen
 * by the caller. showNoAnyLine offers a request button, and showNoNormalLine offers a VIP
 * purchase. Each show method sets isOpenVip, and the single click listener reads that flag to
 * choose between opening the VIP page and sending a request through the hosting VodActivity. The
 * background image is picked once, at construction.
 */
package com.zensatro.chinatv.iptv.widget.vod

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zensatro.chinatv.iptv.R
import com.zensatro.chinatv.iptv.extension.applyVisibility
import com.zensatro.chinatv.iptv.extension.lazyNone
import com.zensatro.chinatv.iptv.imagelib.ImageLoader
import com.zensatro.chinatv.iptv.state.VipManager
import com.zensatro.chinatv.iptv.ui.detail.VodActivity
import com.zensatro.chinatv.iptv.util.CacheManager
import com.zensatro.chinatv.iptv.widget.toast.CommonToast

/**
 * 用于展示，视频无资源的时候的提示语
 */
class VodSwitchLineErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val tvTitle: TextView by lazyNone {
        findViewById(R.id.tvTitle)
    }

    private val button: TextView by lazyNone {
        findViewById(R.id.button)
    }

    private val bg: ImageView by lazyNone {
        findViewById(R.id.bg)
    }

    init {
        // This must run before the listener setup below reads button, because the view fields
        // resolve through findViewById on these inflated children.
        LayoutInflater.from(context)
            .inflate(R.layout.layout_error_vod_tips, this, true)

        setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.color____333333_alpha
            )
        )
        applyVisibility(false)

        button.setOnClickListener {
            // isOpenVip is declared after this init block, but it is only read when a click
            // happens, so its initializer has run by then.
            if (isOpenVip) {
                // If the view is not hosted directly by a VodActivity, activity and data are null,
                // and data?.id.toString() passes the string "null" as the id.
                val activity = (context as? VodActivity)
                val data = activity?.getVodInfo()
                VipManager.openVipPage("点播&无普通线路提示", data?.id.toString(), data?.name)
            } else { // 求片
                // This compares against the label that showNoAnyLine(true) sets, so a repeat
                // request shows a toast instead of reporting the source again.
                if ("已求片" == button.text) {
                    CommonToast.showToast("您的求片已提交，我们会尽快处理~")
                } else {
                    val activity = (context as? VodActivity)
                    activity?.reportBadSource()
                }
            }
        }

        setVodBG()
    }

    /**
     * 设置背景图片
     */
    private fun setVodBG() {
        // A missing or empty cached value falls back to the bundled drawable. This runs only in
        // init, so a later change to the cache shows up only on a newly created view.
        val removeAdImg = CacheManager.getString("key_vod_need_vip_image")
        if (TextUtils.isEmpty(removeAdImg)) {
            ImageLoader.load(
                bg,
                R.drawable.no_resource_bg_pic
            )
        } else {
            ImageLoader.load(
                bg,
                removeAdImg
            )
        }
    }

    fun hide() {
        applyVisibility(false)
    }

    fun showNoAnyLine(byCaption: Boolean) {
        applyVisibility(true)
        isOpenVip = false
        tvTitle.text = "暂无可播的资源，先看看其他的内容吧~"
        tvTitle.setTextColor(Color.WHITE)
        // byCaption picks the label that the click handler checks later. true shows 已求片 and turns
        // clicks into a toast, while false shows 求片 and clicks call reportBadSource.
        button.text = if (byCaption) "已求片" else "求片"
        button.setTextColor(Color.WHITE)
        button.setBackgroundResource(R.drawable.bg_no_all_lines_delete)
    }

    private var isOpenVip = false
    fun showNoNormalLine() {
        applyVisibility(true)
        isOpenVip = true
        tvTitle.text = "该剧集没有普通线路，开通VIP解锁最优线路"
        tvTitle.setTextColor(Color.parseColor("#FFBD8D"))
        button.text = "开通VIP"
        button.setTextColor(Color.parseColor("#7C3C19"))
        button.setBackgroundResource(R.drawable.bg_no_normal_lines)
    }
}
