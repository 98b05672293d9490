package net.evvotec.sip.domain.interactors.softphone

import net.evvotec.sip.broadcast.RegistrationBroadcastReceiver
import net.evvotec.sip.domain.model.softphone.SipConnectionState

/**
 * Also a registration listener, so it receives registration broadcast events as well as the
 * setters below.
 */
interface ISoftphoneStateManager : RegistrationBroadcastReceiver.IRegistrationListener {

    var callStatus: Int

    val sipConnectionState: SipConnectionState

    fun resetState()

    fun registerCallback(callback: ICallback)

    fun setSipState(sessionId: Int)

    fun setCallState(callState: Int)

    fun setEnabled(enabled: Boolean)

    fun onErrorOccurred(throwable: Throwable)

    fun disconnect()

    /**
     * Registered through registerCallback; receives call status, registration, settings, error,
     * availability and connection-state notifications.
     */
    interface ICallback {

        fun setCallStatus(callStatus: Int)

        fun onRegistrationChanged(sessionId: Int, isRegistered: Boolean, isRetry: Boolean)

        fun onSipSettingsChanged()

        fun onError(throwable: Throwable)

        fun onAvailabilityChanged(isAvailable: Boolean, notifyUser: Boolean)

        fun isActive(): Boolean

        fun onConnecting()

        fun onConnected()

        fun onDisconnected()

        fun onRegistered()

        fun onSipConnectionStateChanged(state: SipConnectionState)
    }
}
