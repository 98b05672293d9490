/*
 * Ends the conference through callConferenceRepository; no call id is needed.
 */
package com.daldevo.usip.sdk

internal suspend fun USipSdk.endConferenceAction() {
    callConferenceRepository.endConference()
}
