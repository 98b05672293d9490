/*
 * Builds the system notification for the current calls and hands it to a callback.
 * updateNotifications reads every call connection, maps them to CallState and sorts them by state
 * code. If a call has state 3, it builds a ringing notification with answer and decline actions.
 * Otherwise it clears the ringing cache and builds one active-call notification that covers the
 * other calls. ringingCallData keeps the last ringing snapshot between calls, so an unchanged
 * ringing call is not posted again.
 */
package net.evvotec.sip.domain.model.call

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import net.evvotec.sip.data.model.notifications.manager.NotificationsDataMapper
import net.evvotec.sip.di.application.user.calls.CallsScope
import net.evvotec.sip.domain.interactors.call.ICallConnectionInteractor
import net.evvotec.sip.domain.model.call.mapper.CallsDataMapper
import net.evvotec.sip.domain.repository.call.ICallConnectionRepository
import net.evvotec.sip.domain.repository.notifications.INotificationsRepository
import net.evvotec.sip.service.CallState
import net.evvotec.sip.service.SoundSettings
import net.evvotec.sip.service.call.SoftphoneServiceConnection
import net.evvotec.sip.ui.CallActivity
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

/**
 * Scoped by CallsScope, so ringingCallData keeps its value across every updateNotifications call
 * made on the same instance.
 */
@CallsScope
class CallNotificationsManager(
    private val appContext: Context,
    private val serviceConnection: SoftphoneServiceConnection,
    private val callConnectionRepository: ICallConnectionRepository,
    private val notificationsRepository: INotificationsRepository,
    private val notificationsDataMapper: NotificationsDataMapper,
    private val dataMapper: CallsDataMapper
) {

    /**
     * Holds the state, avatar, audio state and active flag of the last ringing call handled. It is
     * reset to nulls whenever no call has state 3.
     */
    private val ringingCallData = RingingCallNotificationData()

    private val logger by lazyLogger(AppSoftwareLevel.Domain, AppFeature.User.Calls)

    /**
     * Uses the first connection whose callInfo.id matches. Returns null when none matches or when
     * that connection has no avatar.
     */
    private fun findCallerAvatar(callId: Int, connections: Collection<ICallConnection>): Bitmap? =
        connections.firstOrNull { it.callInfo.id == callId }?.callInfo?.avatar

    /**
     * Uses the same first-match lookup as findCallerAvatar. Returns null when no connection
     * matches or when it has no current audio state.
     */
    private fun findAudioState(callId: Int, connections: Collection<ICallConnection>): CallAudioState? =
        connections.firstOrNull { it.callInfo.id == callId }?.currentAudioState

    /**
     * shouldPreventSound is inverted into the sound flag of the ringing notification.
     * shouldUpdateDisconnectedCalls only gates the non-ringing branch. A null callback still
     * updates or clears the cache but posts nothing.
     */
    fun updateNotifications(
        callback: ICallConnectionInteractor.Callback?,
        shouldPreventSound: Boolean,
        shouldUpdateDisconnectedCalls: Boolean
    ) {
        val connectionsList = callConnectionRepository.getAllConnections()
        val callsList = CallsDataMapper.toCallStates(connectionsList)
        val incomingCallData: CallState?
        val disconnectedCallDataList: MutableList<CallState>
        run {
            var incoming: CallState? = null
            val disconnected: MutableList<CallState> = mutableListOf()
            // Sorts calls by state code. For states [1, 3, 2], the second call becomes incoming
            // and the third goes to the disconnected list. If several calls have state 3, the last
            // one wins. Codes -1 and 1 are dropped.
            callsList.forEach { state ->
                when (state.state) {
                    3 -> incoming = state
                    -1 -> Unit
                    1 -> Unit
                    else -> disconnected.add(state)
                }
            }
            incomingCallData = incoming
            disconnectedCallDataList = disconnected
        }
        // Runs once per update when there is anything to show, before the ringing check. It runs
        // even if nothing ends up being posted.
        if(incomingCallData != null || disconnectedCallDataList.isNotEmpty()) {
            notificationsRepository.prepareCallNotifications()
        }
        if (incomingCallData != null) {
            val service = serviceConnection.softphoneService
            val soundSettings: SoundSettings?
            val callPosition: Int
            val isCallActive: Boolean
            incomingCallData.let {
                callPosition = it.callId
                isCallActive = service.isCallActive(it.callId)
                val callAudioState: CallAudioState? = findAudioState(callPosition, connectionsList)
                val contactAvatar = findCallerAvatar(callPosition, connectionsList)
                // Two states count as identical only if == holds and their canShowIncomingCallUi
                // values also match.
                val identicalState = ringingCallData.callState == it
                        && ringingCallData.callState?.canShowIncomingCallUi == it.canShowIncomingCallUi
                val areAvatarsIdentical = ringingCallData.avatar == contactAvatar
                val areActiveCallsIdentical = ringingCallData.callerVerified == isCallActive
                // Null on both sides counts as equal, and null on one side as different. Otherwise
                // route, mute and the Bluetooth device lists are compared. The lists are compared
                // by size and containment, so [A, B] and [B, A] match.
                val areAudioStatesIdentical = ringingCallData.audioState.let { audioState ->
                    when {
                        audioState == null && callAudioState == null -> true
                        audioState == null || callAudioState == null -> false
                        else -> audioState.route == callAudioState.route &&
                                audioState.isMuted == callAudioState.isMuted &&
                                audioState.bluetoothDevices.size == callAudioState.bluetoothDevices.size &&
                                audioState.bluetoothDevices.containsAll(callAudioState.bluetoothDevices)
                    }
                }

                val shouldUpdateRingingState =
                    !identicalState || !areAvatarsIdentical || !areActiveCallsIdentical || !areAudioStatesIdentical

                // Nothing changed since the last ringing notification, so it is not posted again
                if (!shouldUpdateRingingState) return@let

                // The cache is written before the callback check. If one update runs without a
                // callback and a later one with a callback sees the same data, the later update
                // returns early without posting.
                ringingCallData.apply {
                    callState = it
                    avatar = contactAvatar
                    audioState = callAudioState
                    callerVerified = isCallActive
                }

                if(callback == null) return@let

                val defaultReturnIntent = CallsDataMapper.createIncomingCallIntent(it)
                val defaultPendingIntent =
                    notificationsDataMapper.createActivityPendingIntent(defaultReturnIntent)

                // Stays null when the connection reports no audio state. The answer intent then
                // carries a null extra.
                soundSettings = callAudioState?.let { state ->
                    CallsDataMapper.toSoundSettings(state, isCallActive)
                }

                logger.debug(
                    "callId:$callPosition\ncallStates:$callsList\nsoundSettings:$soundSettings\n",
                    AppFeature.User.Calls
                )

                // Opens CallActivity to answer the call. It passes the call id, the full list of
                // calls and the sound settings. FLAG_ACTIVITY_NEW_TASK is needed because the
                // activity is started from the application context rather than an activity.
                val answerIntent = Intent(appContext, CallActivity::class.java).apply {
                    action = "net.evvotec.sip.ui.ACTION_ANSWER_CALL"
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra("net.evvotec.sip.ui.EXTRA_CALL_ID", callPosition)
                    putExtra("net.evvotec.sip.ui.EXTRA_CALLS_LIST", callsList)
                    putExtra("net.evvotec.sip.ui.EXTRA_CALL_AUDIO_STATE", soundSettings)
                }
                val answerPendingIntent =
                    notificationsDataMapper.createActivityPendingIntent(answerIntent)

                // Decline goes to the foreground service, not to an activity, so the ringing call
                // can be rejected without opening the UI.
                val dropIntent = dataMapper.createActionIntent(
                    appContext,
                    callPosition,
                    "net.evvotec.sip.call.action.decline_ringing_globally"
                )
                val dropPendingIntent =
                    notificationsDataMapper.createForegroundServicePendingIntent(dropIntent)

                // The four extraInfo fields are passed on as the call-forward name, the
                // call-forward reason, the call type and hgName, in that order.
                val state = RingingCallNotificationState(
                    cName = it.cnameOverride,
                    avatar = contactAvatar,
                    address = it.address,
                    formattedPhoneNumber = it.getFormattedPhoneNumber(),
                    contactName = it.contactName,
                    isCallerVerified = it.isEmergency,
                    callForwardDisplayName = it.extraInfo1,
                    callForwardReason = it.extraInfo2,
                    canShowIncomingCallUi = it.canShowIncomingCallUi,
                    callType = it.extraInfo3,
                    hgName = it.extraInfo4,
                    contentIntent = defaultPendingIntent,
                    answerIntent = answerPendingIntent,
                    declineIntent = dropPendingIntent
                )
                // If the repository returns null, the let block ends and the callback is not
                // invoked.
                val notificationToShow = notificationsRepository.createIncomingCallNotification(
                    !shouldPreventSound,
                    state
                )
                callback.showNotification(
                    notificationToShow ?: return@let
                )
            }
        } else {
            // Clears the cache so that the next ringing call always counts as changed and is
            // posted.
            ringingCallData.apply {
                callState = null
                avatar = null
                audioState = null
                callerVerified = null
            }

            // The cache is cleared even when this early return skips the active-call notification.
            if (!shouldUpdateDisconnectedCalls || callback == null) {
                return
            }

            // Each remaining call gets its own content, hold, unhold and decline intents. The
            // hold, unhold and decline intents go through the foreground service with the call's
            // id.
            val disconnectedCallStates = disconnectedCallDataList.map { call ->

                val callPosition: Int = call.callId
                val isCallActive: Boolean = serviceConnection.softphoneService.isCallActive(call.callId)
                val callAudioState: CallAudioState? = findAudioState(callPosition, connectionsList)
                val contextAvatar: Bitmap? = findCallerAvatar(callPosition, connectionsList)

                // Passes error 0 and feeds isCallActive in as forceIsMuted. It also passes the
                // full connection list, so the intent can describe the other calls too.
                val defaultReturnIntent = dataMapper.createActiveCallIntent(
                    callId = callPosition,
                    error =  0,
                    audioState = callAudioState,
                    connections = connectionsList,
                    forceIsMuted = isCallActive
                )
                val defaultPendingIntent = notificationsDataMapper.
                    createActivityPendingIntent(defaultReturnIntent)

                val holdIntent = dataMapper.createActionIntent(
                    appContext,
                    callPosition,
                    "net.evvotec.sip.call.action.hold"
                )
                val holdPendingIntent =
                    notificationsDataMapper.createForegroundServicePendingIntent(holdIntent)

                val unholdIntent = dataMapper.createActionIntent(
                    appContext,
                    callPosition,
                    "net.evvotec.sip.call.action.unhold"
                )
                val unholdPendingIntent =
                    notificationsDataMapper.createForegroundServicePendingIntent(unholdIntent)

                val dropIntent = dataMapper.createActionIntent(
                    appContext,
                    callPosition,
                    "net.evvotec.sip.call.action.decline_globally"
                )
                val dropPendingIntent =
                    notificationsDataMapper.createForegroundServicePendingIntent(dropIntent)

                return@map ActiveCallNotificationState(
                    cName = call.cnameOverride,
                    avatar = contextAvatar,
                    address = call.address,
                    formattedPhoneNumber = call.getFormattedPhoneNumber(),
                    contactName = call.contactName,
                    state = call.state,
                    contentIntent = defaultPendingIntent,
                    holdIntent = holdPendingIntent,
                    unholdIntent = unholdPendingIntent,
                    declineIntent = dropPendingIntent
                )
            }

            // Builds one notification for all mapped calls. If the list is empty it is still
            // called, but prepareCallNotifications was skipped above. A null result posts nothing.
            val notificationToShow = notificationsRepository.createActiveCallNotification(ArrayList(disconnectedCallStates))
            callback.showNotification(
                notificationToShow ?: return
            )
        }
    }
}
