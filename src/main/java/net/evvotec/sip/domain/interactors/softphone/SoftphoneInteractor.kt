/*
 * Coordinates the softphone by turning call commands into actions on a background
 * SoftphoneServiceWorker, running SIP registration through configuration pipelines, and reacting
 * to connection and call-state callbacks from ISoftphoneStateManager. bindCallback creates and
 * starts the worker and stores the SIP and service callbacks, and reRegister tears all of them
 * down again. Between those two calls, every worker command goes through withServiceWorker, which
 * drops the command with a warning when no worker exists. Registration work keeps at most one live
 * configuration subscription in registrationSubscription, and a timer in timeoutSubscription calls
 * disconnect when it fires. Per-call statistics sit in a SparseArray, guarded by synchronizing on
 * that array; updateCalls and network callbacks fill it and getCalls drains it.
 */
package net.evvotec.sip.domain.interactors.softphone

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import androidx.work.WorkManager
import java.util.function.Consumer
import java.util.concurrent.TimeUnit
import net.evvotec.sip.broadcast.BaseBroadcastReceiver
import net.evvotec.sip.data.datasource.db.HistoryEntryConsumer
import net.evvotec.sip.data.datasource.sip.SoftphoneServiceWorker
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.data.repository.notifications.NotificationTaskRunner
import net.evvotec.sip.di.application.user.UserSessionManager
import net.evvotec.sip.domain.analytics.SipAnalyticsHelper
import net.evvotec.sip.domain.analytics.call.ICallAnalyticsHelper
import net.evvotec.sip.domain.model.call.CallCreationInfo
import net.evvotec.sip.domain.model.call.CallInfo
import net.evvotec.sip.domain.model.call.CallThroughInfo
import net.evvotec.sip.domain.model.call.mapper.CallsDataMapper
import net.evvotec.sip.domain.model.configuration.ConfigurationNotFoundException
import net.evvotec.sip.domain.model.configuration.SipConfiguration
import net.evvotec.sip.domain.model.sip.SipTransportType
import net.evvotec.sip.domain.model.softphone.ConnectionState
import net.evvotec.sip.domain.model.softphone.SipConnectionState
import net.evvotec.sip.domain.repository.app.IAppStateRepository
import net.evvotec.sip.domain.repository.auth.IAccountRepository
import net.evvotec.sip.domain.repository.configuration.IConfigurationRepository
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository
import net.evvotec.sip.domain.repository.device.INetworkRepository
import net.evvotec.sip.domain.repository.notifications.INotificationsRepository
import net.evvotec.sip.service.CallState
import net.evvotec.sip.service.CallStatistics
import net.evvotec.sip.sip.SipManager
import net.evvotec.sip.ui.mvp.presenters.CallThroughCallback
import net.evvotec.sip.utils.CallSoundManager
import net.evvotec.sip.utils.extensions.ContextExtensions
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sip.utils.extensions.ThrowableExtensions
import net.evvotec.sip.utils.network.INetworkUtils
import net.evvotec.sip.utils.rx.DefaultCompletableSubscriber
import net.evvotec.sip.utils.rx.RxSchedulers
import rx.functions.Action1
import net.evvotec.sip.workers.FcmRegistrationWorker
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.Logger
import net.evvotec.sipdata.utils.log.LoggerFactory
import rx.Completable
import rx.Single
import rx.Subscription
import rx.functions.Action0
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.MultipleAssignmentSubscription

/**
 * Implements the interactor contract and also registers itself with the state manager as its
 * callback. Each dependency is exposed as a public JVM field, so the companion helpers and the
 * handler objects built with `this` can reach them directly.
 */
class SoftphoneInteractor(
    @JvmField val context: Context,
    @JvmField val globalStorage: IGlobalStorage,
    @JvmField val contactRepository: IContactRepository,
    @JvmField val configurationRepository: IConfigurationRepository,
    @JvmField val callsDataMapper: CallsDataMapper,
    @JvmField val accountRepository: IAccountRepository,
    @JvmField val stateManager: ISoftphoneStateManager,
    @JvmField val userSessionManager: UserSessionManager,
    @JvmField val networkUtils: INetworkUtils,
    @JvmField val notificationsRepository: INotificationsRepository,
    @JvmField val appConfigRepository: IAppConfigRepository,
    @JvmField val sipAnalyticsHelper: SipAnalyticsHelper,
    @JvmField val callAnalyticsHelper: ICallAnalyticsHelper,
    @JvmField val appStateRepository: IAppStateRepository,
    @JvmField val workManager: WorkManager,
    @JvmField val networkRepository: INetworkRepository
) : ISoftphoneInteractor, ISoftphoneStateManager.ICallback {

    /**
     * Created lazily in bindCallback and set back to null in reRegister. While it is null, every
     * command sent through withServiceWorker is skipped.
     */
    @JvmField var serviceWorker: SoftphoneServiceWorker? = null
    /**
     * Set in bindCallback and cleared in reRegister. makeCall returns early while this is null.
     */
    @JvmField var sipCallback: SipManager.ICallback? = null
    @JvmField var serviceCallback: ISoftphoneInteractor.IServiceCallback? = null
    /**
     * Holds the one active configuration pipeline. onRegistered, onCallEnded and onCallCancelled
     * each cancel the previous pipeline before storing a new one, and isConnected inspects it.
     */
    @JvmField var registrationSubscription: Subscription? = null
    /**
     * Pending connection timeout. startConnectionTimeout replaces it, and updateCalls and
     * reRegister cancel it. disconnect and onConnectionStateChanged only stop the service when it
     * is null or already unsubscribed.
     */
    @JvmField var timeoutSubscription: Subscription? = null
    /**
     * Set by setHoldState and consumed once by onConnectionStateChanged when a settled
     * DISCONNECTED state arrives while the app is not on the background-stop path.
     */
    @JvmField var reinitRequired = false
    /**
     * Keyed by call id. Every read and write in this class synchronizes on this array itself,
     * because status callbacks, call updates and getCalls may arrive on different threads.
     */
    @JvmField val callStatistics = SparseArray<CallStatistics>()
    @JvmField val logger: Logger = LoggerFactory.createLogger(
        AppSoftwareLevel.Domain,
        AppFeature.User.Calls
    )
    @JvmField val lock: Any = Any()

    /**
     * Static helpers that receive the interactor explicitly, so handler objects can call them with
     * its fields.
     */
    companion object {

        // Falls back to the default configuration when no stored one is found
        @JvmStatic
        fun resumeOnConfigurationNotFound(
            interactor: SoftphoneInteractor,
            error: Throwable
        ): Single<SipConfiguration> {
            return if (error is ConfigurationNotFoundException) {
                interactor.configurationRepository.getDefaultConfiguration()
            } else {
                Single.error(error)
            }
        }

        // Decides configuration.secure from the locally stored transport. A stored TLS transport
        // forces secure to true. With nothing stored, secure is true if SRTP is on or the
        // configuration's own transport string is "TLS", so srtp=false with "TLS" gives true and
        // srtp=false with "UDP" gives false. Any other stored transport leaves secure equal to
        // srtp.
        @JvmStatic
        fun applyTlsSetting(interactor: SoftphoneInteractor, configuration: SipConfiguration) {
            val transportType = interactor.globalStorage.transportType
            // The stored value is copied into the configuration even when it is null.
            configuration.localSipTransport = transportType
            if (transportType == SipTransportType.TLS) {
                configuration.secure = true
            } else if (transportType == null) {
                val isTransportTLS = configuration.sipTransport == "TLS"
                configuration.secure = configuration.srtp || isTransportTLS
            } else {
                configuration.secure = configuration.srtp
            }
        }
    }

    /**
     * Runs for every tracked call under the statistics lock. It increments networkChangeCount once
     * per callback and then exactly one of the three per-network counters.
     */
    override fun onStatusChanged(
        connected: Boolean,
        connectedToWifi: Boolean
    ) {
        synchronized(callStatistics) {
            for (i in 0 until callStatistics.size()) {
                val stats = callStatistics.valueAt(i)
                stats.networkChangeCount++
                when {
                    connected -> stats.wifiCount++
                    connectedToWifi -> stats.mobileCount++
                    else -> stats.offlineCount++
                }
            }
        }
    }

    override fun releaseResources() {
        // Like most call commands below, this only reaches the worker when one exists; otherwise
        // withServiceWorker logs and drops it.
        withServiceWorker(SoftphoneWorkerAction(2))
    }

    override fun endCall(callId: Int) {
        withServiceWorker(SoftphoneCallActionConsumer(callId, 3))
    }

    /**
     * Fire-and-forget: the notification task runs on the io scheduler, the method returns at once,
     * and any error is only logged by DefaultCompletableSubscriber.
     */
    override fun addCall(callInfo: CallInfo) {
        Completable.fromAction(
            NotificationTaskRunner(6, this, callInfo)
        ).subscribeOn(RxSchedulers.io()).subscribe(DefaultCompletableSubscriber(logger))
    }

    override fun hangupCall(callId: Int) {
        // Shares SoftphoneTransferConsumer with sendDtmfCodes; the last argument selects its mode,
        // 0 here and 1 there.
        withServiceWorker(
            SoftphoneTransferConsumer(callId, "#7", 0)
        )
    }

    override fun updateCallState(callId: Int, userAction: Int) {
        // updateCallState, transferCall and createConference all use SoftphoneDtmfConsumer and
        // differ only in its mode argument (1, 2 and 0).
        withServiceWorker(SoftphoneDtmfConsumer(callId, userAction, 1))
    }

    override fun setCallMuted(callId: Int, isMuted: Boolean) {
        withServiceWorker(SoftphoneAudioConsumer(callId, isMuted))
    }

    override fun acceptCall(callId: Int) {
        // Reads the state once so that every check below sees the same snapshot.
        val sipConnectionState = stateManager.sipConnectionState
        val hasNoSecondState = !sipConnectionState.inProgress
        val isSoftphoneConnected = hasNoSecondState &&
            (sipConnectionState.state === ConnectionState.CONNECTED)
        val hasActiveSecondState = sipConnectionState.inProgress
        val isSoftphoneSecondConnected = hasActiveSecondState &&
            (sipConnectionState.targetState === ConnectionState.CONNECTED)
        val callThrough = callId == -4
        // Only a non-negative id on a settled CONNECTED state is forwarded. For example, callId 3
        // with state CONNECTED and no transition in progress reaches the worker, while callId -4
        // always falls through to the code-5 failure below. Each failure path also unregisters.
        // sipCallback must be bound here, or the `!!` calls throw.
        if (isSoftphoneConnected && callId >= 0) {
            withServiceWorker(
                SoftphoneCallActionConsumer(callId, 4)
            )
            return
        }
        if (isSoftphoneSecondConnected || callThrough) {
            sipCallback!!.onCallFailed(5)
            unregister()
        } else {
            sipCallback!!.onCallFailed(7)
            unregister()
        }
    }

    override fun isConnected(): Boolean {
        val subscription = registrationSubscription
        // True only while a registration pipeline is stored and still subscribed, which means its
        // configuration has not been delivered or failed yet.
        val result = subscription != null && !subscription.isUnsubscribed
        if (result) {
            // A pending pipeline is cancelled as a side effect, so a second call right after a
            // true result returns false. onCallStateChanged relies on this to abandon an
            // incomplete registration.
            registrationSubscription?.unsubscribe()
        }
        return result
    }

    fun startConnectionTimeout(timeout: Long, reInit: Boolean) {
        logger.debug("timeout: $timeout; isReInitRequired: $reInit", null)
        // Any earlier timer is cancelled first, so at most one timeout is ever pending.
        RxExtensions.unsubscribeSafely(timeoutSubscription)
        // A timeout of zero or less only cancels the old timer. bindCallback and
        // onConnectionStateChanged pass 0 for exactly this purpose.
        if (timeout > 0) {
            // When the timer fires after `timeout` milliseconds on the computation scheduler, it
            // calls disconnect. Timer errors go to SipConfigurationHandler with code 3.
            timeoutSubscription = Completable.timer(
                timeout,
                TimeUnit.MILLISECONDS,
                Schedulers.computation()
            ).subscribe(
                Action0 { disconnect() },
                Action1 { SipConfigurationHandler(this, 3).accept(it) }
            )
        }
        // Runs whether or not a timer was scheduled, so reInit always reaches the state manager.
        stateManager.setEnabled(reInit)
    }

    fun sendSipSettings(
        sipConfiguration: SipConfiguration?,
        currentSipReInitRequired: Boolean
    ) {
        // Both values travel in one Bundle under the service's extra keys; the configuration may
        // be null.
        val params = Bundle()
        params.putSerializable("net.evvotec.sip.service.EXTRA_SIP_SETTINGS", sipConfiguration)
        params.putSerializable(
            "net.evvotec.sip.service.EXTRA_REINIT_REQUIRED",
            currentSipReInitRequired
        )
        withServiceWorker(SoftphoneBundleConsumer(1, params))
    }

    /**
     * Central gate for worker commands. The action runs synchronously on the caller's thread with
     * a snapshot of the field, so a concurrent reRegister cannot null the worker in the middle of
     * the action.
     */
    fun withServiceWorker(action: Consumer<in SoftphoneServiceWorker>) {
        val worker = serviceWorker
        if (worker != null) {
            action.accept(worker)
        } else {
            logger.warningWithMessage(
                null,
                "SoftphoneServiceWorker is null, maybe it was removed on deinit, then skip action",
                null
            )
        }
    }

    override fun onRegistered() {
        logger.trace("[SoftphoneInteractor.updateLocalPortInSipConfiguration]")
        // Cancels any pipeline still running from onCallEnded, onCallCancelled or an earlier
        // onRegistered, so only the newest configuration result is applied.
        RxExtensions.unsubscribeSafely(registrationSubscription)
        // Flow: fetch the configuration, let handler 7 recover from errors, transform it with
        // handler 8, switch to the main thread, and apply it with handler 9. Any remaining error
        // is passed to the state manager through SoftphoneStateErrorAction with code 2.
        registrationSubscription = configurationRepository.getConfiguration()
            .onErrorResumeNext(SipConfigurationHandler(this, 7) as rx.functions.Func1<Throwable, Single<SipConfiguration>>)
            .map(SipConfigurationHandler(this, 8) as rx.functions.Func1<SipConfiguration, SipConfiguration>)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Action1 { SipConfigurationHandler(this, 9).accept(it) },
                SoftphoneStateErrorAction(stateManager, 2)
            )
    }

    override fun onUnregistered() {
        // Only the stored configuration is cleared. Worker and state are left unchanged.
        configurationRepository.clearConfiguration()
    }

    override fun transferCall(callId: Int, userAction: Int) {
        withServiceWorker(SoftphoneDtmfConsumer(callId, userAction, 2))
    }

    override fun sendDtmfCodes(callId: Int, number: String) {
        // The digits string is passed unchanged to the worker's transfer consumer in mode 1.
        withServiceWorker(
            SoftphoneTransferConsumer(callId, number, 1)
        )
    }

    override fun getConnectionState(): SipConnectionState {
        return stateManager.sipConnectionState
    }

    override fun disconnect() {
        logger.trace("[SoftphoneInteractor.disconnect]")
        // Does nothing while a connection timeout is pending. If the state is not yet
        // DISCONNECTED, the state manager is asked to disconnect. If it is already disconnected
        // and the app is in the background, the service callback is asked to stop.
        if (RxExtensions.isNullOrUnsubscribed(timeoutSubscription)) {
            if (stateManager.sipConnectionState.state !== ConnectionState.DISCONNECTED) {
                stateManager.disconnect()
            } else if (appStateRepository.getAppState().isInBackground() &&
                RxExtensions.isNullOrUnsubscribed(timeoutSubscription)
            ) {
                serviceCallback?.stop()
            }
        }
    }

    override fun getCurrentUserId(): Single<String> =
        RxExtensions.toV1Single(contactRepository.getOrRequestCurrentUserJid())

    override fun declineCall(callId: Int) {
        withServiceWorker(
            SoftphoneCallActionConsumer(callId, 1)
        )
    }

    override fun onCallEnded() {
        logger.trace("[SoftphoneInteractor.reinit]")
        // Same pipeline shape as onRegistered, but it prefers the cached configuration, uses
        // handler codes 0 to 2, and reports errors with code 0.
        RxExtensions.unsubscribeSafely(registrationSubscription)
        val configuration =
            if (configurationRepository.hasCachedConfiguration())
                configurationRepository.getCachedConfiguration()
            else
                configurationRepository.loadConfiguration()
        registrationSubscription = configuration
            .onErrorResumeNext(SipConfigurationHandler(this, 0) as rx.functions.Func1<Throwable, Single<SipConfiguration>>)
            .map(SipConfigurationHandler(this, 1) as rx.functions.Func1<SipConfiguration, SipConfiguration>)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Action1 { SipConfigurationHandler(this, 2).accept(it) },
                SoftphoneStateErrorAction(stateManager, 0)
            )
    }

    override fun onCallStateChanged(holdActionState: Int) {
        val logger = logger
        logger.trace("[SoftphoneInteractor.unregister]")
        // A sound is played only while the state manager reports a positive session state.
        if (stateManager.sessionState > 0) {
            CallSoundManager.playSound(2)
        }
        // A true result has already cancelled the pending registration, so only the state manager
        // needs to learn about the unregistration. Otherwise the worker receives the call action
        // with code 0 and the given argument.
        if (isConnected()) {
            logger.info("It wasn't completely registered. Subscription was cancelled.", null)
            stateManager.onUnregistered()
        } else {
            logger.info("Registration was started. Unregister in worker.", null)
            withServiceWorker(
                SoftphoneCallActionConsumer(holdActionState, 0)
            )
        }
    }

    override fun onError(error: Throwable) {
        // Only unauthorized or PBX-disabled errors are handled; every other error is ignored here.
        if (ThrowableExtensions.isUnauthorized(error) || ThrowableExtensions.isPbxDisabled(error)) {
            logger.errorWithMessage(error, "Unauthorized or PbxDisabledError received", null)
            notificationsRepository.clearAllNotificationsAsync()
            // The callback is read before reRegister, because reRegister sets serviceCallback to
            // null; the saved reference still receives onAuthError afterwards.
            val callback = serviceCallback
            reRegister()
            callback?.onAuthError()
        }
    }

    override fun unregister() {
        withServiceWorker(SoftphoneWorkerAction(0))
    }

    override fun setHoldState(
        callId: Int,
        requireUpdateSipSettings: Boolean,
        requireDropCalls: Boolean
    ) {
        logger.debug(
            "requireUpdateSipSettings:$requireUpdateSipSettings\ndropCalls:$requireDropCalls",
            null
        )
        // Marks the settings outdated so the next configuration load does not reuse them.
        if (requireUpdateSipSettings) {
            configurationRepository.markSettingsOutdated()
        }
        // The flag makes onConnectionStateChanged restart the connection with reInit once the
        // disconnect below settles.
        reinitRequired = true
        if (requireDropCalls) {
            // Call status is handed to the state manager before disconnecting, and only when
            // dropping calls was requested.
            stateManager.setCallStatus(callId)
        }
        stateManager.disconnect()
    }

    override fun dropFromConference(callId: Int) {
        withServiceWorker(SoftphoneCallActionConsumer(callId, 2))
    }

    override fun connect() {
        // The only effect is a broadcast asking for a dialog to be shown; no worker or state call
        // is made.
        BaseBroadcastReceiver.sendBroadcast(
            context,
            Intent("net.evvotec.sip.broadcast.action_need_to_show_dialog")
        )
    }

    override fun makeCall(bundle: Bundle) {
        logger.debug(
            bundle,
            null
        )
        // Calls are ignored until bindCallback has stored a SIP callback.
        if (sipCallback == null) {
            return
        }
        val connectionState = stateManager.sipConnectionState
        // Branches are tried in order. A settled CONNECTED state sends the bundle to the worker. A
        // transition toward CONNECTED fails with code 5. Available network fails with 1, and no
        // network fails with 2. Every failure also unregisters.
        when {
            !connectionState.inProgress &&
                connectionState.state === ConnectionState.CONNECTED -> {
                withServiceWorker(SoftphoneBundleConsumer(0, bundle))
            }

            connectionState.inProgress &&
                connectionState.targetState === ConnectionState.CONNECTED -> {
                sipCallback!!.onCallFailed(5)
                unregister()
            }

            networkUtils.isNetworkAvailable() -> {
                sipCallback!!.onCallFailed(1)
                unregister()
            }

            else -> {
                sipCallback!!.onCallFailed(2)
                unregister()
            }
        }
    }

    override fun onCallStarted() {
        logger.trace("[SoftphoneInteractor.reregister]")
        // Forwards worker action code 1 under the reregister log tag.
        withServiceWorker(SoftphoneWorkerAction(1))
    }

    override fun getCalls(): ArrayList<CallStatistics> {
        val result = ArrayList<CallStatistics>()
        // Calls with id -1 are left out of the result, but the whole array is cleared. Each
        // statistics object is therefore returned at most once, and later lookups create fresh
        // entries.
        synchronized(callStatistics) {
            for (i in 0 until callStatistics.size()) {
                val stats = callStatistics.valueAt(i)
                if (stats.callId != -1L) {
                    result.add(stats)
                }
            }
            callStatistics.clear()
        }
        return result
    }

    override fun createConference(firstCall: Int, secondCall: Int) {
        withServiceWorker(SoftphoneDtmfConsumer(firstCall, secondCall, 0))
    }

    override fun onCallCancelled() {
        logger.trace("[SoftphoneInteractor.register]")
        RxExtensions.unsubscribeSafely(registrationSubscription)
        val configuration =
            if (configurationRepository.hasCachedConfiguration()) {
                configurationRepository.getCachedConfiguration()
            } else {
                configurationRepository.loadConfiguration()
            }
        registrationSubscription = configuration
            .onErrorResumeNext(SipConfigurationHandler(this, 4) as rx.functions.Func1<Throwable, Single<SipConfiguration>>)
            .map(SipConfigurationHandler(this, 5) as rx.functions.Func1<SipConfiguration, SipConfiguration>)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Action1 { SipConfigurationHandler(this, 6).accept(it) },
                SoftphoneStateErrorAction(stateManager, 1)
            )
    }

    override fun scheduleTimeout(timeoutInMs: Long) {
        startConnectionTimeout(timeoutInMs, false)
    }

    override fun isCallOnHold(callId: Int): Boolean {
        var result = false
        val worker = serviceWorker
        if (worker != null) {
            // Asks the worker's SIP service directly and returns its answer. Without a worker, the
            // fallback result is false.
            result = worker.sipManager.sipService.isCallMuted(callId)
        } else {
            logger.warningWithMessage(
                null,
                "SoftphoneServiceWorker is null, maybe it was removed on deinit," +
                    " then skip action and return fallback value.",
                null
            )
        }
        return result
    }

    override fun makeCallThrough(fromCall: CallThroughInfo, toCall: CallThroughCallback) {
        // The call-through request and its callback are handed to the worker as a
        // HistoryEntryConsumer with mode 1.
        withServiceWorker(
            HistoryEntryConsumer(1, fromCall, toCall)
        )
    }

    override fun onCallStateChanged(callState: CallState, streamingCallId: CallCreationInfo) {
        logger.trace("[SoftphoneInteractor.notifyNewIncomingCall]")
        // The mapper builds the intent's target, and the incoming-call action and mapped call
        // bundle are added before the service is started through the safe-start extension.
        val intent: Intent = callsDataMapper.createConnectionServiceIntent(context)
        intent.action = "net.evvotec.sip.call.incoming"
        intent.putExtras(
            CallsDataMapper.toCallBundle(
                CallsDataMapper.toCallInfo(callState), streamingCallId
            )
        )
        with(ContextExtensions) { context.startServiceSafely(intent, appConfigRepository) }
    }

    override fun bindCallback(
        callback: SipManager.ICallback,
        serviceCallback: ISoftphoneInteractor.IServiceCallback
    ) {
        logger.trace("[SoftphoneInteractor.initSip]")
        // The worker is created only once per bind cycle and is reused on later binds until
        // reRegister discards it.
        if (serviceWorker == null) {
            serviceWorker = SoftphoneServiceWorker(
                context,
                userSessionManager,
                networkUtils,
                sipAnalyticsHelper,
                callAnalyticsHelper
            )
        }
        val worker = serviceWorker
        // The worker is started only if its thread is not already alive, so a repeated bind does
        // not start it twice.
        if (worker != null && !worker.isAlive) {
            worker.startWorker(callback)
        }
        stateManager.registerCallback(this)
        // A zero timeout cancels any pending timer and passes reInit=false to the state manager.
        startConnectionTimeout(0.toLong(), false)
        // The callbacks are stored last, after the worker is started and this interactor is
        // registered.
        sipCallback = callback
        this.serviceCallback = serviceCallback
    }

    override fun reRegister() {
        logger.info("Deinit sip", null)
        // Teardown order: cancel the timer, force-stop the connection service, reset the state
        // manager, drop both callbacks, then quit and discard the worker. After this, worker
        // commands are skipped until the next bindCallback.
        timeoutSubscription?.unsubscribe()
        timeoutSubscription = null
        val intent = callsDataMapper.createConnectionServiceIntent(context)
        intent.action = "net.evvotec.sip.call.action.force_stop"
        context.stopService(intent)
        stateManager.resetState()
        serviceCallback = null
        sipCallback = null
        serviceWorker?.quit()
        serviceWorker = null
    }

    override fun updateCalls(changed: ArrayList<CallState>) {
        var currentCalls = 0
        // States 0, 3, 4 and 5 count as current calls. For example, states [0, 1, 3] give 2.
        for (callState in changed) {
            when (callState.state) {
                0, 3, 4, 5 -> ++currentCalls
            }
        }
        // Any current call cancels the connection timeout so that the timer does not disconnect a
        // live call.
        if (currentCalls > 0) {
            logger.debug("Clear connection timeout timer, because we have active calls.", null)
            RxExtensions.unsubscribeSafely(timeoutSubscription)
        }
        // The sync time is updated only when no calls remain and the session state is positive.
        if (currentCalls == 0 && stateManager.sessionState > 0) {
            globalStorage.setLastSyncTime(System.currentTimeMillis())
        }
        // The state manager receives the count, not the call list.
        stateManager.setCallState(currentCalls)
        for (callState in changed) {
            val stats = getCallStatistics(callState.callId)
            // The call's ids label its statistics: the rating of the call is sent under them.
            callState.ciscoGuid?.let { stats.primaryLabel = it }
            // A missing id leaves any earlier label in place.
            callState.sipCallId?.let { stats.secondaryLabel = it }
            val incoming = stats.incoming
            val state = callState.state
            // Once a call is marked incoming it stays incoming; states 0 and 5 set the flag.
            stats.incoming = incoming || state == 0 || state == 5
            // A start time is recorded only at the first state 0 and an end time only at the first
            // state 1. The value -1 marks a time that has not been set.
            if (state == 0 && stats.startTime == -1L) {
                stats.startTime = System.currentTimeMillis()
            }
            if (state == 1 && stats.endTime == -1L) {
                stats.endTime = System.currentTimeMillis()
            }
        }
    }

    override fun getCallStatistics(callId: Int): CallStatistics {
        synchronized(callStatistics) {
            // Entries are created lazily. The network type and connectivity are captured once,
            // when the call is first seen.
            var stats = callStatistics[callId]
            if (stats == null) {
                stats = CallStatistics(
                    callId.toLong(),
                    networkRepository.readNetworkStatus().isWiFi,
                    networkRepository.isConnected()
                )
                callStatistics.append(callId, stats)
            }
            return stats
        }
    }

    override fun onConnectionStateChanged(sipConnectionState: SipConnectionState) {
        logger.info(
            "Connection state changed: " + sipConnectionState.state,
            null
        )
        // Only a settled state is acted on, meaning the current state equals the target and no
        // transition is in progress.
        if (sipConnectionState.state === sipConnectionState.targetState &&
            !sipConnectionState.inProgress
        ) {
            when (sipConnectionState.state) {
                // Each settled connection schedules the FCM registration worker.
                ConnectionState.CONNECTED -> FcmRegistrationWorker.schedule(workManager)
                ConnectionState.DISCONNECTED -> {
                    CallSoundManager.stopAllSounds()
                    // In the background with no pending timeout, the service is stopped. Otherwise
                    // a pending reinit from setHoldState is cleared and the connection is
                    // restarted with reInit=true.
                    if (appStateRepository.getAppState().isInBackground() &&
                        RxExtensions.isNullOrUnsubscribed(timeoutSubscription)
                    ) {
                        serviceCallback?.stop()
                    } else if (reinitRequired) {
                        reinitRequired = false
                        startConnectionTimeout(0, true)
                    }
                }

                else -> {}
            }
        }
    }

    /** Held while a call is declined on all of the user's devices, so declines run one at a time. */
    @JvmField
    val declineLock = Any()

    /** Has the SIP service decline the call on all of the user's devices (the worker's message 20). */
    fun executeOnSipService(data: RejectCallData) {
        // Without a worker, the decline is skipped like every other worker command.
        withServiceWorker { worker ->
            worker.sendBundleMessage(20, Bundle().apply {
                // The session id is sent as an int; the other four fields are sent as strings and
                // may be null.
                putInt("call_id", data.sessionId)
                putString("sip_proxy", data.sipProxy)
                putString("caller_display_name", data.callerDisplayName)
                putString("user_extension_number", data.userExtensionNumber)
                putString("callee", data.callee)
            })
        }
    }
}
