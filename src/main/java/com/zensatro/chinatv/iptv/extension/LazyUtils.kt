/*
 * Wraps Kotlin's lazy delegate with no synchronization, so the value must only be read from one
 * thread.
 */
package com.zensatro.chinatv.iptv.extension

import com.google.gson.Gson

private val gson = Gson()

fun <T> lazyNone(initializer: () -> T): Lazy<T> {
    return lazy(LazyThreadSafetyMode.NONE, initializer)
}
