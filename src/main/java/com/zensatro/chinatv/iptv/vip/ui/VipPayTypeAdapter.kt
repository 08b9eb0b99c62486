/*
 * Shows a fixed list of payment methods as single-choice rows and turns the chosen row into a
 * numeric code. Selection lives in each item's isSelected flag and in the adapter's
 * selectedPosition, selectedItem and selectedView. convert copies the flag into these fields on
 * each bind, and a click moves both the flag and the highlight to the tapped row. loadPayTypes
 * supplies the list with the first entry preselected.
 */
package com.zensatro.chinatv.iptv.vip.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zensatro.chinatv.iptv.R
import com.zensatro.chinatv.iptv.model.bean.VipPayTypeInfo

class VipPayTypeAdapter : BaseQuickAdapter<VipPayTypeInfo, BaseViewHolder>(R.layout.item_vip_pay_type) {
    private var selectedPosition: Int = 0
    private var selectedView: View? = null
    private var selectedItem: VipPayTypeInfo? = null

    override fun convert(helper: BaseViewHolder, data: VipPayTypeInfo) {
        val ivPayType = helper.getView<ImageView>(R.id.iv_pay_type)
        val tvPayType = helper.getView<TextView>(R.id.tv_name)
        tvPayType.text = data.name
        ivPayType.setImageResource(data.img)
        if (data.isSelected) {
            selectedPosition = helper.bindingAdapterPosition
            selectedItem = data
            selectedView = helper.itemView
            helper.itemView.isSelected = true
        } else {
            helper.itemView.isSelected = false
        }
        helper.itemView.setOnClickListener {
            // Tapping the item already stored as selectedItem does nothing.
            if (selectedItem == data) {
                return@setOnClickListener
            }
            selectedItem?.isSelected = false
            selectedView?.isSelected = false
            selectedItem = data
            selectedView = helper.itemView
            data.isSelected = true
            selectedView?.isSelected = true
            selectedPosition = helper.bindingAdapterPosition
        }

    }

    // Maps the selected row to its pay type code.
    fun getPayTypeCode(): Int {
        // Codes follow the list order from loadPayTypes except that rows 3 and 4 swap, so position
        // 3 gives 5 and position 4 gives 4, while position 5, the last entry, falls through to 6.
        return when (selectedPosition) {
            0 -> 1
            1 -> 2
            2 -> 3
            3 -> 5
            4 -> 4
            else -> 6
        }
    }

    fun loadPayTypes() {
        val payTypes = ArrayList<VipPayTypeInfo>()
        // Only this entry starts with isSelected true, which matches selectedPosition's initial
        // value of 0.
        payTypes.add(VipPayTypeInfo(R.drawable.pay_wx, "微信支付", true))
        payTypes.add(VipPayTypeInfo(R.drawable.pay_ali, "支付宝", false))
        payTypes.add(VipPayTypeInfo(R.drawable.pay_paypal, "paypal", false))
        payTypes.add(VipPayTypeInfo(R.drawable.pay_ngo, "TouchNGo", false))
        payTypes.add(VipPayTypeInfo(R.drawable.pay_boost, "Boost", false))
        payTypes.add(VipPayTypeInfo(R.drawable.pay_grabpay, "GrabPay", false))
        setNewData(payTypes)
    }
}
