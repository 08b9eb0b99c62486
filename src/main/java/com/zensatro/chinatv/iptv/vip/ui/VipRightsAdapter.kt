/*
 * Displays a fixed list of VIP benefits, each row an icon and a caption. loadRights builds the
 * four entries and passes them to setNewData, which replaces whatever the adapter held. convert
 * then binds each entry's name and image resource.
 */
package com.zensatro.chinatv.iptv.vip.ui

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zensatro.chinatv.iptv.R
import com.zensatro.chinatv.iptv.model.bean.VipRightsInfo

class VipRightsAdapter : BaseQuickAdapter<VipRightsInfo, BaseViewHolder>(R.layout.item_vip_right) {
    override fun convert(helper: BaseViewHolder, data: VipRightsInfo) {
        val ivRight = helper.getView<ImageView>(R.id.iv_right)
        val ivName = helper.getView<TextView>(R.id.tv_name)
        ivName.text = data.name
        ivRight.setImageResource(data.img)
    }

    /**
     * Calling this again rebuilds the same four items instead of appending to them.
     */
    fun loadRights() {
        val rights = ArrayList<VipRightsInfo>()
        rights.add(VipRightsInfo(R.drawable.vip_right_lines, "最优线路"))
        rights.add(VipRightsInfo(R.drawable.vip_right_live, "全部直播"))
        rights.add(VipRightsInfo(R.drawable.vip_right_speedup, "倍速播放"))
        rights.add(VipRightsInfo(R.drawable.vip_right_download, "资源下载"))
        setNewData(rights)
    }
}
