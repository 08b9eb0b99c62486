/*
 * Returns jfApi.getJfTask's response as it is; filtering and error handling happen in the caller.
 */
package com.zensatro.chinatv.iptv.jf

import com.zensatro.chinatv.iptv.model.bean.JfTaskDetail
import com.zensatro.chinatv.iptv.net.kt.BaseResponse
import com.zensatro.chinatv.iptv.net.kt.jfApi

class JfViewModuleGetJfTaskRequestCall {
    suspend fun call(): BaseResponse<List<JfTaskDetail>> {
        return jfApi.getJfTask()
    }
}
