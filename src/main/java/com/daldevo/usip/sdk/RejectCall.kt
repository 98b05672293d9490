/*
 * Forwards the call id and status code unchanged to callActionsRepository.rejectCall.
 */
package com.daldevo.usip.sdk

suspend fun USipSdk.rejectCall(callId: Int, statusCode: Int) {
    callActionsRepository.rejectCall(
        callId,
        statusCode
    )
}
