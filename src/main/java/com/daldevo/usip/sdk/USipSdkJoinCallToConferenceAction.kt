/*
 * Adds the call with the given id to the conference through callConferenceRepository.
 */
package com.daldevo.usip.sdk

internal suspend fun USipSdk.joinCallToConferenceAction(callId: Int) {
    callConferenceRepository.joinCallToConference(callId)
}
