/*
 * Passes call id, digit, method and flag, in that order, to callActionsRepository.sendDtmf.
 */
package com.daldevo.usip.sdk

suspend fun USipSdk.sendDtmf(callId: Int, digit: Int, method: Int, enabled: Boolean) {
    callActionsRepository.sendDtmf(
        callId,
        digit,
        method,
        enabled
    )
}
