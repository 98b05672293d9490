/*
 * Declares a softphone state holder that also listens for registration broadcasts. It takes call
 * status, SIP, call-state and mute updates and errors, and exposes the current SIP connection and
 * session states. It reports changes to callbacks passed to registerCallback; their methods cover
 * call start, end and cancel, hold, registration, errors and connectivity.
 */
package net.evvotec.sip.domain.interactors.softphone

import net.evvotec.sip.broadcast.RegistrationBroadcastReceiver
import net.evvotec.sip.domain.model.softphone.SipConnectionState

interface ISoftphoneStateManager : RegistrationBroadcastReceiver.IRegistrationListener {

    fun setCallStatus(status: Int)

    val sipConnectionState: SipConnectionState

    val sessionState: Int

    fun resetState()

    fun registerCallback(callback: ICallback)

    fun setSipState(sessionId: Int)

    fun setCallState(callState: Int)

    fun setEnabled(isMuted: Boolean)

    fun onErrorOccurred(throwable: Throwable)

    fun disconnect()

    /**
     * Receives the manager's notifications; isConnected is its one member that returns a value
     * instead of reporting an event.
     */
    interface ICallback {

        fun onCallStateChanged(holdActionState: Int)

        fun setHoldState(callId: Int, requireUpdateSipSettings: Boolean, requireDropCalls: Boolean)

        fun onUnregistered()

        fun onError(throwable: Throwable)

        fun onStatusChanged(connected: Boolean, connectedToWifi: Boolean)

        fun isConnected(): Boolean

        fun onCallEnded()

        fun onCallStarted()

        fun onCallCancelled()

        fun onRegistered()

        fun onConnectionStateChanged(sipConnectionState: SipConnectionState)
    }
}
