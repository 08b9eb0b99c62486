package com.alravo.core.utils

import com.google.gson.OooOOO

/**
 * Returns null when the wrapped value is null.
 */
internal class AsLongProvider(private val thisAsLong: OooOOO?) : () -> Long? {
    override fun invoke(): Long? {
        return thisAsLong?.getAsLong()
    }
}
