package net.evvotec.sip.domain.interactors.messaging

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.internal.operators.observable.ObservableFlatMapCompletableCompletable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import net.evvotec.sip.data.model.messaging.mapper.DbMessageDataMapper
import net.evvotec.sip.domain.model.configuration.MessagingConfiguration
import net.evvotec.sip.domain.model.messaging.MessageReaction
import net.evvotec.sip.domain.model.messaging.ConnectionStatus
import net.evvotec.sip.domain.model.rest.RestApiUnexpectedResponse
import net.evvotec.sip.domain.repository.auth.IAccountRepository
import net.evvotec.sip.domain.repository.configuration.IConfigurationRepository
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.messaging.IChatChunksRepositoryProxy
import net.evvotec.sip.domain.repository.messaging.IChatMarkAsUnreadSignRepository
import net.evvotec.sip.domain.repository.messaging.IChatMuteStatusRepository
import net.evvotec.sip.domain.repository.messaging.IChatRepository
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import net.evvotec.sip.domain.repository.messaging.IPresenceRepository
import net.evvotec.sip.domain.repository.notifications.INotificationsRepository
import net.evvotec.sip.domain.repository.settings.ISystemSettingsRepository
import net.evvotec.sip.domain.repository.settings.silentmode.ISilentModeRepository
import net.evvotec.sip.domain.usecase.GetSingleContactByJidUseCase
import net.evvotec.sip.domain.usecase.ProcessChatDeletedEventUseCase
import net.evvotec.sip.domain.usecase.ShowMessageNotificationUseCase
import net.evvotec.sip.ui.service.messaging.ResendMessagesWorker
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sip.utils.log.LogHelper
import net.evvotec.sip.utils.rx.DefaultCompletableSubscriber
import net.evvotec.sip.utils.rx.DefaultObserver
import net.evvotec.sip.utils.rx.DefaultSubscriber
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sip.utils.rx.RxSchedulers
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.Logger
import net.evvotec.sipdata.utils.log.LoggerFactory
import org.json.JSONException
import rx.Completable
import rx.Emitter
import rx.Single
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.internal.operators.OnSubscribeFlatMapCompletable
import rx.internal.util.UtilityFunctions
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import rx.subscriptions.MultipleAssignmentSubscription

public open class MessagingDispatcherInteractor : IMessagingDispatcherInteractor {
    @JvmField
    var needsResend = false

    @JvmField
    var connectionStatusSubscription: Subscription? = null

    @JvmField
    var supplierEventsSubscription: Subscription? = null

    @JvmField
    var primaryEventsObserver: CallbackCompletableObserver? = null

    @JvmField
    var secondaryEventsObserver: CallbackCompletableObserver? = null

    @JvmField
    var incomingMessagesObserver: CallbackCompletableObserver? = null

    @JvmField
    var chatEventsObserver: CallbackCompletableObserver? = null

    @JvmField
    var outgoingMessagesObserver: CallbackCompletableObserver? = null

    @JvmField
    var messageStateChangesObserver: CallbackCompletableObserver? = null

    @JvmField
    var chatDeletedEventsObserver: CallbackCompletableObserver? = null

    @JvmField
    var serverEventsSubscription: Subscription? = null

    @JvmField
    var syncEventsSubscription: Subscription? = null

    @JvmField
    var presenceUpdateConsumer: PresenceUpdateConsumer? = null

    @JvmField
    var presenceDurationUpdateConsumer: PresenceDurationUpdateConsumer? = null

    @JvmField
    val subscriptions: CompositeSubscription

    /**
     * This counter is shared by every ConnectionStatusObserver and limits refresh and settings
     * retries to three in a row.
     */
    @JvmField
    var retryCount = 0

    /**
     * All entries are disposed and the map is cleared in closeMessaging.
     */
    @JvmField
    val disposables: ConcurrentHashMap<Any, Disposable>

    @JvmField
    val priorityWorker: Scheduler.Worker

    @JvmField
    val semaphore: Semaphore

    @JvmField
    val accountRepository: IAccountRepository

    @JvmField
    val configurationRepository: IConfigurationRepository

    @JvmField
    val messagingRepository: IMessagingRepository

    @JvmField
    val messagingEventsSupplier: IMessagingEventsSupplier

    @JvmField
    val presenceRepository: IPresenceRepository

    @JvmField
    val chatRepository: IChatRepository

    @JvmField
    val chatChunksRepositoryProxy: IChatChunksRepositoryProxy

    @JvmField
    val notificationsRepository: INotificationsRepository

    @JvmField
    val contactRepository: IContactRepository

    @JvmField
    val systemSettingsRepository: ISystemSettingsRepository

    @JvmField
    val silentModeRepository: ISilentModeRepository

    @JvmField
    val logger: Logger

    @JvmField
    val logHelper: LogHelper

    @JvmField
    val chatMuteStatusRepository: IChatMuteStatusRepository

    @JvmField
    val chatMarkAsUnreadSignRepository: IChatMarkAsUnreadSignRepository

    @JvmField
    val dbMessageDataMapper: DbMessageDataMapper

    @JvmField
    val showMessageNotificationUseCase: ShowMessageNotificationUseCase

    @JvmField
    val getSingleContactByJidUseCase: GetSingleContactByJidUseCase

    @JvmField
    val processChatDeletedEventUseCase: ProcessChatDeletedEventUseCase

    @JvmField
    val workManager: WorkManager

    public constructor(
        configurationRepository: IConfigurationRepository,
        messagingRepository: IMessagingRepository,
        messagingEventsSupplier: IMessagingEventsSupplier,
        presenceRepository: IPresenceRepository,
        chatRepository: IChatRepository,
        chatChunksRepositoryProxy: IChatChunksRepositoryProxy,
        notificationsRepository: INotificationsRepository,
        contactRepository: IContactRepository,
        accountRepository: IAccountRepository,
        systemSettingsRepository: ISystemSettingsRepository,
        silentModeRepository: ISilentModeRepository,
        chatMuteStatusRepository: IChatMuteStatusRepository,
        chatMarkAsUnreadSignRepository: IChatMarkAsUnreadSignRepository,
        dbMessageDataMapper: DbMessageDataMapper,
        showMessageNotificationUseCase: ShowMessageNotificationUseCase,
        getSingleContactByJidUseCase: GetSingleContactByJidUseCase,
        processChatDeletedEventUseCase: ProcessChatDeletedEventUseCase,
        workManager: WorkManager
    ) {
        this.subscriptions = CompositeSubscription()
        this.disposables = ConcurrentHashMap()
        priorityWorker = Rx2Schedulers.priorityWorksScheduler.createWorker()
        semaphore = Semaphore(1)
        this.accountRepository = accountRepository
        this.configurationRepository = configurationRepository
        this.messagingRepository = messagingRepository
        this.messagingEventsSupplier = messagingEventsSupplier
        this.presenceRepository = presenceRepository
        this.chatRepository = chatRepository
        this.chatChunksRepositoryProxy = chatChunksRepositoryProxy
        this.notificationsRepository = notificationsRepository
        this.contactRepository = contactRepository
        this.systemSettingsRepository = systemSettingsRepository
        this.silentModeRepository = silentModeRepository
        logger = LoggerFactory.getLogger(
            AppSoftwareLevel.Domain,
            AppFeature.User.Messaging
        )
        logHelper = LogHelper(logger)
        this.chatMuteStatusRepository = chatMuteStatusRepository
        this.chatMarkAsUnreadSignRepository = chatMarkAsUnreadSignRepository
        this.dbMessageDataMapper = dbMessageDataMapper
        this.showMessageNotificationUseCase = showMessageNotificationUseCase
        this.getSingleContactByJidUseCase = getSingleContactByJidUseCase
        this.processChatDeletedEventUseCase = processChatDeletedEventUseCase
        this.workManager = workManager
    }

    final override fun init() {
        logger.info("[MessagingDispatcherInteractor.init]")
        // This uses the same unique work name that closeMessaging uses to schedule the resend
        // worker.
        workManager.a("resendMessages")
        // Every stream in init is subscribed only when its holder is null or already disposed or
        // unsubscribed, so calling init again does not add duplicate subscribers.
        if (RxExtensions.isNullOrUnsubscribed(supplierEventsSubscription)) {
            val backpressureMode: Emitter.BackpressureMode =
                Emitter.BackpressureMode.BUFFER
            supplierEventsSubscription = RxExtensions.toV1Observable(
                messagingEventsSupplier.observeEvents(),
                backpressureMode
            )
                .i(v0(this, 1))
                .j(v0(this, 2))
                .y(RxSchedulers.workScheduler())
                .u(
                    DefaultObserver(logger)
                )
        }
        if (RxExtensions.isNullOrDisposed(primaryEventsObserver)) {
            val completable = ObservableFlatMapCompletableCompletable(
                messagingEventsSupplier.observePrimaryEvents(),
                s0(this, 2),
                false
            )
            val observer = CallbackCompletableObserver(
                v_2(5),
                v0(this, 4)
            )
            completable.b(observer)
            primaryEventsObserver = observer
        }
        if (RxExtensions.isNullOrDisposed(secondaryEventsObserver)) {
            val completable = ObservableFlatMapCompletableCompletable(
                messagingEventsSupplier.observeSecondaryEvents(),
                s0(this, 4),
                false
            )
            val observer = CallbackCompletableObserver(
                v_2(7),
                v0(this, 6)
            )
            completable.b(observer)
            secondaryEventsObserver = observer
        }
        if (RxExtensions.isNullOrDisposed(incomingMessagesObserver)) {
            val completable: io.reactivex.Completable = ObservableFlatMapCompletableCompletable(
                messagingRepository.observeIncomingMessages(),
                s0(this, 3),
                false
            ).w(
                Rx2Schedulers.workScheduler()
            )
            val observer = CallbackCompletableObserver(
                v_2(6),
                v0(this, 5)
            )
            completable.b(observer)
            incomingMessagesObserver = observer
        }
        if (RxExtensions.isNullOrDisposed(chatEventsObserver)) {
            val completable: io.reactivex.Completable = ObservableFlatMapCompletableCompletable(
                messagingRepository.observeChatEvents(),
                t_2(chatRepository, 4),
                false
            )
                .w(Rx2Schedulers.workScheduler())
            val observer = CallbackCompletableObserver(
                v_2(3),
                v0(this, 2)
            )
            completable.b(observer)
            chatEventsObserver = observer
        }
        if (RxExtensions.isNullOrDisposed(outgoingMessagesObserver)) {
            val completable: io.reactivex.Completable = ObservableFlatMapCompletableCompletable(
                messagingRepository.observeOutgoingMessages(),
                s0(this, 1),
                false
            )
                .w(Rx2Schedulers.workScheduler())
            val observer = CallbackCompletableObserver(
                v_2(2),
                v0(this, 1)
            )
            completable.b(observer)
            outgoingMessagesObserver = observer
        }
        if (RxExtensions.isNullOrDisposed(messageStateChangesObserver)) {
            val completable = ObservableFlatMapCompletableCompletable(
                messagingRepository.observeMessageStateChanges(),
                s0(this, 0),
                false
            )
            val observer = CallbackCompletableObserver(
                v_2(1),
                v0(this, 0)
            )
            completable.b(observer)
            messageStateChangesObserver = observer
        }
        if (RxExtensions.isNullOrDisposed(chatDeletedEventsObserver)) {
            val completable = ObservableFlatMapCompletableCompletable(
                messagingRepository.observeChatDeletedEvents(),
                t_2(processChatDeletedEventUseCase, 5),
                false
            )
            val observer = CallbackCompletableObserver(
                v_2(4),
                v0(this, 3)
            )
            completable.b(observer)
            chatDeletedEventsObserver = observer
        }
        if (RxExtensions.isNullOrUnsubscribed(serverEventsSubscription)) {
            val repository: IMessagingRepository = messagingRepository
            val backpressureMode: Emitter.BackpressureMode =
                Emitter.BackpressureMode.BUFFER
            serverEventsSubscription = RxExtensions.toV1Observable(
                repository.observeServerEvents(),
                backpressureMode
            ).j(v0(this, 3)).u(
                DefaultObserver(logger)
            )
        }
        if (RxExtensions.isNullOrUnsubscribed(syncEventsSubscription)) {
            val repository: IMessagingRepository = messagingRepository
            val backpressureMode: Emitter.BackpressureMode =
                Emitter.BackpressureMode.BUFFER
            syncEventsSubscription = RxExtensions.toV1Observable(
                repository.observeSyncEvents(),
                backpressureMode
            ).j(v0(this, 0)).u(
                DefaultObserver(logger)
            )
        }
    }

    final override fun performMessagingAction() {
        Completable.p(m0_2(messagingRepository, 1)).w(RxSchedulers.workScheduler()).s(UtilityFunctions.a()).v(
            DefaultCompletableSubscriber(logger)
        )
    }

    final override fun closeMessaging() {
        logger.info("[MessagingDispatcherInteractor.closeMessaging]")
        // Messaging is stopped before the event streams are disposed below.
        stopMessaging(false)
        RxExtensions.unsubscribeSafely(supplierEventsSubscription)
        RxExtensions.disposeSafely(secondaryEventsObserver)
        RxExtensions.disposeSafely(primaryEventsObserver)
        RxExtensions.disposeSafely(incomingMessagesObserver)
        RxExtensions.disposeSafely(chatEventsObserver)
        RxExtensions.disposeSafely(outgoingMessagesObserver)
        RxExtensions.disposeSafely(chatDeletedEventsObserver)
        RxExtensions.unsubscribeSafely(serverEventsSubscription)
        RxExtensions.disposeSafely(messageStateChangesObserver)
        RxExtensions.disposeSafely(presenceUpdateConsumer)
        RxExtensions.disposeSafely(presenceDurationUpdateConsumer)
        // Every entry is disposed before the map is cleared, so no disposable is lost between the
        // two steps.
        for (disposable in disposables.values) {
            RxExtensions.disposeSafely(disposable)
        }
        disposables.clear()
        // The resend worker is only scheduled when needsResend is set; otherwise closing ends
        // here.
        if (!needsResend) {
            return
        }
        // Schedule resending of pending messages once the network is available again
        val existingWorkPolicy: ExistingWorkPolicy = ExistingWorkPolicy.REPLACE
        val requestBuilder = OneTimeWorkRequest.Builder(
            ResendMessagesWorker::class.java
        )
        val constraintsBuilder = Constraints.Builder()
        constraintsBuilder.a = NetworkType.CONNECTED
        workManager.d(
            "resendMessages",
            existingWorkPolicy,
            requestBuilder
                .setConstraints(
                    Constraints(constraintsBuilder)
                )
                .d(
                    10000L,
                    TimeUnit.MILLISECONDS
                )
                .a()
        )
    }

    final override fun hasAccount(): Boolean {
        return accountRepository.getAccount() != null
    }

    final override fun stopMessaging(force: Boolean) {
        logger.info("[MessagingDispatcherInteractor.stopMessaging]")
        // The subscription is read now, before the task is queued, so the stop task acts on the
        // subscription current at call time even if MessagingConfigurationSubscriber replaces the
        // field before the task runs.
        val subscription: Subscription? = connectionStatusSubscription
        // Start and stop tasks go to the same Scheduler.Worker, which runs its tasks one after
        // another and never in parallel, so they cannot overlap.
        priorityWorker.schedule(w0(this, force, subscription))
    }

    final override fun startMessaging() {
        logger.info("[MessagingDispatcherInteractor.startMessaging]")
        // Starting again restores the full retry budget before the start task runs.
        retryCount = 0
        priorityWorker.schedule(x0(this))
    }

    fun getMessagingSettings(isSettingsCleaned: Boolean) {
        logger.debug("[isSettingsCleaned:$isSettingsCleaned]", null)
        val single: Single<MessagingConfiguration>
        // Right after clearing, the configuration comes from fetchMessagingConfiguration;
        // otherwise it comes from getMessagingConfiguration.
        if (isSettingsCleaned) {
            single = configurationRepository.fetchMessagingConfiguration()
        } else {
            single = configurationRepository.getMessagingConfiguration()
        }
        // Measures how long loading the settings takes
        val timeRef = Ref.LongRef()
        val timingTransformer = net.evvotec.sip.utils.log.b(
            timeRef,
            logHelper,
            "MessagingDispatcherInteractor.getMessagingSettings()",
            1
        )
        val subscription: Subscription = (timingTransformer.c(single) as Single<MessagingConfiguration>)
            .o(
                MessagingConfigurationSubscriber(isSettingsCleaned)
            )
        // The subscription is kept in subscriptions rather than in a field, so several loads can
        // be tracked at once.
        subscriptions.a(subscription)
    }

    /**
     * Completion of clearing leads to a fresh load with isSettingsCleaned = true. That load then
     * builds a ConnectionStatusObserver with refreshAllowed = false.
     */
    open inner class ClearSettingsSubscriber(logger: ILogger) :
        DefaultCompletableSubscriberWithSavingSubscription(logger) {

        final override fun onComplete() {
            getMessagingSettings(true)
        }
    }

    open inner class ConnectionStatusObserver(@JvmField var refreshAllowed: Boolean) :
        DefaultObserver<ConnectionStatus>(logger) {

        @JvmField
        var syncSubscription: MultipleAssignmentSubscription? = null

        @JvmField
        var isPresenceActive = false

        final override fun onStreamCompleted() {
            logger.info("[ConnectionStatusObserver.onCompleted]")
        }

        /**
         * isPresenceActive makes presence publish only once per connection. Branches 4, 5 and 6
         * clear it again.
         */
        fun onConnected() {
            if (!isPresenceActive) {
                isPresenceActive = true
                presenceRepository.publishPresence().k(v0(
                    this@MessagingDispatcherInteractor,
                    4
                )).h(j0.a_2(
                    presenceRepository,
                    7
                ))
                    .v(
                        DefaultCompletableSubscriber(logger)
                    )
            }
            // A successful connection restores the full budget of three retries.
            retryCount = 0
            // Any sync still running from an earlier connection is cancelled, so at most one sync
            // chain is held in syncSubscription.
            RxExtensions.unsubscribeSafely(syncSubscription)
            val chunksCompletable: io.reactivex.Completable = chatChunksRepositoryProxy.syncChatChunks()
            val syncCompletable: Completable = RxExtensions.toV1Completable(
                chunksCompletable.e(messagingRepository.prepareSync())
            )
            val actionCompletable: Completable = Completable.p(f1(this, 0))
            val chats = RxExtensions.toV1Single(chatRepository.getAllChats(contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty())).i(j1(12))
            val chatHandler = e1(this, 1)
            val subscription: MultipleAssignmentSubscription = syncCompletable
                .a(
                    actionCompletable.a(
                        rx.Observable.C(
                            OnSubscribeFlatMapCompletable(chats, chatHandler, true)
                        ).z().m(e1(this, 2))
                            .k(e1(this, 3))
                            .n(f1(this, 1))
                    ).m(e1(this, 4))
                )
                .a(
                    RxExtensions.toV1Single(messagingRepository.getUnsentMessages()).h(e1(this, 5))
                        .m(e1(this, 6))
                )
                .w(RxSchedulers.workScheduler())
                .u(d1(), e1(this, 0))
            syncSubscription = subscription
            // The subscription is kept both here, so the next connection or a disconnect can
            // cancel it, and in subscriptions.
            subscriptions.a(subscription)
        }

        final override fun onError(th: Throwable) {
            logger.error(th, null)
        }

        final override fun onNext(status: ConnectionStatus) {
            logger.debug("[status:" + status.state + ", retry:" + retryCount + "]", null)
            // The branches match on the ordinal of status.state, not on named constants, so adding
            // or reordering constants in that enum silently changes which branch runs.
            when (status.state.ordinal) {
                0 -> {
                    if (!isPresenceActive) {
                        isPresenceActive = true
                        presenceRepository.publishPresence().k(v0(
                            this@MessagingDispatcherInteractor,
                            4
                        ))
                            .h(j0.a_2(
                                presenceRepository,
                                7
                            ))
                            .v(
                                DefaultCompletableSubscriber(logger)
                            )
                    }
                }
                2 -> {
                    onConnected()
                }
                // States 7, 8 and 10 share the single outer retryCount, so they draw on one budget
                // of three. For example, one 7 followed by two 8s reaches 3, and any further 7 or
                // 8 is ignored until onConnected, startMessaging or branch 10 resets the counter.
                7 -> {
                    // refreshAllowed is false for an observer created after settings were cleared
                    // (see ClearSettingsSubscriber). This stops a refresh from triggering another
                    // refresh until state 1 sets it to true.
                    if (!refreshAllowed || retryCount >= 3) return
                    refreshMessagingSettings(this@MessagingDispatcherInteractor, false)
                    retryCount++
                }
                8 -> {
                    if (retryCount >= 3) return
                    getMessagingSettings(false)
                    retryCount++
                }
                // Authentication re-enables refreshes for this observer and notifies the
                // repository before the shared connect handling runs.
                1 -> {
                    refreshAllowed = true
                    messagingRepository.onAuthenticated()
                    onConnected()
                }
                // Presence is withdrawn only if it was published. The running sync is cancelled
                // even when this branch returns early.
                4, 5, 6 -> {
                    if (!isPresenceActive) return
                    isPresenceActive = false
                    val presenceRepo: IPresenceRepository = presenceRepository
                    presenceRepo.unpublishPresence()
                        .h(v0(this@MessagingDispatcherInteractor, 5))
                        .a(presenceRepo.resetPresences(true))
                        .v(
                            DefaultCompletableSubscriber(logger)
                        )
                    RxExtensions.unsubscribeSafely(syncSubscription)
                }
                // Unlike 7 and 8, this state never stops retrying; it alternates between three
                // plain refreshes and one forced refresh.
                10 -> {
                    // After three retries the settings are refreshed with a delay and counting starts over
                    if (retryCount >= 3) {
                        retryCount = 0
                        refreshMessagingSettings(this@MessagingDispatcherInteractor, true)
                        return
                    }
                    refreshMessagingSettings(this@MessagingDispatcherInteractor, false)
                    retryCount++
                }
            }
            return
        }
    }

    open inner class MessagingConfigurationSubscriber(@JvmField val isSettingsCleaned: Boolean) :
        DefaultSubscriber<MessagingConfiguration>(logger) {

        final override fun onResult(messagingConfiguration: MessagingConfiguration) {
            // A JSONException here only affects the debug log line; the connection still proceeds.
            try {
                logger.debug(
                    "[messagingConfiguration:" + logger.toJsonString(messagingConfiguration.toLoggable()) + "]",
                    null
                )
            } catch (e: JSONException) {
                logger.error(e, null)
            }
            // Any earlier status subscription is dropped first, so only one
            // ConnectionStatusObserver receives statuses and drives retries.
            RxExtensions.unsubscribeSafely(connectionStatusSubscription)
            connectionStatusSubscription = RxExtensions.toV1Observable(
                messagingRepository.observeConnectionStatus(),
                Emitter.BackpressureMode.LATEST
            )
                .s(AndroidSchedulers.mainThread())
                .u(
                    ConnectionStatusObserver(!isSettingsCleaned)
                )
            val repository: IMessagingRepository = messagingRepository
            val host: String = messagingConfiguration.host
            val port: Int = messagingConfiguration.port
            val domain: String? = messagingConfiguration.domain
            val connectSingle = repository.connect(
                host,
                if (domain == null || domain.length == 0) messagingConfiguration.host else domain,
                messagingConfiguration.userName,
                port,
                messagingConfiguration.password
            )
            val contactsCompletable = contactRepository.syncContacts()
            val messagingConfigurationUpdateSubscriber: MessagingConfigurationUpdateSubscriber =
                MessagingConfigurationUpdateSubscriber()
            subscriptions.a(
                RxExtensions.toV1Single(
                    connectSingle.h(contactsCompletable)
                ).o(messagingConfigurationUpdateSubscriber)
            )
        }

        final override fun onError(th: Throwable) {
            logger.logError(th, "[receiving messaging settings failed with error]", null)
            // Only network errors retry. Any other error is just logged and leaves messaging
            // without a connection attempt.
            if (th is RestApiUnexpectedResponse.NetworkError) {
                refreshMessagingSettings(this@MessagingDispatcherInteractor, false)
            }
        }
    }

    open inner class MessagingConfigurationUpdateSubscriber :
        DefaultSubscriber<String>(logger) {

        final override fun onResult(jid: String) {
            // Each consumer is created only while the field is null or disposed, so a later call
            // keeps the consumer built with the earlier jid until closeMessaging disposes it.
            val hasNoPresenceConsumer: Boolean = RxExtensions.isNullOrDisposed(presenceUpdateConsumer)
            val presenceRepo: IPresenceRepository = presenceRepository
            val messagingRepo: IMessagingRepository = messagingRepository
            if (hasNoPresenceConsumer) {
                val presenceUpdates = messagingRepo.observePresenceUpdates().r(s0(
                    this@MessagingDispatcherInteractor,
                    5
                ))
                val updateConsumer: PresenceUpdateConsumer =
                    PresenceUpdateConsumer(
                        jid,
                        presenceRepo,
                        messagingRepo
                    )
                presenceUpdates.c(updateConsumer)
                presenceUpdateConsumer = updateConsumer
            }
            if (RxExtensions.isNullOrDisposed(presenceDurationUpdateConsumer)) {
                val durationUpdates = messagingRepo.observePresenceDurationUpdates().r(s0(
                    this@MessagingDispatcherInteractor,
                    6
                ))
                val durationConsumer: PresenceDurationUpdateConsumer =
                    PresenceDurationUpdateConsumer(
                        jid,
                        presenceRepo
                    )
                durationUpdates.c(durationConsumer)
                presenceDurationUpdateConsumer = durationConsumer
            }
            // Presence is published and updates are requested on every successful connect, even
            // when both consumers already existed.
            presenceRepo.publishPresence().k(v0(
                this@MessagingDispatcherInteractor,
                4
            ))
                .h(j0.a_2(
                    presenceRepo,
                    7
                ))
                .a(
                    RxExtensions.toV1Completable(
                        messagingRepo.requestPresenceUpdates()
                    )
                )
                .v(
                    DefaultCompletableSubscriberWithSavingSubscription(logger)
                )
        }
    }

    open inner class DefaultCompletableSubscriberWithSavingSubscription(logger: ILogger) :
        DefaultCompletableSubscriber(logger) {

        /**
         * Saving the subscription in subscriptions keeps these completables tracked alongside the
         * other work.
         */
        final override fun onSubscribed(subscription: Subscription) {
            subscriptions.a(subscription)
        }
    }

    public interface IMessagingEventsSupplier {
        fun observePrimaryEvents(): Observable<Any>

        fun observeSecondaryEvents(): Observable<Any>

        fun observeEvents(): Observable<Any>

        fun getMessageReactionUpdates(): Observable<MessageReaction>
    }

    companion object {
        /**
         * Settings are always cleared first. ClearSettingsSubscriber then reloads them with
         * isSettingsCleaned = true.
         */
        @JvmStatic
        fun refreshMessagingSettings(messagingDispatcherInteractor: MessagingDispatcherInteractor, isForced: Boolean) {
            val logger: Logger = messagingDispatcherInteractor.logger
            logger.info(
                "[MessagingDispatcherInteractor.refreshMessagingSettings]"
            )
            val configurationRepository: IConfigurationRepository =
                messagingDispatcherInteractor.configurationRepository
            var completable: Completable =
                configurationRepository.clearMessagingSettings()
            // A forced refresh uses the clear completable built here in place of the one above.
            if (isForced) {
                completable =
                    configurationRepository.clearMessagingSettings().i(
                        TimeUnit.MILLISECONDS,
                        Schedulers.a()
                    )
            }
            completable
                .v(messagingDispatcherInteractor.ClearSettingsSubscriber(logger))
        }
    }
}
