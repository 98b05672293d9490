package net.evvotec.sip.domain.model.call

/**
 * Listener interface for monitoring call connection state changes and events.
 *
 * Implementations of this interface receive callbacks about various call lifecycle events,
 * state changes, and audio routing updates.
 */
interface ICallConnectionStateListener {
    /**
     * Takes the same arguments as onCallCreated and onCallUpdated.
     */
    fun onCallReplaced(callInfo: CallInfo, callsCreationInfo: CallCreationInfo)

    fun onCallCreated(callInfo: CallInfo, callsCreationInfo: CallCreationInfo)

    fun onCallEnded(callInfo: CallInfo)

    fun onHoldChanged(callId: Int, isOnHold: Boolean)

    /**
     * Carries no callId, unlike onHoldChanged or onCallingChanged.
     */
    fun onStateChanged(state: Int)

    /**
     * Also carries no callId, and extra may be null.
     */
    fun onNewAudioRoute(audioRoute: Int, extra: String?)

    fun onCallingChanged(callId: Int, isCalling: Boolean)

    fun onDtmfTonePlayed(tone: Char, callId: Int)

    fun onCallUpdated(callInfo: CallInfo, callsCreationInfo: CallCreationInfo)

    fun onCallInfoUpdated(callInfo: CallInfo)

    fun onDisconnected()

    fun onConferenceChanged(callId: Int, state: Int)

    fun onTransferStateChanged(callId: Int, transferStage: Int)

    fun onAudioStateChanged(callId: Int, audioState: CallAudioState)

    fun onTransferToCall(callId: Int, targetCallId: Int)

    fun onTransferToNumber(callId: Int, number: String)

    fun onMuteChanged(callId: Int, isMuted: Boolean)
}
