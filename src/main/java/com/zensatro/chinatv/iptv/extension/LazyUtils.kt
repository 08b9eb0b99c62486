package com.zensatro.chinatv.iptv.extension

import com.google.gson.OooO0o

private val gson = OooO0o()

/**
 * No locking, so the first access must come from a single thread.
 */
fun <T> lazyNone(initializer: () -> T): Lazy<T> {
    return lazy(LazyThreadSafetyMode.NONE, initializer)
}
