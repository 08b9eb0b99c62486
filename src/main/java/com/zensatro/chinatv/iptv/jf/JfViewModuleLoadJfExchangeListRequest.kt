/*
 * Fetches the exchange list on the IO dispatcher and copies the returned data, unfiltered, into
 * the view model's jfExchangeList. A failed response, null data or an exception leaves the field
 * at its previous value, and only exceptions are logged, through printStackTrace.
 */
package com.zensatro.chinatv.iptv.jf

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class JfViewModuleLoadJfExchangeListRequest(
    private val viewModel: JfViewModule
) {
    suspend fun load() {
        try {
            coroutineScope {
                val bean = async(Dispatchers.IO) {
                    JfViewModuleLoadJfExchangeListRequestCall().call()
                }.await()
                if (bean.isSuccess()) {
                    bean.responseData?.let {
                        viewModel.jfExchangeList.value = it
                    }
                } else {
                    bean.responseCode
                    bean.responseMsg
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            e.message
        }
    }
}
