package com.zensatro.chinatv.iptv.share

import com.zensatro.chinatv.iptv.model.bean.Card
import com.zensatro.chinatv.iptv.model.bean.VodInfoData

/**
 * What ShareActivity shares: a VOD title or a live channel card. ShareActivity clears both when
 * it closes.
 */
object ShareData {
    var vodInfo: VodInfoData? = null
    var card: Card? = null
}
