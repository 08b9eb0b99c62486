/*
 * Retries a client config update request while each failure is an UnknownHostException and less
 * than MAX_TIMEOUT milliseconds have passed since this wrapper was built. Any other error, or a
 * late one, goes to clientConfigUpdateFailProtocol, which logs a failed decision and starts the
 * checkout fallback. Errors arrive through the private listener, which the default callback passes
 * back into handleApiError, so each retry reuses the same start time.
 */
package com.paypal.pyplcheckout.services.api

import androidx.annotation.VisibleForTesting
import com.paypal.checkout.error.ErrorReason
import com.paypal.pyplcheckout.instrumentation.PEnums
import com.paypal.pyplcheckout.instrumentation.PLog
import com.paypal.pyplcheckout.services.callbacks.ClientConfigUpdateCallback
import com.paypal.pyplcheckout.services.callbacks.ClientConfigUpdateCallback.ClientConfigUpdateCallbackListener
import com.paypal.pyplcheckout.utils.PYPLCheckoutUtils
import java.net.UnknownHostException
import java.util.Calendar

/**
 * ClientConfigUpdateApiRetryWrapper is responsible for retrying the update client config service layer in
 * a recursive way on UnknownHostException failures for a timeframe of 10 seconds.
 *
 * @param api ClientConfigUpdateApi used to build and enqueue the request.
 */
class ClientConfigUpdateApiRetryWrapper @JvmOverloads constructor(private val api: ClientConfigUpdateApi = ClientConfigUpdateApi()) {
    /**
     * Taken once, when the wrapper is built, so the retry window runs from construction and not
     * from the first failure; a new wrapper is needed to get a new window.
     */
    private val currentTime = Calendar.getInstance().timeInMillis
    /**
     * The default callback is built on every call, so each retry gets a fresh callback that still
     * reports errors to this wrapper's listener.
     */
    fun enqueueRequest(callback: ClientConfigUpdateCallback = ClientConfigUpdateCallback(listener = listener)) {
        api.enqueueRequest(callback)
    }

    private val listener: ClientConfigUpdateCallbackListener = object : ClientConfigUpdateCallbackListener {
        override fun onClientUpdateError(exception: Exception) {
            handleApiError(exception)
        }
    }

    private fun handleApiError(e: Exception) {
        if (e is UnknownHostException) {
            val currentTime = Calendar.getInstance()
            // Example: built at 0 ms, an UnknownHostException at 4000 ms gives 4000 < 10000 and
            // retries; one at 10000 ms fails the check and triggers the fail protocol.
            if (currentTime.timeInMillis - this.currentTime < MAX_TIMEOUT) {
                enqueueRequest()
            } else {
                clientConfigUpdateFailProtocol(e)
            }
        } else {
            clientConfigUpdateFailProtocol(e)
        }
    }

    @VisibleForTesting
    fun clientConfigUpdateFailProtocol(exception: Exception) {
        val message =
            "Exception: $exception message: ${exception.message}"
        PLog.decision(
            transitionName = PEnums.TransitionName.CLIENT_CONFIG_UPDATE,
            outcome = PEnums.Outcome.FAILURE,
            eventCode = PEnums.EventCode.E216,
            stateName = PEnums.StateName.REVIEW,
            message = message
        )

        PYPLCheckoutUtils.getInstance().fallBack(
            fallbackMessage = "ClientConfigUpdateCallback fail protocol",
            fallbackReason = PEnums.FallbackReason.CLIENT_CONFIG_ERROR,
            fallbackCategory = PEnums.FallbackCategory.AUTH,
            message = message,
            errorReason = ErrorReason.CLIENT_CONFIG_UPDATE_ERROR
        )
    }
    companion object {
        const val MAX_TIMEOUT = (10 * 1000).toLong()
    }
}
