package com.alravo.core.utils

import com.google.gson.OooOOO

/**
 * Returns null when the wrapped value is null.
 */
internal class AsStringProvider(private val thisAsString: OooOOO?) : () -> String? {
    override fun invoke(): String? {
        return thisAsString?.getAsString()
    }
}
