/*
 * Wraps a ResponseListener so both callbacks are posted to an executor instead of running on the
 * thread that delivered the response. An exception from the listener is caught and logged, so it
 * stays inside the executor's task.
 */
package com.daldevo.usip.sdk.domain.requests

import com.daldevo.usip.sdk.domain.model.UResponse
import com.daldevo.usip.sdk.utils.log.SipLogger
import com.daldevo.usip.sdk.utils.log.ULogType
import java.util.concurrent.Executor

/**
 * Calls the listener on the given executor; what the listener throws is logged.
 */
class ExecutorResponseListener(
    private val origin: ResponseListener,
    private val executor: Executor,
    private val uSipLogger: SipLogger,
) : ResponseListener {

    override fun onResponse(response: UResponse) {
        // The listener runs only when the executor runs this task, which may happen after
        // onResponse returns.
        executor.execute { safely { origin.onResponse(response) } }
    }

    override fun onError(e: Throwable) {
        executor.execute { safely { origin.onError(e) } }
    }

    private inline fun safely(block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            uSipLogger.error(ULogType.SdkFeature.Requests, "Response listener error", e)
        }
    }
}
