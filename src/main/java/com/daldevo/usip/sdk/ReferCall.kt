/*
 * Passes the call id, with referToUri as the destination, to callActionsRepository.referCall.
 */
package com.daldevo.usip.sdk

suspend fun USipSdk.referCall(callId: Int, referToUri: String) {
    callActionsRepository.referCall(
        callId = callId,
        destination = referToUri
    )
}
