package com.zensatro.chinatv.iptv.model.bean

import java.io.Serializable

/**
 * desc: 支付结果类
 */
data class PayResult(
    var result:String?="fail"
):Serializable
