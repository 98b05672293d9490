/*
 * Contract for keeping calls: placing outgoing calls and adding incoming ones, finding them by id
 * or ciscoGuid, capping their number, promoting calls based on a parent, and destroying all.
 */
package com.daldevo.usip.sdk.data.datasource.repository

import com.daldevo.usip.sdk.domain.model.UCall

interface CallRepository {
    fun hasCall(callId: Int): Boolean
    fun makeCall(callee: String, isVideoCall: Boolean): Int
    fun removeCall(call: UCall)
    fun setMaxCalls(newMaxCalls: Int)
    fun addIncomingCall(callId: Int, ciscoGuid: String)
    fun findCallByCiscoGuid(ciscoGuid: String): UCall?
    fun moveBasedOnParentToActiveCalls(call: UCall)
    fun createInactiveBasedOnParentCall(callId: Int): UCall?
    fun destroy()
}
