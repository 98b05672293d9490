/*
 * Calls callConferenceRepository.startConference with no arguments and returns its result.
 */
package com.daldevo.usip.sdk

suspend fun USipSdk.startConference() = callConferenceRepository.startConference()
