/*
 * Puts the call with the given id on hold through callActionsRepository.
 */
package com.daldevo.usip.sdk

internal suspend fun USipSdk.holdCallAction(callId: Int) {
    callActionsRepository.hold(callId)
}
