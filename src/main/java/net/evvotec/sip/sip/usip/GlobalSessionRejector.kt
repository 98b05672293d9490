/*
 * Rejects a session with SIP status 302 and redirects the caller through a Contact header, with a
 * Diversion header marking the redirect as a deflection. Both headers are built from
 * RejectCallData and attached to the session before the reject. The headers are then read back for
 * a diagnostic log line. After the reject attempt, the method reads MOS statistics, fills the
 * session's endInfo, resumes the call and queues the session on the state notifier. session.state
 * is used as the SDK session id throughout.
 */
package net.evvotec.sip.sip.usip

import com.daldevo.usip.sdk.domain.exception.USipException
import com.daldevo.usip.sdk.domain.model.USipHeader
import net.evvotec.sip.domain.interactors.softphone.RejectCallData
import net.evvotec.sip.sip.CallEndInfo
import net.evvotec.sip.sip.ISessionRejector
import net.evvotec.sip.sip.Session

internal class GlobalSessionRejector(
    private val manager: USipManager,
    private val data: RejectCallData
) : ISessionRejector {

    override fun reject(session: Session) {
        manager.logger().setAppTag("[USipManager.rejectSessionGlobally]")
        val sessionId = session.state
        // For example, extension 1234 and proxy P give <sip:*1234@P;user=phone>.
        val contactHeader = "<sip:*${data.userExtensionNumber}@${data.sipProxy};user=phone>"
        // The caller's display name is quoted, and callee goes inside angle brackets with
        // reason=deflection appended.
        val divertionHeader = "\"${data.callerDisplayName}\" <${data.callee}>;reason=deflection"
        val listHeaders = listOf(
            USipHeader("Contact", contactHeader),
            USipHeader("Diversion", divertionHeader)
        )
        val sdk = manager.sipSdk
        // Read before setOutgoingSipMessageHeaders so the log line can show the value before and after.
        val areSetBefore = sdk.hasOutgoingSipMessageHeaders(sessionId)
        sdk.setOutgoingSipMessageHeaders(sessionId, listHeaders)
        // A failed read-back is only logged, and yields null, so the log line below shows
        // areSetAfter and callHeaders as null.
        val callHeaders = try {
            sdk.getOutgoingSipMessageHeaders(sessionId)
        } catch (e: USipException) {
            manager.logger().errorWithMessage(e, "Can't find outgoing headers for callId=$sessionId.", null)
            null
        }

        manager.logger().fatal("[sessionId:$sessionId, " +
                "areSetBefore:$areSetBefore, " +
                "areSetAfter:${callHeaders?.isNotEmpty()}, " +
                "callHeaders:$callHeaders]", null)

        // The exception goes to logSessionResult instead of propagating, so endInfo is
        // still set and the session still reaches the state notifier.
        try {
            sdk.rejectCall(sessionId, 302)
            manager.logSessionResult(session, "rejectCall", null)
        } catch (e: USipException) {
            manager.logSessionResult(session, "rejectCall", e)
        }
        // MOS is read whether rejectCall succeeded or threw.
        val mos = manager.getMosStatistics(sessionId)
        session.transferring = false
        // Status 302 matches the code passed to rejectCall above.
        session.endInfo = CallEndInfo(
            reason = CallEndInfo.Reason.REJECT,
            statusCode = 302,
            reasonString = "Reject Globally",
            mos = mos,
            isCallConnected = session.dtmfSent
        )
        // resumeCall runs even when rejectCall threw.
        sdk.resumeCall(sessionId)
        manager.stateNotifier.enqueue(session)
    }
}
