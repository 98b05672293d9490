/*
 * Contract for tracking the calls joined into one audio conference and wiring their audio
 * together.
 */
package com.daldevo.usip.sdk.data.datasource.storage

import com.daldevo.usip.sdk.domain.model.UCall

interface AudioConferenceStorage {
    fun containsCall(id: Int): Boolean
    fun addCall(call: UCall)
    fun updateStreams()
    fun isActive(): Boolean
    fun removeCall(id: Int)
    fun stopConference()
    fun startConference()
}
