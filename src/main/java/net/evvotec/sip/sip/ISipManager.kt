/*
 * Declares the SIP operations the app drives on one account. They cover registration and teardown,
 * placing and answering calls, and per-session controls such as hold, mute and DTMF. Transfers and
 * conferences are included, along with a listener for the engine's events. Calls are addressed by
 * integer session ids.
 */
package net.evvotec.sip.sip

import com.daldevo.usip.sdk.domain.model.USipHeader
import net.evvotec.sip.domain.interactors.call.ISIPInfoCallback
import net.evvotec.sip.domain.interactors.softphone.RejectCallData
import net.evvotec.sip.domain.model.configuration.SipConfiguration

/**
 * The SIP engine: registration and the calls of one account.
 */
interface ISipManager {
    fun register(sipServer: String, configuration: SipConfiguration, restoreCodecList: Boolean, isReInitRequired: Boolean)
    fun updateAccountRegistration(restoreCodecList: Boolean)
    /**
     * cleanup calls this with confId 0.
     */
    fun deinit(confId: Int)

    /** At logout: ends every session and destroys the engine, as [deinit] does. */
    fun cleanup() = deinit(0)
    fun setEventListener(listener: ISipEventsListener)
    fun sendRequest(header: List<USipHeader>, body: String, callback: ISIPInfoCallback)

    /** Returns the new call's id, or -1 when no call was placed. */
    fun makeCall(callUri: String): Int
    fun acceptCall(sessionId: Int)
    /**
     * Takes RejectCallData, where the local variants below take only a session id.
     */
    fun hangupCallGlobally(data: RejectCallData)
    fun rejectCallLocally(sessionId: Int)
    fun hangupCallLocally(sessionId: Int)
    fun resetSession(sessionId: Int)
    fun toggleHold(sessionId: Int)
    fun isCallMuted(sessionId: Int): Boolean
    fun muteCall(sessionId: Int, isMuted: Boolean)
    fun unmuteAll()
    fun sendDtmf(sessionId: Int, dtmf: Int)
    fun sendDtmfCodes(sessionId: Int, dtmfDelay: Int, dtmfCodeList: String?)
    fun referCall(destSessionId: Int, extension: String?)
    fun attendedTransfer(destSessionId: Int, newSessionId: Int, extension: String?)
    fun forwardCall()
    fun startConference(firstSessionId: Int, secondSessionId: Int)
    fun addCallToConference(incomingCallSessionId: Int)
    /**
     * lastCall is passed through as the caller's flag for the conference's final member.
     */
    fun removeCallFromConference(incomingCallSessionId: Int, lastCall: Boolean)
    fun destroyConference(conferenceMembers: ArrayList<Number>?)
}
