/*
 * Reads a nullable JsonElement as a Float only when invoked, and gives null for null.
 */
package com.alravo.core.utils

import com.google.gson.JsonElement

internal class AsFloatProvider(private val thisAsFloat: JsonElement?) : () -> Float? {
    override fun invoke(): Float? {
        return thisAsFloat?.getAsFloat()
    }
}
