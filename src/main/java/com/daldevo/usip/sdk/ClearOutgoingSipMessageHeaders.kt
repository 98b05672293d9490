package com.daldevo.usip.sdk

/**
 * Clear outgoing SIP message headers.
 */
internal fun USipSdk.clearOutgoingSipMessageHeaders(callId: Int) {
    // Headers are cleared on the caller's thread rather than through the runner.
    callHeadersRepository.clearOutgoingSipMessageHeaders(callId)
}
