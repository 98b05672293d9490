/*
 * Forwards every ISipEventsListener event to at most one delegate listener, which can be swapped
 * at runtime. Producers keep a fixed target in the holder while the real consumer changes or
 * detaches. Each method passes its arguments through unchanged, and with no delegate set the event
 * is dropped.
 */
package net.evvotec.sip.sip

import java.util.ArrayList
import net.evvotec.sip.domain.model.sip.CallStats
import net.evvotec.sip.domain.model.sip.SipRegistrationException

/**
 * Default implementation of [SipEventsListenerHolder]
 */
class DefaultSipEventsListenerHolder : SipEventsListenerHolder {
    /**
     * Only one delegate at a time; setListener replaces it, and null detaches it.
     */
    private var listener: ISipEventsListener? = null

    override fun setListener(listener: ISipEventsListener?) {
        this.listener = listener
    }

    override fun onError(code: Int, message: String?) {
        listener?.onError(code, message)
    }

    override fun onInfo(title: String?, info: String?) {
        listener?.onInfo(title, info)
    }

    override fun onUnregistered() {
        listener?.onUnregistered()
    }

    override fun onSessionState(state: Int) {
        listener?.onSessionState(state)
    }

    override fun onCallStatsUpdated(
        sessionId: Int,
        statsType: Int,
        stats: CallStats?
    ) {
        listener?.onCallStatsUpdated(sessionId, statsType, stats)
    }

    override fun onRegistrationError(
        error: SipRegistrationException.RegistrationError?
    ) {
        listener?.onRegistrationError(error)
    }

    override fun onCallFailed(callId: Int, reason: String?, sipCode: String?, details: String?) {
        listener?.onCallFailed(callId, reason, sipCode, details)
    }

    override fun onCallChanged(call: Call) {
        listener?.onCallChanged(call)
    }

    /**
     * Passes the same list reference, or null, without copying.
     */
    override fun onCallsChanged(calls: ArrayList<Call>?) {
        listener?.onCallsChanged(calls)
    }

    override fun onRegistered() {
        listener?.onRegistered()
    }

    /**
     * Passes all ten values by position. Several share the type String?, so a swapped argument
     * would still compile.
     */
    override fun onCallEstablished(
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
    ) {
        listener?.onCallEstablished(
            callId,
            ciscoGuid,
            sipCallId,
            callerName,
            address,
            callee,
            isCallerVerified,
            diversionInfo,
            callType,
            hgName
        )
    }
}
