/*
 * Sends an exchange request for one id on the IO dispatcher and reports the outcome as one string
 * in the view model's exchangeResult: an empty string means success, and any other text describes
 * the failure.
 */
package com.zensatro.chinatv.iptv.jf

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class JfViewModuleExchangeVipRequest(
    private val viewModel: JfViewModule,
    private val id: Long
) {
    suspend fun exchange() {
        try {
            coroutineScope {
                val bean = async(Dispatchers.IO) {
                    JfViewModuleExchangeVipRequestCall(
                        id
                    ).call()
                }.await()
                // A successful response that carries no data is still reported as a failure, with
                // its own message.
                if (bean.isSuccess()) {
                    if (null == bean.responseData) {
                        viewModel.exchangeResult.value = "data is null"
                    } else {
                        // An empty message marks a successful exchange
                        viewModel.exchangeResult.value = ""
                    }
                } else {
                    bean.responseCode
                    viewModel.exchangeResult.value = bean.responseMsg ?: "兑换失败，请重试"
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception from the call lands here and is reported like a server failure,
            // through its message or the same fallback text.
            viewModel.exchangeResult.value = e.message ?: "兑换失败，请重试"
        }
    }
}
