package com.zensatro.chinatv.iptv.net

import com.zensatro.chinatv.iptv.model.bean.OrderInfo
import com.zensatro.chinatv.iptv.model.bean.PayResult
import com.zensatro.chinatv.iptv.model.bean.VipProductData
import com.zensatro.chinatv.iptv.net.kt.ApiCodeResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * VIP goods, orders and pay results (coroutine Retrofit API, created in NetExt.kt).
 */
interface NewApi {

    @GET("/mobile/vip/products")
    suspend fun getProduct(): ApiCodeResponse<VipProductData>

    /**
     * Body VipQrCodeParam {pCode, sign, payWay}: WeChat, Alipay, PayPal.
     */
    @POST("/mobile/vip/order/qrcode")
    suspend fun createQrCode(@Body body: RequestBody): ApiCodeResponse<OrderInfo>

    /**
     * Same body, for the wallets paid on an H5 page (payWay above 3).
     */
    @POST("/mobile/vip/order/h5")
    suspend fun createCoolsOrder(@Body body: RequestBody): ApiCodeResponse<OrderInfo>

    /**
     * Body PayRecyclerParam (order id and sign).
     */
    @POST("/mobile/vip/order/result")
    suspend fun getPayResult(@Body body: RequestBody): ApiCodeResponse<PayResult>
}
