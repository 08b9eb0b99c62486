package com.zensatro.chinatv.iptv.jf

import com.zensatro.chinatv.iptv.net.kt.handleResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The signed-in account's points balance: the sum of every change in its points ledger (tasks
 * add, exchanges subtract). Each observe asks for the ledger again and hands the balance to the
 * callback on the main thread; a failed request (for example when signed out) calls nothing.
 */
object PointsEventBus {
    fun observe(onPoints: (Int) -> Unit) {
        MainScope().launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    JfViewModuleLoadJfDetailListRequestCall().call()
                }
                handleResponse(response, { ledger -> onPoints(ledger.sumOf { it.change }) })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
