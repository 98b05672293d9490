/*
 * Contract for starting, changing and ending an audio conference of calls identified by id.
 */
package com.daldevo.usip.sdk.data.datasource.repository

interface CallConferenceRepository {
    fun updateConferenceWithCall(callId: Int)
    fun startConference()
    fun joinCallToConference(callId: Int)
    fun removeCallFromConference(callId: Int)
    fun endConference()
    fun destroy()
}
