/*
 * Runs a suspending API call off the main thread and routes its outcome to a success or error
 * callback, using a coroutine scope tied to a Fragment, FragmentActivity or ViewModel so the call
 * is cancelled with its owner. `launchRequest` runs the block on Dispatchers.IO, then
 * `handleResponse` picks the callback on the scope's own dispatcher. `toBody` turns a payload into
 * a JSON request body.
 */
package com.zensatro.chinatv.iptv.net.kt

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.zensatro.chinatv.iptv.net.JfApi
import com.zensatro.chinatv.iptv.net.NewApi
import com.zensatro.chinatv.iptv.net.RetrofitManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.Serializable

val newApi: NewApi = RetrofitManager.getInstance().create(NewApi::class.java)

val jfApi: JfApi = RetrofitManager.getInstance().create(JfApi::class.java)

fun <T> handleResponse(
    response: BaseResponse<T>,
    success: (data: T) -> Unit,
    error: (code: Int, msg: String?) -> Unit = { code, msg -> }
) {
    // A successful response with null data still goes to `error`, with code -1, so `success` never
    // receives null.
    if (response.isSuccess) {
        val data = response.responseData
        if (data != null) {
            success(data)
        } else {
            error(-1, "data is null")
        }
    } else {
        error(response.responseCode, response.responseMsg)
    }
}

fun <T> Fragment.request(
    block: suspend () -> BaseResponse<T>,
    success: (data: T) -> Unit,
    error: (code: Int, msg: String?) -> Unit = { code, msg -> }
) {
    lifecycleScope.launchRequest(block, success, error)
}

fun <T> FragmentActivity.request(
    block: suspend () -> BaseResponse<T>,
    success: (data: T) -> Unit,
    error: (code: Int, msg: String?) -> Unit = { code, msg -> }
) {
    lifecycleScope.launchRequest(block, success, error)
}

fun <T> ViewModel.request(
    block: suspend () -> BaseResponse<T>,
    success: (data: T) -> Unit,
    error: (code: Int, msg: String?) -> Unit = { code, msg -> }
) {
    viewModelScope.launchRequest(block, success, error)
}

private fun <T> CoroutineScope.launchRequest(
    block: suspend () -> BaseResponse<T>,
    success: (data: T) -> Unit,
    error: (code: Int, msg: String?) -> Unit
) {
    launch {
        val response = try {
            withContext(Dispatchers.IO) {
                block()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            // Thrown exceptions also report code -1, the same as null data, so only the message
            // tells them apart.
            error(-1, e.message)
            return@launch
        }
        handleResponse(response, success, error)
    }
}

fun Serializable.toBody(): RequestBody {
    // Uses a new `Gson` with default settings on each call.
    val json = Gson().toJson(this)
    return json.toRequestBody("application/json".toMediaType())
}
