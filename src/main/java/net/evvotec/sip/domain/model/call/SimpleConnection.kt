/*
 * Stands for a call the app handles itself. It changes the shared callInfo in place and reports
 * each change to the listener. All state changes go through setNewState, which records the start
 * and end times on the matching transitions. The mute flag is kept here and combined with the
 * sound repository's mode and speaker flag whenever currentAudioState is read. Dropping a call
 * tells the listener and then moves the call to the disconnected state.
 */
package net.evvotec.sip.domain.model.call

import android.graphics.Bitmap
import net.evvotec.sip.domain.model.call.mapper.CallsDataMapper
import net.evvotec.sip.domain.repository.audio.ICallSoundRepository
import net.evvotec.sip.service.call.SoftphoneServiceConnection

/**
 * A call outside the telecom framework: keeps the call's state in callInfo (telecom state
 * numbers), tells the listener of each change and takes the audio state from the call sound
 * repository.
 */
class SimpleConnection(
    private val listener: ICallConnectionStateListener,
    override val callInfo: CallInfo,
    callCreationInfo: CallCreationInfo,
    private val callSoundRepository: ICallSoundRepository,
    private val dataMapper: CallsDataMapper,
    private val serviceConnection: SoftphoneServiceConnection
) : ICallConnection {

    /**
     * Changed only through updateCallCreationInfo; each listener call passes the current value.
     */
    override var callCreationInfo: CallCreationInfo = callCreationInfo
        private set

    /**
     * Kept here rather than in the sound repository, and changed only by the mute methods.
     */
    private var isMuted = false

    override val currentAudioState: CallAudioState
        get() = CallsDataMapper.toCallAudioStateFromMode(
            callSoundRepository.mode,
            callSoundRepository.isSpeakerOn,
            isMuted
        )

    override fun updateCallCreationInfo(callCreationInfo: CallCreationInfo) {
        this.callCreationInfo = callCreationInfo
    }

    /**
     * Copies the fields into the existing callInfo object instead of replacing it, so anyone
     * holding that object sees the new values. The caller name is kept when the update has none.
     */
    override fun updateCallInfo(callInfo: CallInfo) {
        // Checked before the id is overwritten two lines below.
        val pushed = this.callInfo.id == -4
        this.callInfo.id = callInfo.id
        this.callInfo.sipCallId = callInfo.sipCallId
        this.callInfo.ciscoGuid = callInfo.ciscoGuid
        this.callInfo.callee = callInfo.callee
        this.callInfo.address = callInfo.address
        callInfo.callerName?.let { this.callInfo.callerName = it }
        this.callInfo.mExtraState = callInfo.mExtraState
        setNewState(callInfo.state)
        // The push's call rings as its SIP call once that comes: its incoming-call UI shows then, as Telecom asks for it.
        if (pushed) listener.onCallEnded(this.callInfo)
    }

    /**
     * A repeated state returns early without telling the listener. startTime is set only on a move
     * from new, ringing or dialing to active or holding. So dialing to active sets it, but active
     * to holding and back keeps the first value. Every real change ends with onCallCreated.
     */
    override fun setNewState(state: Int) {
        val prevState = callInfo.state
        if (state == prevState) return
        callInfo.state = state
        when (state) {
            STATE_ACTIVE, STATE_HOLDING -> if (prevState == STATE_NEW || prevState == STATE_RINGING || prevState == STATE_DIALING) {
                callInfo.startTime = System.currentTimeMillis()
                listener.onCallInfoUpdated(callInfo)
            }
            STATE_DISCONNECTED -> callInfo.endTime = System.currentTimeMillis()
        }
        listener.onCallCreated(callInfo, callCreationInfo)
    }

    /** The speaker route (8) turns the speaker on, any other off; the listener gets the state it now has. */
    override fun setNewAudioRoute(audioRoute: Int, extra: String?) {
        callSoundRepository.isSpeakerOn = audioRoute == 8
        listener.onAudioStateChanged(callInfo.id, currentAudioState)
    }

    override fun setCallerName(cnameOverride: String?) {
        if (cnameOverride != null) {
            callInfo.callerName = cnameOverride
            listener.onCallCreated(callInfo, callCreationInfo)
        }
    }

    override fun setCallerAvatar(avatar: Bitmap?) {
        if (avatar != null) {
            callInfo.avatar = avatar
            listener.onCallCreated(callInfo, callCreationInfo)
        }
    }

    override fun setIsInConference(isInConference: Boolean, isConferencingWithLocal: Boolean) {
        // Acts only when the conference flag changes; an mExtraState of 3 is read as being in a
        // conference. The primary flag is true only when the call is in a conference and
        // conferencing with local.
        if ((callInfo.mExtraState == 3) != isInConference) {
            callInfo.mExtraState = if (isInConference) 3 else -1
            callInfo.mIsPrimaryConferenceCall = isConferencingWithLocal && isInConference
            listener.onCallCreated(callInfo, callCreationInfo)
        }
    }

    override fun setDiversionInfo(diversionName: String?, diversionNumber: String?) {
        callInfo.callForwardDisplayName = diversionName
        callInfo.callForwardReason = diversionNumber
        listener.onCallCreated(callInfo, callCreationInfo)
    }

    /**
     * Clears 5 only if it is still set, so another extra state set in between is kept. The
     * listener is not told.
     */
    override fun setIsCalling(isCalling: Boolean) {
        if (isCalling) {
            callInfo.mExtraState = 5
        } else if (callInfo.mExtraState == 5) {
            callInfo.mExtraState = -1
        }
    }

    override fun onPlayDtmfTone(tone: Char) = listener.onDtmfTonePlayed(tone, callInfo.id)

    override fun onTransfer(callId: Int) {
        callInfo.mExtraState = 1
        listener.onTransferToCall(callInfo.id, callId)
    }

    override fun onTransfer(number: String?) {
        if (number != null) {
            callInfo.mExtraState = 1
            listener.onTransferToNumber(callInfo.id, number)
        }
    }

    /**
     * mExtraState is 0 only while the listener is called and is -1 afterwards; the error code
     * stays. With auto-decline the call is dropped and ends up disconnected.
     */
    override fun onError(error: Int, shouldAutoDecline: Boolean) {
        callInfo.mExtraState = 0
        callInfo.mErrorCode = error
        if (shouldAutoDecline) {
            listener.onConferenceChanged(callInfo.id, error)
            drop()
        } else {
            listener.onCallCreated(callInfo, callCreationInfo)
        }
        callInfo.mExtraState = -1
    }

    override fun onMute() = setMuted(true)

    override fun onUnmute() = setMuted(false)

    override fun toggleMute() = setMuted(!isMuted)

    /**
     * Only a new or ringing call can be answered; in any other state nothing happens.
     */
    override fun onAnswer() {
        if (callInfo.state == STATE_NEW || callInfo.state == STATE_RINGING) {
            callInfo.mExtraState = 4
            listener.onCallCreated(callInfo, callCreationInfo)
            listener.onStateChanged(callInfo.id)
        }
    }

    override fun onUnhold() = listener.onHoldChanged(callInfo.id, false)

    override fun onHold() = listener.onHoldChanged(callInfo.id, true)

    /**
     * Only a call in the holding state is unheld; any other state asks for hold. The state itself
     * changes only when setNewState is later called.
     */
    override fun toggleHold() = if (callInfo.state == STATE_HOLDING) onUnhold() else onHold()

    override fun onDropLocally() = drop()

    /** A ringing call isn't rejected here: the listener is only told of the update. */
    override fun onDropGlobally() =
        if (callInfo.state == STATE_RINGING) listener.onCallUpdated(callInfo, callCreationInfo) else drop()

    override fun onConferenceStart() {
        callInfo.mExtraState = 2
    }

    /**
     * The listener is told before the state changes, so callInfo still holds the previous state
     * during that call.
     */
    private fun drop() {
        listener.onCallReplaced(callInfo, callCreationInfo)
        setNewState(STATE_DISCONNECTED)
    }

    /**
     * The listener gets the mute change first, then the full audio state built with the new flag.
     */
    private fun setMuted(muted: Boolean) {
        isMuted = muted
        listener.onMuteChanged(callInfo.id, muted)
        listener.onAudioStateChanged(callInfo.id, currentAudioState)
    }

    private companion object {
        // The telecom Connection state numbers, which callInfo.state holds for every connection.
        const val STATE_NEW = 1
        const val STATE_RINGING = 2
        const val STATE_DIALING = 3
        const val STATE_ACTIVE = 4
        const val STATE_HOLDING = 5
        const val STATE_DISCONNECTED = 6
    }
}
