package com.zensatro.chinatv.iptv.net

import com.zensatro.chinatv.iptv.model.bean.JfDetailBean
import com.zensatro.chinatv.iptv.model.bean.JfExchangeDetail
import com.zensatro.chinatv.iptv.model.bean.JfTaskDetail
import com.zensatro.chinatv.iptv.net.kt.ApiCodeResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Points (积分): tasks, ledger and exchanging points for VIP days (coroutine Retrofit API, created
 * in NetExt.kt as jfApi).
 */
interface JfApi {

    @GET("/user/v1/jf/task")
    suspend fun getJfTask(): ApiCodeResponse<List<JfTaskDetail>>

    @GET("/user/v1/jf/detail")
    suspend fun loadJfDetails(@Query("pageSize") pageSize: Int, @Query("pageNo") pageNo: Int): ApiCodeResponse<List<JfDetailBean>>

    @GET("/user/v1/jf/exchange")
    suspend fun getJfExchangeList(): ApiCodeResponse<List<JfExchangeDetail>>

    /**
     * Body JfExchangeVipParam {id}.
     */
    @POST("/user/v1/jf/exchange")
    suspend fun exchangeVip(@Body body: RequestBody): ApiCodeResponse<Any>
}
