/*
 * Turns SIP SDK callbacks into changes on the USipManager's Session objects, along with
 * stateNotifier and listenerHolder notifications and CallSoundManager sounds. Most handlers log
 * first, then find the session by its SDK session id and stop quietly when none matches. Handlers
 * that end a session set endInfo, with MOS figures, before calling resumeCall and reset, and only
 * then enqueue the session. Incoming and transfer requests claim a slot from findFreeSession. They
 * are turned away with 486 when no slot is free or another check fails.
 */
package net.evvotec.sip.sip.usip

import com.daldevo.usip.sdk.domain.events.SipEventListener
import com.daldevo.usip.sdk.domain.exception.USipException
import net.evvotec.sip.domain.model.sip.SipRegistrationException
import net.evvotec.sip.sip.CallEndInfo
import net.evvotec.sip.sip.DiversionInfo
import net.evvotec.sip.sip.SipMessageHeader
import net.evvotec.sip.sip.SipMessageParser
import net.evvotec.sip.utils.CallSoundManager

internal class USipSdkEventListener(private val manager: USipManager) : SipEventListener {

    /**
     * Turns away a call that holds no session line (busy, 486). A failure is only logged.
     */
    private fun rejectUnknown(sessionId: Int) {
        try {
            manager.sipSdk.rejectCall(sessionId, 486)
        } catch (e: USipException) {
            manager.logger().info("[rejectCall() failed, sessionId:$sessionId, error:$e]")
        }
    }

    /**
     * Records a hangup by the subscriber with code 0 and the MOS figures read for this id, then
     * resets, queues and notifies the session and stops all sounds.
     */
    override fun onLevel(sessionId: Int) {
        manager.logger().fatal("[onInviteClosed sessionId:$sessionId]")

        val session = manager.findSession(sessionId) ?: return
        val mos = manager.getMosStatistics(sessionId)
        session.endInfo = CallEndInfo(
            CallEndInfo.Reason.HANGUP_BY_SUBSCRIBER,
            0,
            "Invite Closed",
            mos,
            session.dtmfSent
        )
        manager.sipSdk.resumeCall(sessionId)
        session.reset()
        manager.stateNotifier.enqueueAndNotify(session)
        CallSoundManager.stopAllSounds()
    }

    /**
     * The session is queued and notified only when setMediaActive(true) returns true. onCallFailed
     * reaches the listener for every matched session, whether or not the state changed.
     */
    override fun onDetailedFlag(sessionId: Int, callerDisplayName: String?, caller: String?, calleeDisplayName: String?, callee: String?, existsEarlyMedia: Boolean) {
        manager.logger().fatal("[onInviteRinging sessionId:$sessionId, callerDisplayName:$callerDisplayName, caller:$caller, calleeDisplayName:$calleeDisplayName, callee:$callee]")

        val session = manager.findSession(sessionId) ?: return
        if (session.setMediaActive(true)) {
            val stateNotifier = manager.stateNotifier
            stateNotifier.enqueue(session)
            stateNotifier.notifyListener()
        }
        manager.listenerHolder.onCallFailed(
            callId = sessionId,
            reason = callerDisplayName,
            sipCode = caller,
            details = callee,
        )
        // When existsEarlyMedia is true, all local sounds stop. When it is false, sound 0 plays,
        // the same sound onCount plays.
        if (existsEarlyMedia) {
            CallSoundManager.stopAllSounds()
        } else {
            CallSoundManager.playSound(0)
        }
    }

    /**
     * Unlike the media handlers, this always queues and notifies the matched session, then plays
     * sound 0.
     */
    override fun onCount(sessionId: Int) {
        manager.logger().fatal("[onInviteTrying sessionId:$sessionId]")

        val session = manager.findSession(sessionId) ?: return
        val stateNotifier = manager.stateNotifier
        stateNotifier.enqueue(session)
        stateNotifier.notifyListener()
        CallSoundManager.playSound(0)
    }

    /**
     * Only stops sounds, and only when the id belongs to a known session. No session field
     * changes.
     */
    override fun onStateCode(sessionId: Int) {
        manager.logger().fatal("[onReferSuccess sessionId:$sessionId]")

        if (manager.findSession(sessionId) != null) {
            CallSoundManager.stopAllSounds()
        }
    }

    /**
     * Works like onDetailedFlag but calls no listener, and plays nothing when there is no early
     * media.
     */
    override fun onToggle(sessionId: Int, existsEarlyMedia: Boolean) {
        manager.logger().fatal("[onInviteSessionProgress sessionId:$sessionId, existsEarlyMedia:$existsEarlyMedia]")

        val session = manager.findSession(sessionId) ?: return
        if (session.setMediaActive(true)) {
            val stateNotifier = manager.stateNotifier
            stateNotifier.enqueue(session)
            stateNotifier.notifyListener()
        }
        if (existsEarlyMedia) {
            CallSoundManager.stopAllSounds()
        }
    }

    /**
     * Clears transferring, which lets onSipMessage accept incoming calls again. Sets dtmfSent,
     * which is one of the three flags UpdateStatisticsTimerMapper checks when choosing sessions to
     * poll. Mute is reapplied and the statistics timer updated after the listener is notified.
     */
    override fun onCodeOnly(sessionId: Int) {
        manager.logger().fatal("[onInviteConnected sessionId:$sessionId]")

        val session = manager.findSession(sessionId) ?: return
        session.transferring = false
        session.dtmfSent = true
        val stateNotifier = manager.stateNotifier
        stateNotifier.enqueue(session)
        stateNotifier.notifyListener()
        manager.reapplyMuteState()
        CallSoundManager.stopAllSounds()
        manager.updateStatisticsTimer()
    }

    /**
     * Forces media active without looking at the result. For a conferenced session it clears
     * conferenced and sets callIdentifier to 0, so a later failure on it skips the conferenced-leg
     * path in onTypedStatus.
     */
    override fun onComposite(callerDisplayName: String?, caller: String?, calleeDisplayName: String?, sessionId: Int, callee: String?) {
        manager.logger().fatal("[onInviteAnswered sessionId:$sessionId, callerDisplayName:$callerDisplayName, caller:$caller, calleeDisplayName:$calleeDisplayName, callee:$callee]")

        val session = manager.findSession(sessionId) ?: return
        session.setMediaActive(true)
        session.dtmfSent = true
        if (session.conferenced) {
            session.conferenced = false
            session.callIdentifier = 0
        }
        val stateNotifier = manager.stateNotifier
        stateNotifier.enqueue(session)
        stateNotifier.notifyListener()
        manager.reapplyMuteState()
        CallSoundManager.stopAllSounds()
    }

    /**
     * Ends the session as FAILURE, carrying the SIP code and reason from the SDK.
     */
    override fun onTypedStatus(sessionId: Int, code: Int, reason: String?) {
        manager.logger().fatal("[onInviteFailure sessionId:$sessionId, reason:$reason, code:$code]")

        val session = manager.findSession(sessionId)
        if (session == null) {
            return
        }

        // Return to the main call when a conferenced leg fails
        if (session.conferenced) {
            // For a conferenced leg, callIdentifier is looked up as a session id. Focus moves back
            // to that call only while it still has active media.
            val mainSession = manager.findSession(session.callIdentifier)
            if (mainSession != null && mainSession.mediaActive) {
                manager.currentSession = mainSession
                manager.updateStatisticsTimer()
            }
        }
        val mos = manager.getMosStatistics(sessionId)
        session.endInfo = CallEndInfo(
            CallEndInfo.Reason.FAILURE,
            code,
            reason,
            mos,
            session.dtmfSent
        )
        manager.sipSdk.resumeCall(sessionId)

        session.reset()
        val stateNotifier = manager.stateNotifier
        stateNotifier.enqueue(session)
        stateNotifier.notifyListener()
        // All sounds stop before sound 2 plays, so the failure sound plays on its own.
        CallSoundManager.stopAllSounds()
        CallSoundManager.playSound(2)
    }

    /**
     * Only logs; no session or listener is touched.
     */
    override fun onFlagCode(sessionId: Int) {
        manager.logger().fatal("[onReferAccepted sessionId:$sessionId]")
    }

    /**
     * Reports state 4 to the listener. The session is never looked up, and code and reason appear
     * only in the log.
     */
    override fun onTypedValue(sessionId: Int, code: Int, reason: String?) {
        manager.logger().fatal("[onReferFailure sessionId:$sessionId, reason:$reason, code:$code]")

        manager.listenerHolder.onSessionState(4)
    }

    /**
     * A request whose parentCallId matches no session is rejected with 486. Otherwise a free slot
     * takes the new id and is marked transferring, and onSipMessage then rejects further incoming
     * calls until onCodeOnly clears the flag.
     */
    override fun onPairValue(sessionId: Int, parentCallId: Int) {
        manager.logger().fatal("[onReferRequested sessionId:$sessionId, parentCallId:$parentCallId]")

        if (manager.findSession(parentCallId) == null) {
            rejectUnknown(sessionId)
            return
        }

        val session = manager.findFreeSession()
        if (session != null) {
            session.state = sessionId
            session.transferring = true
        } else {
            rejectUnknown(sessionId)
        }
    }

    /**
     * Finds the session whose localUri equals the message's Call-ID header. A null message returns
     * at once, and a missing header leaves session null.
     */
    override fun onNotice(sipMessage: String?) {
        sipMessage ?: return
        val sipCallId = manager.messageParser.parseHeader(sipMessage, SipMessageHeader.CALL_ID)
        val session = if (sipCallId != null) manager.sessions.find { it.localUri == sipCallId } else null

        session?.let { manager.logger().fatal("[onInstantMessageReceived sessionId:${session.state},sipCallId:$sipCallId]") }
            ?: manager.logger().fatal("[onInstantMessageReceived no session for sipCallId:$sipCallId")

        // Remote-Party-ID is applied before any message-type check, so it runs even for messages
        // that return early below.
        if (sipMessage.contains("Remote-Party-ID") && session != null) {
            manager.applyRemotePartyId(session, sipMessage)
        }

        // SIP method name is the first token of the message
        val messageType = sipMessage.substringBefore(' ', "").trim()

        val stateNotifier = manager.stateNotifier
        // The park notice goes to the first session that is media-active, unmuted and dtmfSent,
        // not to the session matched by Call-ID. If no session qualifies, the handler returns.
        if (messageType == "MESSAGE" && sipMessage.contains("Unpark-device-extension")) {
            val activeSession = manager.sessions.find {
                it.mediaActive && !it.muted && it.dtmfSent
            } ?: return
            try {
                // The pattern is compiled from the string held in callParkHeaderPattern on each
                // call. Group 1 of the first match goes to onError; no match or blank text sends
                // nothing, and any exception is only logged.
                val displayTextHeader = USipManager.callParkHeaderPattern.value.toPattern().matcher(sipMessage).run {
                    when {
                        find() -> group(1)
                        else -> null
                    }
                }
                if (!displayTextHeader.isNullOrBlank()) {
                    manager.listenerHolder.onError(activeSession.state, displayTextHeader)
                }
            } catch (e: Exception) {
                manager.logger().error(e)
            }
            // Park notices always stop here, so they never reach the ringing check below.
            return
        }

        // Take over changed call identifiers from a ringing message
        if (sipMessage.contains("Ringing") && sipMessage.contains("Cisco-Guid")) {
            if (session != null) {
                val sipMessageParser = manager.messageParser
                val uSipRemoteUri = sipMessageParser.parseHeader(sipMessage, SipMessageHeader.CISCO_GUID)
                val uSipCallId = sipMessageParser.parseHeader(sipMessage, SipMessageHeader.CALL_ID)
                if (uSipRemoteUri != null && session.remoteUri != uSipRemoteUri && session.localUri != uSipCallId) {
                    session.remoteUri = uSipRemoteUri
                    session.localUri = uSipCallId
                    stateNotifier.enqueue(session)
                    stateNotifier.notifyListener()
                }
            }
        }
    }

    /**
     * The registering flag is already false when the listener receives the RegistrationError built
     * from code and reason.
     */
    override fun onDetailTexts(code: Int, reason: String?, sipMessage: String?) {
        manager.logger().fatal("[onRegisterFailure reason:$reason, code:$code, sipMessage:$sipMessage]")

        manager.registering.set(false)
        val error = SipRegistrationException.RegistrationError(code, reason)
        manager.listenerHolder.onRegistrationError(error)
    }

    override fun onTextPair(code: Int, reason: String?, sipMessage: String?) {
        manager.logger().fatal("[onUnregisterFailure reason:$reason, code:$code, sipMessage:$sipMessage]")
    }

    override fun onStringValue(sessionId: Int, codeValue: Int, stringValue: String) {
        manager.logger().fatal("[onDtmfEvent sessionId:$sessionId, stringValue:$stringValue, codeValue:$codeValue]")
    }

    /**
     * Same order as the failure path: registering is cleared before onRegistered is called.
     */
    override fun onTwoTexts(code: Int, reason: String?, sipMessage: String?) {
        manager.logger().fatal("[onRegisterSuccess reason:$reason, code:$code, sipMessage:$sipMessage]")

        manager.registering.set(false)
        manager.listenerHolder.onRegistered()
    }

    override fun onCodeTwoTexts(code: Int, reason: String?, sipMessage: String?) {
        manager.logger().fatal("[onUnregisterSuccess reason:$reason, code:$code, sipMessage:$sipMessage]")
    }

    /**
     * No session is needed here. The Cisco-Guid and Call-ID headers, either of which may be null,
     * go straight to onInfo.
     */
    override fun onText(sipMessage: String?) {
        sipMessage ?: return
        val ciscoGuid = manager.messageParser.parseHeader(sipMessage, SipMessageHeader.CISCO_GUID)
        val sipCallId = manager.messageParser.parseHeader(sipMessage, SipMessageHeader.CALL_ID)
        manager.logger().info("[onInviteRejected ciscoGuid:$ciscoGuid, sipCallId:$sipCallId]")

        manager.listenerHolder.onInfo(
            ciscoGuid,
            sipCallId
        )
    }

    /**
     * A null message returns before the log line. The Remote-Party-ID is applied only when the
     * text is present and the id matches a session.
     */
    override fun onCodeText(sessionId: Int, sipMessage: String?) {
        sipMessage ?: return
        manager.logger().fatal("[onReinviteReceived sessionId:$sessionId]")

        if (sipMessage.contains("Remote-Party-ID")) {
            val session = manager.findSession(sessionId) ?: return
            manager.applyRemotePartyId(session, sipMessage)
        }
    }

    /**
     * Admits a new call only after three checks, each rejecting with 486: call permission, no
     * other session already transferring, and a free slot. The slot then takes the SDK id, the
     * Cisco-Guid and Call-ID headers, transferring and onHold, and the listener gets
     * onCallEstablished.
     */
    override fun onSipMessage(sessionId: Int, callerDisplayName: String?, caller: String?, calleeDisplayName: String?, calleeUri: String?, sipMessage: String) {
        manager.logger().fatal("[onInviteIncoming sessionId:$sessionId, callerDisplayName:$callerDisplayName, caller:$caller, calleeDisplayName:$calleeDisplayName, calleeUri:$calleeUri, sipMessage:$sipMessage]")

        val remoteUri = manager.messageParser.parseHeader(sipMessage, SipMessageHeader.CISCO_GUID)
        val localUri = manager.messageParser.parseHeader(sipMessage, SipMessageHeader.CALL_ID)
        // call_type and hg_name come from the params of the X_FEATURE header. A missing header,
        // null params or a missing key gives null.
        val callType = SipMessageParser.parseParams(manager.messageParser.parseHeader(sipMessage, SipMessageHeader.X_FEATURE))
            ?.get("call_type")

        val xFeatureHeader = manager.messageParser.parseHeader(sipMessage, SipMessageHeader.X_FEATURE)
        val hgName = SipMessageParser.parseParams(xFeatureHeader)
            ?.get("hg_name")

        // Device doesn't have the required call permissions
        if (!manager.permissionChecker.hasPermission()) {
            manager.logger().trace("There is no call sufficient permissions, reject the call.")
            rejectUnknown(sessionId)
            return
        }

        // There is another call already exists and waiting to establish
        val isAnotherIncomingSessionExist = manager.sessions.any { session -> session.transferring }
        if (isAnotherIncomingSessionExist) {
            manager.logger().trace("There is another ringing call already exists, reject the call.")
            rejectUnknown(sessionId)
            return
        }

        val session = manager.findFreeSession()
        if (session == null) {
            rejectUnknown(sessionId)
            return
        }

        session.transferring = true
        session.state = sessionId
        session.remoteUri = remoteUri
        session.localUri = localUri
        session.onHold = true

        // For a header value such as "Desk" <x>;reason=no-answer, the display name is Desk and the
        // reason is no-answer, the text after the first '='. Without quotes, the whole value
        // becomes the display name.
        val diversionInfo = manager.messageParser.parseHeader(sipMessage, SipMessageHeader.DIVERSION_INFO)?.let {
            DiversionInfo(
                callForwardDisplayName = it.substringAfter(delimiter = '"').substringBefore(delimiter = '"'),
                callForwardReason = it.substringAfter(delimiter = '=')
            )
        }

        manager.listenerHolder.onCallEstablished(
            callId = sessionId,
            ciscoGuid = session.remoteUri,
            sipCallId = session.localUri,
            callerName = callerDisplayName,
            address = caller,
            callee = calleeUri,
            isCallerVerified = callXFeatureHeaderPattern.matcher(sipMessage).takeIf {
                it.find()
            }?.let { matcher ->
                callXFeatureVerifiedCallerPattern.matcher(matcher.group(1).orEmpty()).find()
            } ?: false,
            diversionInfo = diversionInfo,
            callType = callType,
            hgName = hgName
        )
    }
}
