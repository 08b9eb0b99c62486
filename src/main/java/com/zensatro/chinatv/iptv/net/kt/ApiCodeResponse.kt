/*
 * Wraps a code, message and data reply as a BaseResponse, counting code 0 as success and handing
 * the other fields back unchanged.
 */
package com.zensatro.chinatv.iptv.net.kt

data class ApiCodeResponse<T>(var code: Int, var msg: String, var data: T?) : BaseResponse<T>() {

    override fun isSuccess(): Boolean {
        return code == 0
    }

    override fun getResponseCode(): Int {
        return code
    }

    override fun getResponseData(): T? {
        return data
    }

    override fun getResponseMsg(): String = msg

}
