/*
 * Reports whether callHeadersRepository holds outgoing SIP headers for the call id.
 */
package com.daldevo.usip.sdk

internal suspend fun USipSdk.hasOutgoingSipMessageHeadersAction(callId: Int): Boolean {
    return callHeadersRepository.hasOutgoingSipMessageHeaders(callId)
}
