/*
 * Reads a nullable JsonElement as a Long only when invoked, and gives null for null.
 */
package com.alravo.core.utils

import com.google.gson.JsonElement

internal class AsLongProvider(private val thisAsLong: JsonElement?) : () -> Long? {
    override fun invoke(): Long? {
        return thisAsLong?.getAsLong()
    }
}
