/*
 * Extends IConnectionStateService with the softphone service's per-call contract. Callbacks keyed
 * by call id report state, progress, errors, messages and removal. Command methods start, end,
 * mute, hold and transfer calls, and query methods report whether a call is active or using
 * Bluetooth. makeCall takes its parameters in a Bundle rather than typed arguments.
 */
package net.evvotec.sip.domain.interactors.call

import android.os.Bundle
import net.evvotec.sip.domain.model.call.CallInfo

interface ISoftphoneService : IConnectionStateService {
    fun onServiceStarted()
    fun onCallStateChanged(callCount: Int)
    fun onCallInfoUpdated(info: CallInfo)
    fun onCallEnded(callId: Int)
    fun onCallProgress(callId: Int, state: Int)
    fun setCallHold(callId: Int, isOnHold: Boolean)
    fun onCallRinging(callId: Int)
    fun onCallError(callId: Int, statusCode: Int)
    fun onCallMessage(callId: Int, messageText: String)
    fun onCallConnected(callId: Int, duration: Int)
    fun onCallMuted(callId: Int)
    fun isCallActive(callId: Int): Boolean
    fun onCallRemoved(callId: Int)
    fun endCall(callId: Int)
    fun makeCall(extras: Bundle)
    fun setCallMuted(callId: Int, isMuted: Boolean)
    fun transferToCall(callId: Int, destCallId: Int)
    fun transferToNumber(callId: Int, number: String)
    fun isBluetoothConnected(callId: Int): Boolean

    companion object
}
