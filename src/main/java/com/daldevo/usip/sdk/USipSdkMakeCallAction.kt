/*
 * Starts a call to the destination, optionally with video, and returns the Int that
 * callRepository.makeCall gives.
 */
package com.daldevo.usip.sdk

internal suspend fun USipSdk.makeCallAction(destination: String, withVideo: Boolean): Int {
    return callRepository.makeCall(destination, withVideo)
}
