/*
 * Reads a nullable JsonElement as a String only when invoked, and gives null for null.
 */
package com.alravo.core.utils

import com.google.gson.JsonElement

internal class AsStringProvider(private val thisAsString: JsonElement?) : () -> String? {
    override fun invoke(): String? {
        return thisAsString?.getAsString()
    }
}
