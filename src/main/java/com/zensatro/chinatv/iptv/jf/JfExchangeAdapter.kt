/*
 * Binds each exchange item to a row that shows its duration as a VIP title and its point cost, and
 * passes taps on the row's button to one callback that the screen sets.
 */
package com.zensatro.chinatv.iptv.jf

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zensatro.chinatv.iptv.R
import com.zensatro.chinatv.iptv.model.bean.JfExchangeDetail

class JfExchangeAdapter : BaseQuickAdapter<JfExchangeDetail, BaseViewHolder>(R.layout.item_jf_exchange) {

    /**
     * Holds only one handler, so each setOnExchangeClick call replaces the previous one; while it
     * is null, taps do nothing.
     */
    private var onExchangeClick :((JfExchangeDetail)->Unit)? = null

    fun setOnExchangeClick(onExchangeClick: (JfExchangeDetail) -> Unit) {
        this.onExchangeClick = onExchangeClick
    }

    override fun convert(helper: BaseViewHolder, data: JfExchangeDetail) {
        val exchangeBtn = helper.getView<TextView>(R.id.exchangeBtn)
        val titleText = helper.getView<TextView>(R.id.titleText)
        val jfText = helper.getView<TextView>(R.id.jfText)

        titleText.text = data.duration.toString() + "日VIP会员权益"
        jfText.text = data.points.toString()
        // Set on every bind so that a recycled row reports the item it currently shows.
        exchangeBtn.setOnClickListener {
            onExchangeClick?.invoke(data)
        }
    }

}
