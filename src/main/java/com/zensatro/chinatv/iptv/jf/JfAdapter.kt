/*
 * Binds each JfTaskDetail into a task row showing its title, its point value with a leading plus
 * sign, and a label that is hidden when iconTitle is null or empty. Only the row's button passes
 * the item to the one listener stored by setOnItemClickListener. A later call replaces that
 * listener, and with none set, clicks do nothing.
 */
package com.zensatro.chinatv.iptv.jf

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zensatro.chinatv.iptv.R
import com.zensatro.chinatv.iptv.extension.applyVisibility
import com.zensatro.chinatv.iptv.model.bean.JfTaskDetail

class JfAdapter : BaseQuickAdapter<JfTaskDetail, BaseViewHolder>(R.layout.view_item_jf_task) {
    private var onItemClickListener: ((JfTaskDetail) -> Unit)? = null
    fun setOnItemClickListener(listener: (JfTaskDetail) -> Unit) {
        onItemClickListener = listener
    }


    override fun convert(helper: BaseViewHolder, item: JfTaskDetail) {
        val tvTitle = helper.getView<TextView>(R.id.tv_item_title)
        val tvLebal = helper.getView<TextView>(R.id.tv_item_jf_lebal)
        val tvJf = helper.getView<TextView>(R.id.tv_item_jf)
        val tvBtn = helper.getView<TextView>(R.id.btn_up_jf)
        tvTitle.text = item.title
        tvJf.text = "+" + item.point
        tvLebal.applyVisibility(!item.iconTitle.isNullOrEmpty())
        tvLebal.text = item.iconTitle
        // The lambda captures the item bound at this point, so a recycled row reports its current
        // task after rebinding.
        tvBtn.setOnClickListener {
            onItemClickListener?.invoke(item)
        }
    }

}
