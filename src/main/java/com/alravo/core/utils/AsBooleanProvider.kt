package com.alravo.core.utils

import com.google.gson.OooOOO

/**
 * Returns null when the wrapped value is null.
 */
internal class AsBooleanProvider(private val thisAsBoolean: OooOOO?) : () -> Boolean? {
    override fun invoke(): Boolean? {
        return thisAsBoolean?.getAsBoolean()
    }
}
