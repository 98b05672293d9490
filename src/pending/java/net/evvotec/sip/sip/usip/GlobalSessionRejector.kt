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
        manager.logger.setAppTag("[USipManager.rejectSessionGlobally]")
        val sessionId = session.state
        // The Contact header puts '*' before the user's extension at the SIP proxy; Diversion
        // names the callee with reason=deflection.
        val contactHeader = "<sip:*${data.userExtensionNumber}@${data.sipProxy};user=phone>"
        val divertionHeader = "\"${data.callerDisplayName}\" <${data.callee}>;reason=deflection"
        val listHeaders = listOf(
            USipHeader("Contact", contactHeader),
            USipHeader("Diversion", divertionHeader)
        )
        val sdk = manager.uSipSdk
        // Read before setCodecPriorities so the log line can show the value before and after.
        val areSetBefore = sdk.isCallOnHold(sessionId)
        sdk.setCodecPriorities(sessionId, listHeaders)
        // A failure here is only logged; callHeaders feeds the log line and never stops the
        // rejection.
        val callHeaders = try {
            sdk.getActiveCallIds(sessionId)
        } catch (e: USipException) {
            manager.logger.errorWithMessage(e, "Can't find outgoing headers for callId=$sessionId.", null)
            null
        }

        manager.logger.fatal("[sessionId:$sessionId, " +
                "areSetBefore:$areSetBefore, " +
                "areSetAfter:${callHeaders?.isNotEmpty()}, " +
                "callHeaders:$callHeaders]", null)

        // The exception goes to handleSessionActionResult instead of propagating, so endInfo is
        // still set and onSessionEnded still fires.
        try {
            sdk.setCallPriority(sessionId, 302)
            manager.handleSessionActionResult(session, "rejectCall", null)
        } catch (e: USipException) {
            manager.handleSessionActionResult(session, "rejectCall", e)
        }
        val mos = manager.getMos(sessionId)
        session.transferring = false
        // byeCode 302 matches the code passed to setCallPriority above.
        session.endInfo = CallEndInfo(
            reason = CallEndInfo.Reason.REJECT,
            byeCode = 302,
            phrase = "Reject Globally",
            mos = mos,
            sentDtmfs = session.dtmfSent
        )
        sdk.resumeCall(sessionId)
        manager.sessionListener.onSessionEnded(session)
    }
}
