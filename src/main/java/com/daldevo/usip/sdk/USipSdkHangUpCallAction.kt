/*
 * Hangs up the call with the given id through callActionsRepository.
 */
package com.daldevo.usip.sdk

internal suspend fun USipSdk.hangUpCallAction(callId: Int) {
    callActionsRepository.hangUp(callId)
}
