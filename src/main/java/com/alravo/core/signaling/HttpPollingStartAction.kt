/*
 * Wraps HttpPolling.startPolling for one instance as a no-argument function.
 */
package com.alravo.core.signaling

internal class HttpPollingStartAction(private val httpPolling: HttpPolling) : () -> Unit {
    override fun invoke() {
        HttpPolling.startPolling(httpPolling)
    }
}
