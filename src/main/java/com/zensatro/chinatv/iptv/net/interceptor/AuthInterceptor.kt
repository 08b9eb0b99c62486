/*
 * Rebuilds each successful response with its body read fully into a string, so code after this
 * interceptor gets a fresh copy. The text is parsed as an ApiCodeResponse only to check its code.
 * Code 10018 empties the stored token and swaps in a JSON body carrying code 10039. Any other code
 * keeps the text as read. Responses with a failed HTTP status return without their body being
 * read.
 */
package com.zensatro.chinatv.iptv.net.interceptor

import com.google.gson.Gson
import com.zensatro.chinatv.iptv.manager.SettingsPrefsManager
import com.zensatro.chinatv.iptv.net.kt.ApiCodeResponse
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Response
import okhttp3.ResponseBody
import java.nio.charset.Charset

class AuthInterceptor : Interceptor {
    private val mediaTypeString = "application/json; charset=UTF-8"
    private val jsonMediaType: MediaType = mediaTypeString.toMediaType()
    private val gson = Gson()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder().build()
        val response = chain.proceed(request)
        var bodyStr: String? = null
        try {
            val realResponse = response.newBuilder().build()
            // Non-2xx statuses skip parsing and keep their body unread.
            if (!realResponse.isSuccessful) {
                return response.newBuilder().build()
            }

            val responseStr = readBody(realResponse)
            bodyStr = responseStr
            val responseData = gson.fromJson(responseStr, ApiCodeResponse::class.java)

            /**
             * Token 过期拦截
             */
            if (responseData.code == 10018) {
                SettingsPrefsManager.getInstance().token = ""
                return buildExpiredResponse(response)
            }
            return replaceBody(realResponse, responseStr)

        } catch (e: Exception) {
            // A read failure falls through to the original response; a parse failure keeps the read body.
            e.printStackTrace()
            bodyStr?.let { return replaceBody(response, it) }
        }

        return response.newBuilder().build()
    }
    /**
     * 登录过期请求构造
     */
    private fun buildExpiredResponse(response: Response): Response {
        // Whatever the server sent, callers get code 10039 with the message shown and null data.
        val errorResult = ApiCodeResponse<Any?>(10039, "登录失效", null)
        val json = gson.toJson(errorResult)
        return replaceBody(response, json)
    }

    private fun replaceBody(response: Response, json: String): Response {
        val body = toRequestBody(json)
        // Status and headers come from the given response, and only the body is swapped.
        val newResponse = response.newBuilder().body(body).build()
        response.close()

        return newResponse
    }

    private fun toRequestBody(json: String): ResponseBody {
        // Trimming drops leading and trailing whitespace, so the body passed on can differ from
        // the text that was read.
        return ResponseBody.create(jsonMediaType, json.trim())
    }

    /**
     * 提取响应体
     * @param response Response
     * @return String
     */
    private fun readBody(response: Response): String {
        val responseBody = response.body!!
        val source = responseBody.source()
        // Requesting Long.MAX_VALUE makes the source buffer the whole body before it is read.
        source.request(java.lang.Long.MAX_VALUE)
        val buffer = source.buffer
        var charset = Charset.forName("UTF-8")
        val contentType = responseBody.contentType()
        if (contentType != null) {
            // A charset named in Content-Type wins, and UTF-8 applies when the header is missing
            // or names none.
            charset = contentType.charset(charset)
        }
        val responseStr = buffer.clone().readString(charset)

        source.close()
        buffer.close()

        return responseStr
    }
}
