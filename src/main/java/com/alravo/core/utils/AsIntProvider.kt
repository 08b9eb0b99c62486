/*
 * Reads a nullable JsonElement as an Int only when invoked, and gives null for null.
 */
package com.alravo.core.utils

import com.google.gson.JsonElement

internal class AsIntProvider(private val thisAsInt: JsonElement?) : () -> Int? {
    override fun invoke(): Int? {
        return thisAsInt?.getAsInt()
    }
}
