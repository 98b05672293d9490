/*
 * Returns the outgoing SIP headers that callHeadersRepository holds for the call id.
 */
package com.daldevo.usip.sdk

import com.daldevo.usip.sdk.domain.model.USipHeader

internal suspend fun USipSdk.getOutgoingSipMessageHeadersAction(callId: Int): List<USipHeader> {
    return callHeadersRepository.getOutgoingSipMessageHeaders(callId)
}
