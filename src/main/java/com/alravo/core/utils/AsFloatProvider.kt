package com.alravo.core.utils

import com.google.gson.OooOOO

/**
 * Returns null when the wrapped value is null.
 */
internal class AsFloatProvider(private val thisAsFloat: OooOOO?) : () -> Float? {
    override fun invoke(): Float? {
        return thisAsFloat?.getAsFloat()
    }
}
