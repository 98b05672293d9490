/*
 * Contract for acting on calls by numeric id: hold, hang up, answer, reject, transfer, mute and
 * DTMF.
 */
package com.daldevo.usip.sdk.data.datasource.repository

import org.pjsip.pjsua2.AudDevManager

interface CallActionsRepository {
    /**
     * Only hold and unHold suspend; the other actions return without suspending.
     */
    suspend fun hold(callId: Int)
    suspend fun unHold(callId: Int)
    fun hangUp(callId: Int)
    fun acceptCall(callId: Int)
    fun rejectCall(callId: Int, statusCode: Int)
    fun referCall(callId: Int, destination: String)
    fun attendedReferCall(callId: Int, destinationId: Int)
    fun mute(callId: Int, muteMicrophone: Boolean, muteSpeaker: Boolean, audDevManager: AudDevManager)
    fun sendDtmf(callId: Int, code: Int, duration: Int, playTone: Boolean)
}
