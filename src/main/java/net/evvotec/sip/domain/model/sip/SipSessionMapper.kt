package net.evvotec.sip.domain.model.sip

import net.evvotec.sip.sip.Call
import net.evvotec.sip.sip.Session

/**
 * The call the app sees for a SIP session line. The state follows the line's flags: ended once it
 * has end info, then incoming (unanswered), on hold, active (connected), outgoing (dialling).
 */
class SipSessionMapper {
    fun mapToCall(session: Session): Call {
        val state = when {
            session.endInfo != null -> 1
            session.transferring -> 3
            session.muted -> 5
            session.dtmfSent -> 0
            session.mediaActive -> 4
            else -> -1
        }
        return Call(
            callId = session.state,
            state = state,
            isIncoming = session.onHold,
            callEndInfo = session.endInfo,
            ciscoGuid = session.remoteUri,
            sipCallId = session.localUri
        ).apply {
            isCallInConference = session.ringing
            isPrimaryInCallConference = session.connected
        }
    }
}
