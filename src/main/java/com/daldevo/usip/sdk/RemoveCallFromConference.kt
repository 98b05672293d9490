/*
 * Delegates to callConferenceRepository with the call id and returns its result.
 */
package com.daldevo.usip.sdk

suspend fun USipSdk.removeCallFromConference(callId: Int) = callConferenceRepository.removeCallFromConference(callId)
