package com.daldevo.usip.sdk

import com.daldevo.usip.sdk.domain.model.URequest
import com.daldevo.usip.sdk.domain.requests.ExecutorResponseListener
import com.daldevo.usip.sdk.domain.requests.ResponseListener
import java.util.concurrent.Executor

/**
 * Sends non-call related SIP request and returns its result asynchronously.
 *
 * @param request Request DTO
 * @param onResult Will be called on the given [callbackExecutor] when the response for
 * the given request is received
 */
suspend fun USipSdk.sendRequest(
    request: URequest,
    onResult: ResponseListener,
    callbackExecutor: Executor
) {
    // The wrapper delivers the result on callbackExecutor, as the KDoc promises, and takes the SDK
    // logger.
    val guaranteedCallbackListener = ExecutorResponseListener(
        origin = onResult,
        executor = callbackExecutor,
        uSipLogger = internalLogger
    )

    // Only the wrapper reaches the requests manager, never the raw onResult.
    requestsManager.sendRequest(
        request = request,
        listener = guaranteedCallbackListener
    )
}
