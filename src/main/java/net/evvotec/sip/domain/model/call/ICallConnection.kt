/*
 * Defines the contract for one call connection. Setter and update methods push new info, state,
 * route, names, avatar, conference and diversion data into it. The on* and toggle methods carry
 * call actions such as answer, hold, mute, transfer and drop. The three properties expose the
 * current snapshot, which CallNotificationsManager matches by callInfo.id.
 */
package net.evvotec.sip.domain.model.call

import android.graphics.Bitmap

interface ICallConnection {
    fun updateCallCreationInfo(callCreationInfo: CallCreationInfo)
    fun updateCallInfo(callInfo: CallInfo)
    fun setNewState(state: Int)
    fun setNewAudioRoute(audioRoute: Int, extra: String?)
    fun setCallerName(cnameOverride: String?)
    fun setCallerAvatar(avatar: Bitmap?)
    fun setIsInConference(isInConference: Boolean, isConferencingWithLocal: Boolean)
    fun setDiversionInfo(diversionName: String?, diversionNumber: String?)
    fun setIsCalling(isCalling: Boolean)
    fun onPlayDtmfTone(tone: Char)
    fun onTransfer(callId: Int)
    fun onTransfer(number: String?)
    fun onError(error: Int, shouldAutoDecline: Boolean)
    fun onMute()
    fun onUnmute()
    fun toggleMute()
    fun onAnswer()
    fun onUnhold()
    fun onHold()
    fun toggleHold()
    fun onDropLocally()
    fun onDropGlobally()
    fun onConferenceStart()
    val callInfo: CallInfo
    /**
     * Nullable. When it is null, CallNotificationsManager builds no sound settings for that call.
     */
    val currentAudioState: CallAudioState?
    val callCreationInfo: CallCreationInfo
}
