/*
 * Process-wide registry that passes each touch-down event to every registered TouchListener, in
 * the order they were added.
 */
package com.zensatro.chinatv.iptv.listener

object TouchListenerRegistry {
    /**
     * Duplicates are allowed: a listener added twice is notified twice, and one removeListener
     * call drops only one entry.
     */
    private val touchListeners = ArrayList<TouchListener>()
    fun addListener(touchListener: TouchListener) {
        touchListeners.add(touchListener)
    }

    fun dispatchTouchDown() {
        touchListeners.forEach {
            it.onTouchDown()
        }
    }

    fun removeListener(touchListener: TouchListener) {
        touchListeners.remove(touchListener)
    }
}
