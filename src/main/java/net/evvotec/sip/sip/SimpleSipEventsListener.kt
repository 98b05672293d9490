/*
 * Base class for listeners that need only registration events. Nine callbacks are final no-ops,
 * which leaves onRegistered and onRegistrationError abstract for subclasses to implement.
 */
package net.evvotec.sip.sip

import java.util.ArrayList
import net.evvotec.sip.domain.model.sip.CallStats

/**
 * [ISipEventsListener] with empty methods implementations
 */
abstract class SimpleSipEventsListener : ISipEventsListener {

    /**
     * Marked final, so subclasses cannot override these; a listener that needs any of them must
     * implement ISipEventsListener directly.
     */
    final override fun onError(code: Int, message: String?) {}

    final override fun onInfo(title: String?, info: String?) {}

    final override fun onSessionState(state: Int) {}

    final override fun onCallStatsUpdated(
        sessionId: Int,
        statsType: Int,
        stats: CallStats?
    ) {
    }

    final override fun onCallFailed(callId: Int, reason: String?, sipCode: String?, details: String?) {
    }

    final override fun onCallChanged(call: Call) {}

    final override fun onCallsChanged(calls: ArrayList<Call>?) {
    }

    final override fun onCallEstablished(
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
    }

    /**
     * Also final and empty, so subclasses never see unregistration.
     */
    final override fun onUnregistered() {}
}
