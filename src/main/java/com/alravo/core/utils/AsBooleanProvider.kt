/*
 * Reads a nullable JsonElement as a Boolean only when invoked, and gives null for null.
 */
package com.alravo.core.utils

import com.google.gson.JsonElement

internal class AsBooleanProvider(private val thisAsBoolean: JsonElement?) : () -> Boolean? {
    override fun invoke(): Boolean? {
        return thisAsBoolean?.getAsBoolean()
    }
}
