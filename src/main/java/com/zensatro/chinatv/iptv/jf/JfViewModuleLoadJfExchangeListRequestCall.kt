/*
 * Returns jfApi.getJfExchangeList's response unchanged; the caller decides what to keep and
 * handles errors.
 */
package com.zensatro.chinatv.iptv.jf

import com.zensatro.chinatv.iptv.model.bean.JfExchangeDetail
import com.zensatro.chinatv.iptv.net.kt.BaseResponse
import com.zensatro.chinatv.iptv.net.kt.jfApi

class JfViewModuleLoadJfExchangeListRequestCall {
    suspend fun call(): BaseResponse<List<JfExchangeDetail>> {
        return jfApi.getJfExchangeList()
    }
}
