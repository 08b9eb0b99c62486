/*
 * Keeps a running total of buffered milliseconds and subtracts the wall-clock time since the last
 * reset to estimate the time left, through one SingletonHolder instance.
 */
package com.alravo.core.utils

import logging.util.log.Logger

internal class BufferedPredictor {

    companion object : SingletonHolder<BufferedPredictor>() {
        override val creator: () -> BufferedPredictor
            get() = { BufferedPredictor() }
    }

    private var startTime = 0L
    private var bufferedMillis = 0L

    fun addBuffered(millis: Long) {
        bufferedMillis += millis
    }

    fun reset() {
        Logger.d("BufferedPredictor reset")
        startTime = System.currentTimeMillis()
        bufferedMillis = 0
    }

    /**
     * For example, 5000 ms buffered and 2000 ms since reset gives 3000 + 1500 = 4500.
     */
    fun getRemainingTime(): Long {
        val consumed = System.currentTimeMillis() - startTime
        val remaining = bufferedMillis - consumed
        // Once the buffered time is used up, start counting from scratch
        if (remaining < 0) {
            reset()
            return 0
        }
        return remaining + 1500
    }
}
