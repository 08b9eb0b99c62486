package com.alravo.core.utils

import com.google.gson.OooOOO

/**
 * Returns null when the wrapped value is null.
 */
internal class AsIntProvider(private val thisAsInt: OooOOO?) : () -> Int? {
    override fun invoke(): Int? {
        return thisAsInt?.getAsInt()
    }
}
