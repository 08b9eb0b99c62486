/*
 * Fetches the task list on the IO dispatcher and stores only the unfinished tasks in the view
 * model's jfTaskList. A failed response, null data or an exception leaves jfTaskList unchanged, so
 * the screen keeps whatever list it had before.
 */
package com.zensatro.chinatv.iptv.jf

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class JfViewModuleGetJfTaskRequest(private val viewModel: JfViewModule) {
    suspend fun load() {
        try {
            coroutineScope {
                val bean = async(Dispatchers.IO) {
                    JfViewModuleGetJfTaskRequestCall().call()
                }.await()
                if (bean.isSuccess()) {
                    bean.responseData?.let {
                        // Only tasks that are not yet complete are shown
                        viewModel.jfTaskList.value = it.filter { task -> !task.isComplete() }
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
