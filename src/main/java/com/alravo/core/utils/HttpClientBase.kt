/*
 * Gives out one OkHttpClient with default builder settings through SingletonHolder's getInstance.
 */
package com.alravo.core.utils

import okhttp3.OkHttpClient

class HttpClientBase {
    companion object : SingletonHolder<OkHttpClient>() {
        override val creator: () -> OkHttpClient = { OkHttpClient.Builder().build() }

        val client: OkHttpClient
            get() = getInstance()
    }
}
