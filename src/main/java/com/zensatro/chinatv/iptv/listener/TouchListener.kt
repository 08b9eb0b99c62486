package com.zensatro.chinatv.iptv.listener

/** Told by TouchListenerRegistry.dispatchTouchDown when a touch goes down. */
interface TouchListener {
    fun onTouchDown()
}
