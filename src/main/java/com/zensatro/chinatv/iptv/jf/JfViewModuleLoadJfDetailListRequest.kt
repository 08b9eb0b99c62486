/*
 * Loads the detail list on the IO dispatcher into the view model's jfDetailList. Unlike the task
 * and exchange loaders, every outcome writes the field: a failed response, null data or an
 * exception each set an empty list, so stale entries never remain.
 */
package com.zensatro.chinatv.iptv.jf

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class JfViewModuleLoadJfDetailListRequest(private val viewModel: JfViewModule) {
    suspend fun load() {
        try {
            coroutineScope {
                val bean = async(Dispatchers.IO) {
                   JfViewModuleLoadJfDetailListRequestCall().call()
                }.await()
                if (bean.isSuccess()) {
                    viewModel.jfDetailList.value =
                        bean.responseData ?: emptyList()
                } else {
                    bean.responseCode
                    bean.responseMsg
                    viewModel.jfDetailList.value = emptyList()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            e.message
            viewModel.jfDetailList.value = emptyList()
        }
    }
}
