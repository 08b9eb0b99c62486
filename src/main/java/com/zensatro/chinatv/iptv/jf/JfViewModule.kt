package com.zensatro.chinatv.iptv.jf

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zensatro.chinatv.iptv.model.bean.JfDetailBean
import com.zensatro.chinatv.iptv.model.bean.JfExchangeDetail
import com.zensatro.chinatv.iptv.model.bean.JfTaskDetail
import kotlinx.coroutines.launch

/**
 * State of the points screens: the task list, the points ledger, the exchange offers and the
 * result of an exchange. Each load runs one of the JfViewModule*Request classes, which write the
 * jf* values; the screens observe the read-only views.
 */
class JfViewModule : ViewModel() {
    val jfTaskList = MutableLiveData<List<JfTaskDetail>>()
    val jfDetailList = MutableLiveData<List<JfDetailBean>>()
    val jfExchangeList = MutableLiveData<List<JfExchangeDetail>>()

    /** "" after a successful exchange, otherwise the error message. */
    @JvmField
    val exchangeResult = MutableLiveData<String>()

    val taskList: LiveData<List<JfTaskDetail>> get() = jfTaskList
    val detailList: LiveData<List<JfDetailBean>> get() = jfDetailList

    fun getExchangeList(): LiveData<List<JfExchangeDetail>> = jfExchangeList

    fun getExchangeResult(): LiveData<String> = exchangeResult

    fun loadTasks() {
        viewModelScope.launch { JfViewModuleGetJfTaskRequest(this@JfViewModule).load() }
    }

    fun loadDetails() {
        viewModelScope.launch { JfViewModuleLoadJfDetailListRequest(this@JfViewModule).load() }
    }

    fun loadExchangeList() {
        viewModelScope.launch { JfViewModuleLoadJfExchangeListRequest(this@JfViewModule).load() }
    }

    fun exchange(id: Long) {
        viewModelScope.launch { JfViewModuleExchangeVipRequest(this@JfViewModule, id).exchange() }
    }
}
