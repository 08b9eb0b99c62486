/*
 * Calls jfApi.loadJfDetails with the fixed arguments Int.MAX_VALUE and 1, so every call sends an
 * identical request.
 */
package com.zensatro.chinatv.iptv.jf

import com.zensatro.chinatv.iptv.model.bean.JfDetailBean
import com.zensatro.chinatv.iptv.net.kt.BaseResponse
import com.zensatro.chinatv.iptv.net.kt.jfApi

class JfViewModuleLoadJfDetailListRequestCall {
    suspend fun call(): BaseResponse<List<JfDetailBean>> {
        return jfApi.loadJfDetails(Int.MAX_VALUE, 1)
    }
}
