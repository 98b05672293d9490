/*
 * Declares the interactor behind call connections. It combines connection-state listening,
 * softphone service connection callbacks and call actions, adds placing and creating connections
 * from a number Uri with extras, intent handling, teardown and per-call audio state lookup. Its
 * Callback lets it ask the host to show a foreground notification or stop.
 */
package net.evvotec.sip.domain.interactors.call

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import net.evvotec.sip.domain.model.call.CallAudioState
import net.evvotec.sip.domain.model.call.ICallConnection
import net.evvotec.sip.domain.model.call.ICallConnectionStateListener
import net.evvotec.sip.domain.model.service.ForegroundServiceNotification
import net.evvotec.sip.service.call.ICallsConnectionActions
import net.evvotec.sip.service.call.SoftphoneServiceConnection

interface ICallConnectionInteractor : ICallConnectionStateListener, SoftphoneServiceConnection.ICallback, ICallsConnectionActions {
    fun placeCall2(isIncoming: Boolean, phoneNumber: Uri?, extras: Bundle?)
    fun onDestroy()
    fun handleIntent(data: Intent?)
    fun setCallback(callback: Callback)
    fun createConnection(isIncoming: Boolean, phoneNumber: Uri?, extras: Bundle?): ICallConnection?
    fun getCallAudioState(callId: Int): CallAudioState?

    interface Callback {
        fun showNotification(notification: ForegroundServiceNotification)
        fun stopSelf()
    }
}
