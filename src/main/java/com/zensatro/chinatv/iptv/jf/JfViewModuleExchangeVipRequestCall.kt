/*
 * Wraps the id in JfExchangeVipParam, converts it with toBody and sends it through
 * jfApi.exchangeVip, returning the untyped response unchanged.
 */
package com.zensatro.chinatv.iptv.jf

import com.zensatro.chinatv.iptv.model.bean.JfExchangeVipParam
import com.zensatro.chinatv.iptv.net.kt.BaseResponse
import com.zensatro.chinatv.iptv.net.kt.jfApi
import com.zensatro.chinatv.iptv.net.kt.toBody

class JfViewModuleExchangeVipRequestCall(private val id: Long) {
    suspend fun call(): BaseResponse<Any> {
        return jfApi.exchangeVip(
            JfExchangeVipParam(id).toBody()
        )
    }
}
