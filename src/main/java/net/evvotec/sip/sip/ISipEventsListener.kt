/*
 * Declares the SIP event callbacks: registration results, errors and info messages, session state,
 * per-session statistics, and call failure, change and establishment.
 * DefaultSipEventsListenerHolder relays them to one delegate, and SimpleSipEventsListener gives
 * no-op defaults.
 */
package net.evvotec.sip.sip

import java.util.ArrayList
import net.evvotec.sip.domain.model.sip.CallStats
import net.evvotec.sip.domain.model.sip.SipRegistrationException

interface ISipEventsListener {
    fun onError(code: Int, message: String?)

    fun onInfo(title: String?, info: String?)

    fun onUnregistered()

    fun onSessionState(state: Int)

    fun onCallStatsUpdated(
        sessionId: Int,
        statsType: Int,
        stats: CallStats?
    )

    fun onRegistrationError(error: SipRegistrationException.RegistrationError?)

    fun onCallFailed(callId: Int, reason: String?, sipCode: String?, details: String?)

    fun onCallChanged(call: Call)

    fun onCallsChanged(calls: ArrayList<Call>?)

    fun onRegistered()

    /**
     * Delivers the call details as separate arguments rather than as a Call.
     */
    fun onCallEstablished(
        callId: Int,
        ciscoGuid: String?,
        sipCallId: String?,
        callerName: String?,
        address: String?,
        callee: String?,
        isCallerVerified: Boolean,
        diversionInfo: DiversionInfo?,
        callType: String?,
        hgName: String?
    )
}
