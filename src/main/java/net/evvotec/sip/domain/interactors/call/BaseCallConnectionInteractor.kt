package net.evvotec.sip.domain.interactors.call

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import io.reactivex.Completable
import java.util.concurrent.Executors
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock
import net.evvotec.sip.broadcast.BaseBroadcastReceiver
import net.evvotec.sip.broadcast.CallStateBroadcastReceiver
import net.evvotec.sip.broadcast.RegistrationBroadcastReceiver
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.domain.analytics.call.CallAudioAnalyticsHelper
import net.evvotec.sip.domain.interactors.softphone.ISoftphoneStateManager
import net.evvotec.sip.domain.model.call.CallAudioState
import net.evvotec.sip.domain.model.call.CallCreationInfo
import net.evvotec.sip.domain.model.call.CallInfo
import net.evvotec.sip.domain.model.call.CallNotificationsManager
import net.evvotec.sip.domain.model.call.ICallConnection
import net.evvotec.sip.domain.model.call.mapper.CallsDataMapper
import net.evvotec.sip.domain.model.contact.IPhoneParser
import net.evvotec.sip.domain.repository.audio.ICallSoundRepository
import net.evvotec.sip.domain.repository.call.ICallConnectionRepository
import net.evvotec.sip.domain.repository.call.IRejectedCallsRepository
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.notifications.INotificationsAvatarRepository
import net.evvotec.sip.service.CallQuality
import net.evvotec.sip.service.CallState
import net.evvotec.sip.service.WakeLockManager
import net.evvotec.sip.service.call.SoftphoneServiceConnection
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.lazyLogger

/**
 * Shared part of the call connection interactors: takes call intents one at a time, keeps the
 * connections of the current calls, relays their events to the softphone service and stops the
 * host once no connection is left. Subclasses make the connections (telecom or plain).
 */
abstract class BaseCallConnectionInteractor(
    val context: Context,
    val dataMapper: CallsDataMapper,
    callConnectionRepository: ICallConnectionRepository,
    val rejectedCallsRepository: IRejectedCallsRepository,
    private val callSoundRepository: ICallSoundRepository,
    val serviceConnection: SoftphoneServiceConnection,
    private val softphoneStateManager: ISoftphoneStateManager,
    private val registrationBroadcastReceiver: RegistrationBroadcastReceiver,
    private val callStateBroadcastReceiver: CallStateBroadcastReceiver,
    private val contactRepository: IContactRepository,
    private val globalStorage: IGlobalStorage,
    private val softphoneController: ISoftphoneController,
    private val callAudioAnalyticsHelper: CallAudioAnalyticsHelper,
    private val registrationToneSwitcher: IRegistrationToneSwitcher,
    private val phoneParser: IPhoneParser,
    private val callNotificationsManager: CallNotificationsManager,
    private val wakeLockManager: WakeLockManager,
    private val notificationsAvatarRepository: INotificationsAvatarRepository
) : ICallConnectionInteractor {

    /**
     * One call intent is processed at a time: a task takes the permit, and it is given back once
     * the intent ends in a connection or is dropped.
     */
    class CallMutex {
        val semaphore = Semaphore(1)
        val isLocked = AtomicBoolean(false)

        fun checkIntentProcessing() {
            if (isLocked.compareAndSet(true, false)) {
                semaphore.release()
            }
        }
    }

    open val logger: ILogger by lazyLogger(AppSoftwareLevel.Domain, AppFeature.User.Calls)
    val connectionRepository: ICallConnectionRepository = callConnectionRepository
    val callMutex = CallMutex()
    val callLock = ReentrantLock()
    private val intentExecutor = Executors.newSingleThreadExecutor()
    private var callback: ICallConnectionInteractor.Callback? = null

    abstract fun onCallIntent(info: CallInfo, intent: Intent)
    abstract fun createConnection(info: CallInfo, callCreationInfo: CallCreationInfo): ICallConnection
    abstract fun createCallCreationInfo(extras: Bundle?): CallCreationInfo?
    abstract fun createCallInfo(attachmentInfo: Bundle?): CallInfo?
    abstract fun isConnectionAllowed(isIncomingConnection: Boolean): Boolean

    open fun onOutgoingCallIntent(intent: Intent) = startOutgoingCall(intent)

    open fun startOutgoingCall(intent: Intent) =
        handleNewConnection(false, CallsDataMapper.getCallAddressFromIntent(intent), intent.extras)

    open fun onCreate(callback: ICallConnectionInteractor.Callback) {
        this.callback = callback
        serviceConnection.callback = this
        registrationBroadcastReceiver.register(context, softphoneStateManager)
        callStateBroadcastReceiver.register(context)
    }

    override fun setCallback(callback: ICallConnectionInteractor.Callback) = onCreate(callback)

    override fun onDestroy() {
        serviceConnection.callback = null
        registrationBroadcastReceiver.unregister(context)
        callStateBroadcastReceiver.unregister(context)
        callback = null
    }

    override fun handleIntent(intent: Intent?) {
        logger.info("[handleIntent] ${intent?.action}", AppFeature.User.Calls)
        when (intent?.action) {
            null -> stopIfNoConnections()
            ACTION_INCOMING -> intentExecutor.execute(IncomingCallTask(this, intent, 0))
            ACTION_OUTGOING -> intentExecutor.execute(IncomingCallTask(this, intent, 1))
            else -> onCallAction(intent.action!!, intent.getIntExtra(EXTRA_CALL_ID, -1), intent.getStringExtra(EXTRA_ACTION_VALUE))
        }
    }

    /** Actions from notifications and call screens, for the connection of one call. */
    private fun onCallAction(action: String, callId: Int, value: String?) {
        val connection = connectionRepository.getConnection(callId)
        when (action) {
            "$ACTION_PREFIX.toggle_mute" -> connection?.toggleMute()
            // Between the speaker (8) and the earpiece (1), the connection's audio routes.
            "$ACTION_PREFIX.toggle_speaker" -> connection?.run { setNewAudioRoute(if (currentAudioState?.route == 8) 1 else 8, null) }
            "$ACTION_PREFIX.dtmf" -> value?.forEach { connection?.onPlayDtmfTone(it) }
            "$ACTION_PREFIX.transfer" -> connection?.onTransfer(value)
            "$ACTION_PREFIX.decline_locally" -> connection?.onDropLocally()
            "$ACTION_PREFIX.decline_globally", "$ACTION_PREFIX.decline_ringing_globally" -> connection?.onDropGlobally()
            "$ACTION_PREFIX.hold" -> connection?.onHold()
            "$ACTION_PREFIX.unhold" -> connection?.onUnhold()
            "$ACTION_PREFIX.toggle_hold" -> connection?.toggleHold()
            "$ACTION_PREFIX.answer" -> connection?.onAnswer()
            "$ACTION_PREFIX.force_stop" -> connectionRepository.dropNonEndedConnections()
            // The softphone's onServiceStarted drops the conference in the SIP worker.
            "$ACTION_PREFIX.conference.drop" -> serviceConnection.softphoneService.onServiceStarted()
            else -> logger.info("Unknown call action $action", AppFeature.User.Calls)
        }
        stopIfNoConnections()
    }

    override fun createConnection(isIncoming: Boolean, phoneNumber: Uri?, extras: Bundle?): ICallConnection? {
        val info = createCallInfo(extras)
        val callCreationInfo = createCallCreationInfo(extras)
        if (info == null || callCreationInfo == null || !isConnectionAllowed(isIncoming)) {
            logger.info("Connection refused: info=$info, creationInfo=$callCreationInfo", AppFeature.User.Calls)
            callMutex.checkIntentProcessing()
            return null
        }
        val connection = createConnection(info, callCreationInfo)
        onCallCreated(connection, isIncoming)
        return connection
    }

    open fun onCallCreated(connection: ICallConnection, isIncomingCall: Boolean) {
        connectionRepository.addConnection(connection)
        callMutex.checkIntentProcessing()
        if (!isIncomingCall) makeSipCall(connection.callInfo)
        updateNotifications()
    }

    /** Creates the connection at once, without telecom. */
    fun handleNewConnection(isIncoming: Boolean, uri: Uri?, extras: Bundle?) {
        if (createConnection(isIncoming, uri, extras) == null) {
            stopIfNoConnections()
        }
    }

    /** The call came before its SIP call (id -4): connect, and reject it if it isn't merged in time. */
    fun handleNotReadyCall(info: CallInfo) {
        serviceConnection.softphoneService.connect()
        val ciscoGuid = info.ciscoGuid ?: return
        val sipCallId = info.sipCallId ?: return
        Completable.timer(NOT_READY_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .subscribe(CallTimeoutAction(this, ciscoGuid, sipCallId, 1))
    }

    fun connectCall(info: CallInfo) {
        if (info.id == -4) {
            handleNotReadyCall(info)
        }
    }

    fun stopIfNoConnections() {
        if (connectionRepository.isEmpty()) {
            callback?.stopSelf()
        }
    }

    /** Telecom refused the connection: an outgoing call goes to the softphone, an incoming one is ended. */
    open fun placeCall(isOutgoing: Boolean, uri: Uri, extras: Bundle) {
        if (isOutgoing) {
            createCallInfo(extras)?.let(::makeSipCall)
        } else {
            createCallInfo(extras)?.id?.takeIf { it >= 0 }?.let { serviceConnection.softphoneService.endCall(it) }
        }
        callMutex.checkIntentProcessing()
        stopIfNoConnections()
    }

    override fun placeCall2(isIncoming: Boolean, phoneNumber: Uri?, extras: Bundle?) =
        placeCall(!isIncoming, phoneNumber ?: Uri.EMPTY, extras ?: Bundle())

    open fun onCallInfoUpdated(callInfo: CallInfo, callCreationInfo: CallCreationInfo) = updateNotifications()

    /** The softphone's worker takes the number and the DTMF digits of a call under its own keys. */
    private fun makeSipCall(info: CallInfo) = serviceConnection.softphoneService.makeCall(Bundle().apply {
        putString("net.evvotec.sip.service.EXTRA_CALL_ADDRESS", Uri.parse(info.address).schemeSpecificPart.substringBefore('@'))
        putString("net.evvotec.sip.service.EXTRA_CALL_DTMF_CODE", info.dtmfCode)
    })

    /** The active calls' notification (it opens the call screen) follows every change. */
    private fun updateNotifications() =
        callNotificationsManager.updateNotifications(callback, false, true)

    // ICallConnectionStateListener: events of the connections

    override fun onCallReplaced(callInfo: CallInfo, callsCreationInfo: CallCreationInfo) {
        if (callInfo.id >= 0) {
            serviceConnection.softphoneService.endCall(callInfo.id)
        }
        connectionRepository.remove(callInfo.id)
        updateNotifications()
        stopIfNoConnections()
    }

    override fun onCallCreated(callInfo: CallInfo, callsCreationInfo: CallCreationInfo) = updateNotifications()

    override fun onCallEnded(callInfo: CallInfo) {
        callInfo.canShowIncomingCallUi = true
        updateNotifications()
    }

    /** The softphone's onCallRemoved toggles hold in the SIP worker (as its setCallHold does). */
    override fun onHoldChanged(callId: Int, isOnHold: Boolean) =
        serviceConnection.softphoneService.onCallRemoved(callId)

    /** Connections pass the id of the call they answer; the softphone's onCallRinging answers it. */
    override fun onStateChanged(state: Int) = serviceConnection.softphoneService.onCallRinging(state)

    override fun onNewAudioRoute(audioRoute: Int, extra: String?) {
        connectionRepository.getLatestConnection()?.setNewAudioRoute(audioRoute, extra)
    }

    override fun onCallingChanged(callId: Int, isCalling: Boolean) {
        connectionRepository.getConnection(callId)?.setIsCalling(isCalling)
    }

    /** The softphone's onCallConnected sends one DTMF code (0-9, * 10, # 11, A-D 12-15) to the SIP worker. */
    override fun onDtmfTonePlayed(tone: Char, callId: Int) =
        serviceConnection.softphoneService.onCallConnected(callId, "0123456789*#ABCD".indexOf(tone))

    override fun onTransferToCall(callId: Int, targetCallId: Int) =
        serviceConnection.softphoneService.transferToCall(callId, targetCallId)

    override fun onTransferToNumber(callId: Int, number: String) =
        serviceConnection.softphoneService.transferToNumber(callId, number)

    override fun onMuteChanged(callId: Int, isMuted: Boolean) =
        serviceConnection.softphoneService.setCallMuted(callId, isMuted)

    /** A ringing call dropped globally: the softphone's onCallInfoUpdated declines it on all of the user's devices. */
    override fun onCallUpdated(callInfo: CallInfo, callsCreationInfo: CallCreationInfo) {
        serviceConnection.softphoneService.onCallInfoUpdated(callInfo)
        updateNotifications()
    }

    override fun onCallInfoUpdated(callInfo: CallInfo) {
        val callCreationInfo = connectionRepository.getConnection(callInfo.id)?.callCreationInfo ?: return
        onCallInfoUpdated(callInfo, callCreationInfo)
    }

    override fun onDisconnected() = callSoundRepository.stop()

    override fun onConferenceChanged(callId: Int, state: Int) {
        if (state != 0) {
            registrationToneSwitcher.onCallsError(state)
        }
        updateNotifications()
    }

    override fun onTransferStateChanged(callId: Int, transferStage: Int) = updateNotifications()

    /** The call screen follows the sound settings: mute as the softphone holds it for the call. */
    override fun onAudioStateChanged(callId: Int, audioState: CallAudioState) {
        updateNotifications()
        BaseBroadcastReceiver.sendBroadcast(context, Intent(CallStateBroadcastReceiver.ACTION_SOUND_SETTINGS_CHANGED).putExtra(CallStateBroadcastReceiver.EXTRA_SOUND_SETTINGS,
            CallsDataMapper.toSoundSettings(audioState, serviceConnection.softphoneService.isCallActive(callId))))
    }

    // SoftphoneServiceConnection.ICallback: events of the softphone service

    override fun onError(code: Int, message: String?) = registrationToneSwitcher.onCallsError(code)

    /** Only logged: the softphone's showCallMessage places a call to its first argument. */
    override fun onInfo(title: String?, info: String?) =
        logger.info("Call message $title: $info", AppFeature.User.Calls)

    override fun onQualityChanged(quality: CallQuality?) =
        logger.info("Call quality $quality", AppFeature.User.Calls)

    override fun onSessionState(state: Int) = softphoneStateManager.setCallState(state)

    /** Brings the connections in line with the softphone's calls; ones it no longer has, or lists as ended (1), end. */
    override fun onCallStatesChanged(states: List<CallState>) {
        callLock.lock()
        try {
            val ids = states.filter { it.state != 1 }.map { it.callId }.toSet()
            states.forEach { state ->
                val connection = connectionRepository.getConnection(state.callId)
                    ?: (if (state.ciscoGuid != null && state.sipCallId != null) {
                        // A pushed call (id -4) takes the id of its SIP call.
                        connectionRepository.findByGuidAndSipCallId(state.ciscoGuid, state.sipCallId)?.also {
                            connectionRepository.remove(it.callInfo.id)
                            connectionRepository.putConnection(state.callId, it)
                        }
                    } else null)
                    // A dialed call waits under id -2 until the softphone reports it under its own id
                    // (CallState's isOutgoing holds the call's isIncoming).
                    ?: connectionRepository.getConnection(-2)?.takeIf { state.callId >= 0 && !state.isOutgoing && state.state != 1 }?.also {
                        connectionRepository.remove(-2)
                        connectionRepository.putConnection(state.callId, it)
                    }
                // The SIP call names its caller by address (SipManager's dnis): a name the push gave stays.
                connection?.updateCallInfo(CallsDataMapper.toCallInfo(state).apply {
                    if (!connection.callInfo.callerName.isNullOrEmpty()) callerName = null
                })
            }
            connectionRepository.getAllConnections()
                .filter { it.callInfo.id >= 0 && it.callInfo.id !in ids }
                .forEach {
                    it.setNewState(STATE_DISCONNECTED)
                    connectionRepository.remove(it.callInfo.id)
                }
        } finally {
            callLock.unlock()
        }
        updateNotifications()
        stopIfNoConnections()
    }

    // ICallsConnectionActions

    override fun notifyPermissionGranted() = logger.info("Call permission granted", AppFeature.User.Calls)

    override fun notifyPermissionDeclined() {
        connectionRepository.dropNonEndedConnections()
        stopIfNoConnections()
    }

    override fun getCallStates() = updateNotifications()

    override fun getAudioState(audioState: Int) {
        getCallAudioState(audioState)?.let { onAudioStateChanged(-1, it) }
    }

    private companion object {
        const val ACTION_INCOMING = "net.evvotec.sip.call.incoming"
        const val ACTION_OUTGOING = "net.evvotec.sip.call.outgoing"
        const val ACTION_PREFIX = "net.evvotec.sip.call.action"
        const val EXTRA_CALL_ID = "net.evvotec.sip.extra_call_id"
        /** The DTMF digits or the transfer number of a call screen's action. */
        const val EXTRA_ACTION_VALUE = "net.evvotec.sip.extra_action_value"
        const val NOT_READY_TIMEOUT_SECONDS = 10L
        /** android.telecom.Connection.STATE_DISCONNECTED */
        const val STATE_DISCONNECTED = 6
    }
}
