/*
 * Declares the commands the call layer sends to the softphone: call control and per-call state
 * updates, user-facing messages, handling of an incoming push payload, and call-through requests
 * whose result comes back through a callback.
 */
package net.evvotec.sip.domain.interactors.call

import net.evvotec.sip.domain.model.call.CallThroughInfo
import net.evvotec.sip.domain.model.gcm.IncomingCallFcmData
import net.evvotec.sip.ui.mvp.presenters.CallThroughCallback

interface ISoftphoneController {
    fun updateCallState(callId: Int, isMicMuted: Boolean, isOnHold: Boolean)
    fun acceptCall()
    fun disconnect()
    fun stop()
    fun showCallMessage(title: String, msgText: String)
    fun handleIncomingFcm(incomingCallFcmData: IncomingCallFcmData)
    fun sendCallThroughRequest(callThroughInfo: CallThroughInfo, callback: CallThroughCallback)
}
