package com.zensatro.chinatv.iptv.ext

/**
 * One of two values by a condition, for texts and labels.
 */
object ConditionalText {
    fun choose(condition: Boolean, ifTrue: String, ifFalse: String): String = if (condition) ifTrue else ifFalse

    fun select(condition: Boolean, ifTrue: String, ifFalse: String): String = choose(condition, ifTrue, ifFalse)
}

fun <T> Boolean.conditional(ifTrue: T, ifFalse: T): T? = if (this) ifTrue else ifFalse
