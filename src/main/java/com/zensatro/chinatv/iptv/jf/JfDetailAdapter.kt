/*
 * Binds each JfDetailBean into a history row showing its formatted time, its source name and its
 * signed change.
 */
package com.zensatro.chinatv.iptv.jf

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zensatro.chinatv.iptv.R
import com.zensatro.chinatv.iptv.model.bean.JfDetailBean
import com.zensatro.chinatv.iptv.util.TimeUtils

class JfDetailAdapter : BaseQuickAdapter<JfDetailBean, BaseViewHolder>(R.layout.view_item_jf_detail) {
    override fun convert(helper: BaseViewHolder, item: JfDetailBean) {
        val tvDate = helper.getView<TextView>(R.id.tv_item_date)
        val tvFrom = helper.getView<TextView>(R.id.tv_item_form)
        val tvNum = helper.getView<TextView>(R.id.tv_item_jf_detail)
        // The stored time is multiplied by 1000 before formatting, so 1700 becomes 1700000.
        tvDate.text = TimeUtils.formatTime(item.time*1000)
        tvFrom.text = item.name
        // Only positive values get an explicit plus sign: 5 shows "+5", -3 keeps its own minus as
        // "-3", and 0 shows "0".
        if (item.change>0){
            tvNum.text = "+"+item.change
        }else{
            tvNum.text = item.change.toString()
        }
    }
}
