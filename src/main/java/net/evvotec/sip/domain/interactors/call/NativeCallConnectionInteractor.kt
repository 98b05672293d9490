/*
 * Routes calls through Android's Telecom framework under a self-managed phone account, which is
 * registered lazily the first time the TelecomManager is used. Incoming calls are added with
 * addNewIncomingCall and outgoing calls with placeCall; in both cases the extras built by
 * CallsDataMapper are also kept in cachedExtras. When createCallInfo or createCallCreationInfo
 * receive a Bundle the mapper cannot read, they retry with that cache. onCallCreated and placeCall
 * clear the cache afterwards. Intents are only handed to the base class once MANAGE_OWN_CALLS is
 * granted.
 */
package net.evvotec.sip.domain.interactors.call

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.telecom.PhoneAccount
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import androidx.compose.runtime.internal.StabilityInferred
import net.intermedia.mobile_callscape.R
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
import net.evvotec.sip.domain.model.call.NativeConnection
import net.evvotec.sip.domain.model.call.mapper.CallsDataMapper
import net.evvotec.sip.domain.model.contact.IPhoneParser
import net.evvotec.sip.domain.repository.audio.ICallSoundRepository
import net.evvotec.sip.domain.repository.call.ICallConnectionRepository
import net.evvotec.sip.domain.repository.call.IRejectedCallsRepository
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.notifications.INotificationsAvatarRepository
import net.evvotec.sip.domain.repository.notifications.INotificationsRepository
import net.evvotec.sip.service.WakeLockManager
import net.evvotec.sip.service.call.NativeCallConnectionService
import net.evvotec.sip.service.call.SoftphoneServiceConnection
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

/**
 * Telecom-backed subclass of BaseCallConnectionInteractor; it keeps notificationsRepository for
 * itself and passes every other dependency to the base class.
 */
@StabilityInferred(parameters = 0)
class NativeCallConnectionInteractor(
    context: Context,
    callStateBroadcastReceiver: CallStateBroadcastReceiver,
    registrationBroadcastReceiver: RegistrationBroadcastReceiver,
    globalStorage: IGlobalStorage,
    callAudioAnalyticsHelper: CallAudioAnalyticsHelper,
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
    private val notificationsRepository: INotificationsRepository,
    wakeLockManager: WakeLockManager,
    serviceConnection: SoftphoneServiceConnection
) : BaseCallConnectionInteractor(
    context = context,
    dataMapper = dataMapper,
    callConnectionRepository = callConnectionRepository,
    rejectedCallsRepository = rejectedCallsRepository,
    callSoundRepository = callSoundRepository,
    serviceConnection = serviceConnection,
    softphoneStateManager = softphoneStateManager,
    registrationBroadcastReceiver = registrationBroadcastReceiver,
    callStateBroadcastReceiver = callStateBroadcastReceiver,
    contactRepository = contactRepository,
    globalStorage = globalStorage,
    softphoneController = softphoneController,
    callAudioAnalyticsHelper = callAudioAnalyticsHelper,
    registrationToneSwitcher = registrationToneSwitcher,
    phoneParser = phoneParser,
    callNotificationsManager = callNotificationsManager,
    wakeLockManager = wakeLockManager,
    notificationsAvatarRepository = notificationsAvatarRepository,
) {

    private companion object {
        /**
         * Id part of the PhoneAccountHandle; together with the NativeCallConnectionService
         * component it identifies the registered account.
         */
        const val ACCOUNT_HANDLE_ID = "net.intermedia.mobile_callscape.calls"
    }

    override val logger by lazyLogger(AppSoftwareLevel.Domain, AppFeature.User.Calls)

    // A single handle instance is used for registration and for every extras bundle, so the extras
    // always name the account that was registered.
    private val accountHandle by lazy {
        PhoneAccountHandle(
            ComponentName(context, NativeCallConnectionService::class.java),
            ACCOUNT_HANDLE_ID
        )
    }

    // The first access registers the phone account, and that happens only once per instance.
    // Because onCallIntent and startOutgoingCall go through this property, the account is always
    // registered before any call is added or placed.
    private val telecomManager by lazy {
        val telecomManager = (context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager)
        val phoneAccountExtras = Bundle().apply {
            // Asks the system not to log this app's self-managed calls in the device call log.
            putBoolean(PhoneAccount.EXTRA_LOG_SELF_MANAGED_CALLS, false)
        }
        val phoneAccount = PhoneAccount.Builder(accountHandle, context.getString(R.string.app_name))
            .setCapabilities(PhoneAccount.CAPABILITY_SELF_MANAGED)
            .setExtras(phoneAccountExtras)
            .build()

        telecomManager.registerPhoneAccount(phoneAccount)
        telecomManager
    }

    // Extras most recently handed to Telecom, or null after a call has been created or placed.
    // There is only one slot, so a second call added before the first is consumed overwrites it.
    private var cachedExtras: Bundle? = null

    override fun onCallIntent(info: CallInfo, intent: Intent) {
        logger.fatal("Add call to the telecom manager. CiscoGuid / CallSipId: ${info.ciscoGuid} / ${info.sipCallId}")
        // true marks these extras as incoming. If the mapper returns null, nothing is added to
        // Telecom and connectCall is not reached.
        val extras = CallsDataMapper.createTelecomExtras(true, intent, accountHandle)
        if (extras != null) {
            // Filled before Telecom is involved, so the fallback lookups below can already find
            // it.
            cachedExtras = extras
            telecomManager.addNewIncomingCall(accountHandle, extras)
            connectCall(info)
        } else {
            logger.info("Extras were null for incoming call. Skip adding it to the telecom manager.")
        }
    }

    override fun handleIntent(intent: Intent?) {
        // Without the permission the intent is dropped with an info log and super.handleIntent is
        // never called.
        if (context.checkSelfPermission(Manifest.permission.MANAGE_OWN_CALLS) != PackageManager.PERMISSION_GRANTED) {
            logger.info("MANAGE_OWN_CALLS is not granted, call connection service intent can't be processed.")
        } else {
            super.handleIntent(intent)
        }
    }

    override fun startOutgoingCall(intent: Intent) {
        // Both the address and the outgoing extras (flag false) come from the same intent; with
        // null extras no call is placed.
        val uri = CallsDataMapper.getCallAddressFromIntent(intent)
        val extras = CallsDataMapper.createTelecomExtras(false, intent, accountHandle)
        if (extras != null) {
            cachedExtras = extras
            telecomManager.placeCall(uri, extras)
        } else {
            logger.info("Call extras were null for outgoing call!")
        }
    }

    override fun createConnection(
        info: CallInfo,
        callCreationInfo: CallCreationInfo
    ): ICallConnection = NativeConnection(this, info, callCreationInfo, dataMapper)

    override fun createCallCreationInfo(extras: Bundle?): CallCreationInfo? {
        // Tries the Bundle that was passed in first and falls back to cachedExtras. The result is
        // still null if both fail or if the cache was already cleared.
        var callCreationInfo = dataMapper.getCallCreationInfo(extras)
        if (callCreationInfo == null) {
            logger.trace("Call info lost, restoring from cache $cachedExtras", AppFeature.User.Calls)
            callCreationInfo = dataMapper.getCallCreationInfo(cachedExtras)
        }
        return callCreationInfo
    }

    override fun createCallInfo(attachmentInfo: Bundle?): CallInfo? {
        // Same two-step lookup as createCallCreationInfo, using getCallInfo2 on the attachment
        // Bundle and then on the cache.
        var callInfo = dataMapper.getCallInfo2(attachmentInfo)
        if (callInfo == null) {
            logger.trace("Call info lost, restoring from cache $cachedExtras", AppFeature.User.Calls)
            callInfo = dataMapper.getCallInfo2(cachedExtras)
        }
        return callInfo
    }

    override fun isConnectionAllowed(isIncomingConnection: Boolean): Boolean {
        // Incoming connections are always allowed; outgoing ones only when there are no active
        // connections. Example: during one ongoing call, an incoming request returns true and an
        // outgoing request returns false.
        return isIncomingConnection || !connectionRepository.hasActiveConnections()
    }

    override fun onCallCreated(connection: ICallConnection, isIncomingCall: Boolean) {
        super.onCallCreated(connection, isIncomingCall)
        // Cleared after the base handling so that a later call cannot fall back to this call's
        // stale extras.
        cachedExtras = null
    }

    override fun getCallAudioState(audioRoute: Int): CallAudioState? =
        connectionRepository.getAudioStateForCall(audioRoute)

    override fun placeCall(isOutgoing: Boolean, uri: Uri, extras: Bundle) {
        // The base logic runs first, then the notification is cancelled for incoming calls, and
        // the cache is cleared for both directions.
        super.placeCall(isOutgoing, uri, extras)
        // If this is an incoming call, we clear the call related notification
        if (!isOutgoing) {
            notificationsRepository.cancelNotification(3) // the ringing call notification
        }
        cachedExtras = null
    }
}
