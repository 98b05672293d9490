/*
 * Builds SimpleConnection objects for the base call interactor and ties them to audio and GSM
 * state. Incoming and outgoing intents both go through handleNewConnection with the address taken
 * from the intent, and CallsDataMapper reads the call and creation info from the bundle. The sound
 * repository's call mode follows the connections: it is set when a call is created and recomputed
 * on every call info update. onCreate starts GSM monitoring and an audio listener, and onDestroy
 * stops the monitoring after the base cleanup.
 */
package net.evvotec.sip.domain.interactors.call

import android.content.Context
import android.content.Intent
import android.os.Bundle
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
import net.evvotec.sip.domain.model.call.SimpleConnection
import net.evvotec.sip.domain.model.call.mapper.CallsDataMapper
import net.evvotec.sip.domain.model.contact.IPhoneParser
import net.evvotec.sip.domain.repository.audio.ICallSoundRepository
import net.evvotec.sip.domain.repository.call.ICallConnectionRepository
import net.evvotec.sip.domain.repository.call.IRejectedCallsRepository
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.notifications.INotificationsAvatarRepository
import net.evvotec.sip.service.WakeLockManager
import net.evvotec.sip.service.call.SoftphoneServiceConnection
import net.evvotec.sip.utils.io.AudioStreamManager
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

class SimpleCallConnectionInteractor(
    context: Context,
    callBroadcast: CallStateBroadcastReceiver,
    registrationBroadcastReceiver: RegistrationBroadcastReceiver,
    globalStorage: IGlobalStorage,
    callAudioAnalyticsHelper: CallAudioAnalyticsHelper,
    private val gsmCallsMonitor: IGsmCallsMonitor,
    registrationToneSwitcher: IRegistrationToneSwitcher,
    softphoneController: ISoftphoneController,
    softphoneStateManager: ISoftphoneStateManager,
    callNotificationsManager: CallNotificationsManager,
    dataMapper: CallsDataMapper,
    phoneParser: IPhoneParser,
    callSoundRepository: ICallSoundRepository,
    callConnectionRepository: ICallConnectionRepository,
    rejectedCallsRepository: IRejectedCallsRepository,
    contactRepository: IContactRepository,
    notificationsAvatarRepository: INotificationsAvatarRepository,
    wakeLockManager: WakeLockManager,
    serviceConnection: SoftphoneServiceConnection
) : BaseCallConnectionInteractor(
    context,
    dataMapper,
    callConnectionRepository,
    rejectedCallsRepository,
    callSoundRepository,
    serviceConnection,
    softphoneStateManager,
    registrationBroadcastReceiver,
    callBroadcast,
    contactRepository,
    globalStorage,
    softphoneController,
    callAudioAnalyticsHelper,
    registrationToneSwitcher,
    phoneParser,
    callNotificationsManager,
    wakeLockManager,
    notificationsAvatarRepository
) {

    private val callLogger by lazyLogger(context, AppSoftwareLevel.Domain, AppFeature.User.Calls)

    /**
     * Kept as a property because the constructor parameter is otherwise only passed to the base
     * class; createConnection and the audio methods use this reference.
     */
    private val callSoundRepository: ICallSoundRepository = callSoundRepository

    override fun onCallIntent(callInfo: CallInfo, intent: Intent) {
        handleNewConnection(true, CallsDataMapper.getCallAddressFromIntent(intent), intent.extras)
        // A call whose id is -4 gets the not-ready handling right after its connection has been
        // made.
        if (callInfo.id == -4) {
            handleNotReadyCall(callInfo)
        }
    }

    override fun onOutgoingCallIntent(intent: Intent) {
        handleNewConnection(false, CallsDataMapper.getCallAddressFromIntent(intent), intent.extras)
    }

    override fun createConnection(
        callInfo: CallInfo,
        callCreationInfo: CallCreationInfo
    ): ICallConnection {
        return SimpleConnection(
            this,
            callInfo,
            callCreationInfo,
            callSoundRepository,
            dataMapper,
            serviceConnection
        )
    }

    override fun createCallCreationInfo(bundle: Bundle?): CallCreationInfo? {
        return dataMapper.getCallCreationInfo(bundle)
    }

    override fun createCallInfo(bundle: Bundle?): CallInfo? {
        return dataMapper.getCallInfo2(bundle)
    }

    /**
     * The incoming flag is ignored: any new call, incoming or outgoing, is refused while a GSM
     * call is active.
     */
    override fun isConnectionAllowed(incoming: Boolean): Boolean {
        return !gsmCallsMonitor.isGsmCallActive
    }

    override fun onCallCreated(connection: ICallConnection, incoming: Boolean) {
        super.onCallCreated(connection, incoming)
        // For an outgoing call, any playing sound is stopped and the mode goes straight to ACTIVE;
        // for an incoming call, the mode is set to INCOMING.
        if (!incoming) {
            callSoundRepository.stop()
            callSoundRepository.callMode = AudioStreamManager.CallMode.ACTIVE
        } else {
            callSoundRepository.callMode = AudioStreamManager.CallMode.INCOMING
            // No Telecom asks for the incoming-call UI once the call rings (NativeConnection.onShowIncomingCallUi): a SIP
            // call's shows at once, the push's call's (-4) once it takes its SIP call's id (SimpleConnection.updateCallInfo).
            if (connection.callInfo.id >= 0) onCallEnded(connection.callInfo)
        }
    }

    override fun getCallAudioState(callId: Int): CallAudioState {
        val audioMode = callSoundRepository.mode
        val isSpeakerOn = callSoundRepository.isSpeakerOn
        // Bluetooth is checked per call id, while mode and speaker state come from the sound
        // repository; the audio listener below passes -1 as the id.
        val bluetoothConnected = serviceConnection.softphoneService.isBluetoothConnected(callId)

        return CallsDataMapper.toCallAudioStateFromMode(audioMode, isSpeakerOn, bluetoothConnected)
    }

    override fun onCallInfoUpdated(callInfo: CallInfo, callCreationInfo: CallCreationInfo) {
        super.onCallInfoUpdated(callInfo, callCreationInfo)
        // Mode is chosen by priority: an incoming call wins over active connections, and with
        // neither the mode is NONE. For example, one active call plus a new incoming call gives
        // INCOMING.
        if (connectionRepository.hasIncomingCall()) {
            callSoundRepository.callMode = AudioStreamManager.CallMode.INCOMING
        } else if (connectionRepository.hasActiveConnections()) {
            callSoundRepository.callMode = AudioStreamManager.CallMode.ACTIVE
        } else {
            callSoundRepository.callMode = AudioStreamManager.CallMode.NONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        gsmCallsMonitor.stopMonitoring()
    }

    override fun onCreate(callback: ICallConnectionInteractor.Callback) {
        super.onCreate(callback)
        // The monitor's callback receives true when a GSM call is detected, and connections are
        // then dropped or held; together with isConnectionAllowed this keeps softphone calls off
        // while GSM is in use.
        gsmCallsMonitor.startMonitoring {
            if (it) {
                callLogger.logText("[SimpleCallConnectionInteractor.onCreate.startMonitoring]", AppFeature.User.Calls)
                connectionRepository.dropOrHoldConnections()
            }
        }
        // All three audio events do the same thing: read the audio state again and report it with
        // call id -1.
        callSoundRepository.addAudioSettingsListener(object : AudioStreamManager.AudioSettingsListener {
            override fun onAudioDeviceChanged() {
                onAudioStateChanged(-1, getCallAudioState(-1))
            }

            override fun onAudioRouteChanged() {
                onAudioStateChanged(-1, getCallAudioState(-1))
            }

            override fun onAudioSettingsChanged() {
                onAudioStateChanged(-1, getCallAudioState(-1))
            }
        })
    }
}
