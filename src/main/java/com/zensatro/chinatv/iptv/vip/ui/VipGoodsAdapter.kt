/*
 * Binds VIP product rows and keeps one of them selected. convert highlights the row whose position
 * equals selectedPosition and remembers its view. A click moves the highlight from that remembered
 * view to the tapped row. getSelectedItem reads the product at the stored position. Each row shows
 * the description, the USD price formatted from cents, the discount mark, and corner and tag
 * labels that are hidden when empty.
 */
package com.zensatro.chinatv.iptv.vip.ui

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zensatro.chinatv.iptv.R
import com.zensatro.chinatv.iptv.extension.applyVisibility
import com.zensatro.chinatv.iptv.model.bean.VipGoodsData

class VipGoodsAdapter : BaseQuickAdapter<VipGoodsData, BaseViewHolder>(R.layout.item_vip_product) {
    private var selectedView: View? = null
    /**
     * Starts at 1, so the second product is the default pick until the user taps another row.
     */
    private var selectedPosition: Int = 1

    override fun convert(helper: BaseViewHolder, data: VipGoodsData) {
        val tvTop = helper.getView<TextView>(R.id.tv_top)
        val tvSku = helper.getView<TextView>(R.id.tv_sku)
        val tvPrice = helper.getView<TextView>(R.id.tv_price)
        val tvPrePrice = helper.getView<TextView>(R.id.tv_pre_price)
        val tvLabel = helper.getView<TextView>(R.id.tv_label)

        if (helper.bindingAdapterPosition == selectedPosition) {
            selectedView = helper.itemView
            helper.itemView.isSelected = true
        } else {
            helper.itemView.isSelected = false
        }
        helper.itemView.setOnClickListener {
            if (selectedPosition == helper.bindingAdapterPosition) {
                return@setOnClickListener
            }
            // The old row's highlight is cleared before the tapped row takes over, and convert
            // re-derives selection from selectedPosition whenever a row is rebound.
            selectedView?.isSelected = false
            selectedPosition = helper.bindingAdapterPosition
            selectedView = helper.itemView
            helper.itemView.isSelected = true
        }

        tvSku.text = data.pDesc
        tvPrePrice.text = data.usdPrice.formatPrice()
        tvPrice.text = data.discountMark
        if (data.cornerMark.isNullOrEmpty()) {
            tvTop.applyVisibility(false)
        } else {
            tvTop.text = data.cornerMark
            tvTop.applyVisibility(true)
        }

        if (data.tagMark.isNullOrEmpty()) {
            tvLabel.applyVisibility(false)
        } else {
            tvLabel.text = data.tagMark
            tvLabel.applyVisibility(true)
        }
    }

    // Price is given in cents; shown with one decimal place.
    private fun Int.formatPrice(): String {
        // For example, 1990 cents becomes "19.9".
        return String.format("%.1f", this * 1.0f / 100)
    }

    fun getSelectedItem(): VipGoodsData? {
        return getItem(selectedPosition)
    }
}
