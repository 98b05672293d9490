/*
 * Keeps a messaging session running. It subscribes long-lived streams from the event supplier and
 * the messaging repository that write message edits, reactions, incoming and outgoing messages,
 * chats, status changes and chat deletions into the chat store. It then loads messaging settings,
 * connects, and reacts to each connection status with presence publishing, sync, channel joins and
 * resends. startMessaging and stopMessaging queue their work on one background worker, and a
 * one-permit semaphore makes a start wait until a stop has finished its teardown. Settings flow
 * from getMessagingSettings to MessagingConfigurationSubscriber, which connects and syncs
 * contacts, and then to MessagingConfigurationUpdateSubscriber, which sets up presence.
 * closeMessaging tears everything down and, when needsResend is set, enqueues delayed
 * network-bound resend work.
 */
package net.evvotec.sip.domain.interactors.messaging

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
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
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.domain.model.messaging.MessageStatusUpdate
import net.evvotec.sip.domain.model.messaging.MessageUpdate
import net.evvotec.sip.domain.model.messaging.PresenceUpdate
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
import rx.functions.Action0
import rx.functions.Action1
import rx.functions.Func1
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.internal.operators.OnSubscribeFlatMapCompletable
import rx.internal.util.UtilityFunctions
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import rx.subscriptions.MultipleAssignmentSubscription

public open class MessagingDispatcherInteractor : IMessagingDispatcherInteractor {
    /**
     * Set when a status update carries an exception, and set by onConnected to whether unsent
     * messages exist. It is cleared only when every resend in onConnected completes.
     * closeMessaging reads it to decide whether to enqueue the resend worker.
     */
    @JvmField
    var needsResend = false

    /**
     * Replaced on each successful settings load, after the previous one is unsubscribed.
     * isDispatching reports it, and stopMessaging unsubscribes the value it held when stop was
     * called.
     */
    @JvmField
    var connectionStatusSubscription: Subscription? = null

    /**
     * Keeps the supplier's general event stream subscribed; each event is only traced.
     */
    @JvmField
    var supplierEventsSubscription: Subscription? = null

    /**
     * This and the six observers below hold the stream subscriptions made by init. init creates
     * each one only when it is null or disposed, so repeated init calls do not subscribe twice,
     * and closeMessaging disposes them all.
     */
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

    /**
     * The server and sync event streams are kept subscribed and each item is only traced.
     */
    @JvmField
    var serverEventsSubscription: Subscription? = null

    @JvmField
    var syncEventsSubscription: Subscription? = null

    /**
     * Created by MessagingConfigurationUpdateSubscriber when null or disposed, and disposed only
     * in closeMessaging. A reconnect that only stops and starts messaging therefore keeps the
     * existing consumer.
     */
    @JvmField
    var presenceUpdateConsumer: PresenceUpdateConsumer? = null

    @JvmField
    var presenceDurationUpdateConsumer: PresenceDurationUpdateConsumer? = null

    /**
     * Collects the subscriptions of one connection attempt: the settings load, the connect chain,
     * the onConnected sync chain and the saving subscribers. stopMessaging calls clear on it,
     * which unsubscribes them all and leaves the composite usable for the next start.
     */
    @JvmField
    val subscriptions: CompositeSubscription

    /**
     * Counts retries made for status ordinals 7, 8 and 10. It is reset to 0 by startMessaging and
     * by each connected status. After 3 retries, ordinals 7 and 8 stop retrying, while ordinal 10
     * performs a delayed forced refresh and starts counting again.
     */
    @JvmField
    var retryCount = 0

    /**
     * closeMessaging disposes every entry and then empties the map.
     */
    @JvmField
    val disposables: ConcurrentHashMap<Any, Disposable>

    /**
     * One worker for the object's lifetime. A Scheduler.Worker runs its tasks one at a time in the
     * order they were scheduled, so start and stop tasks never overlap.
     */
    @JvmField
    val priorityWorker: Scheduler.Worker

    /**
     * Holds one permit. stopMessaging holds it through teardown, and startMessaging only passes
     * through it.
     */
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
        // The worker is created once here; every start and stop task is queued on it.
        priorityWorker = Rx2Schedulers.background().createWorker()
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
        // The logger is shared with the inner classes and the companion through the @JvmField.
        logger = LoggerFactory.getLogger(
            AppSoftwareLevel.Domain,
            AppFeature.User.Messaging
        )
        // logHelper times the settings load in getMessagingSettings.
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
        // Any pending resend work from an earlier close is cancelled under the same unique name
        // that closeMessaging enqueues with, since a running session resends unsent messages
        // itself in onConnected.
        workManager.cancelUniqueWork("resendMessages")
        // Each block below subscribes a stream only when its holder is null or ended, which makes
        // init repeatable.
        if (RxExtensions.isNullOrUnsubscribed(supplierEventsSubscription)) {
            // The v2 Observable has no backpressure. Converting it with BUFFER keeps every event
            // until the v1 subscriber consumes it.
            val backpressureMode: Emitter.BackpressureMode =
                Emitter.BackpressureMode.BUFFER
            supplierEventsSubscription = RxExtensions.toV1Observable(
                messagingEventsSupplier.observeEvents(),
                backpressureMode
            )
                .doOnSubscribe { logger.info("[MessagingDispatcherInteractor.init] [messaging events observed]") }
                .doOnNext { logger.trace("[messaging event:$it]", null) }
                .subscribeOn(RxSchedulers.workScheduler())
                .subscribe(
                    DefaultObserver<Any>(logger)
                )
        }
        if (RxExtensions.isNullOrDisposed(primaryEventsObserver)) {
            // Message updates (edits, removals) are applied to the stored messages
            val completable = ObservableFlatMapCompletableCompletable(
                messagingEventsSupplier.observePrimaryEvents(),
                Function { event: Any -> if (event is MessageUpdate) chatRepository.applyMessageUpdate(accountJid(), event).ignoreElement() else io.reactivex.Completable.complete() },
                false
            )
            val observer = CallbackCompletableObserver(
                errorLogger("primary events"),
                completionLogger("primary events")
            )
            completable.subscribe(observer)
            primaryEventsObserver = observer
        }
        if (RxExtensions.isNullOrDisposed(secondaryEventsObserver)) {
            // Reactions are applied to the stored messages
            val completable = ObservableFlatMapCompletableCompletable(
                messagingEventsSupplier.observeSecondaryEvents(),
                Function { event: Any -> if (event is MessageReaction) chatRepository.applyReaction(event, accountJid()) else io.reactivex.Completable.complete() },
                false
            )
            val observer = CallbackCompletableObserver(
                errorLogger("secondary events"),
                completionLogger("secondary events")
            )
            completable.subscribe(observer)
            secondaryEventsObserver = observer
        }
        if (RxExtensions.isNullOrDisposed(incomingMessagesObserver)) {
            // A received message is stored; a new one is notified unless its chat is muted (the user's mute, as the
            // mute statuses hold it)
            val completable: io.reactivex.Completable = ObservableFlatMapCompletableCompletable(
                messagingRepository.observeIncomingMessages(),
                Function { message: Message ->
                    chatRepository.insertMessagesOrUpdateLessVersion(accountJid(), message).flatMapCompletable { isNew ->
                        if (isNew && !message.isOutgoing) RxExtensions.toV2Single(chatMuteStatusRepository.isMuted(message.chatJid)).flatMapCompletable { isMuted ->
                            if (isMuted) io.reactivex.Completable.complete() else showMessageNotificationUseCase.showMessageNotification(accountJid(), message)
                        } else io.reactivex.Completable.complete()
                    }
                },
                false
            ).subscribeOn(
                Rx2Schedulers.workScheduler()
            )
            val observer = CallbackCompletableObserver(
                errorLogger("incoming messages"),
                completionLogger("incoming messages")
            )
            completable.subscribe(observer)
            incomingMessagesObserver = observer
        }
        if (RxExtensions.isNullOrDisposed(chatEventsObserver)) {
            // Each chat pushed by the repository is saved as it arrives, with the subscription
            // made on the work scheduler.
            val completable: io.reactivex.Completable = ObservableFlatMapCompletableCompletable(
                messagingRepository.observeChatEvents(),
                Function { chat: Chat -> chatRepository.saveChat(chat) },
                false
            )
                .subscribeOn(Rx2Schedulers.workScheduler())
            val observer = CallbackCompletableObserver(
                errorLogger("chat events"),
                completionLogger("chat events")
            )
            completable.subscribe(observer)
            chatEventsObserver = observer
        }
        if (RxExtensions.isNullOrDisposed(outgoingMessagesObserver)) {
            // A message sent from another client of the user is stored too
            val completable: io.reactivex.Completable = ObservableFlatMapCompletableCompletable(
                messagingRepository.observeOutgoingMessages(),
                Function { message: Message -> chatRepository.insertMessagesOrUpdateLessVersion(accountJid(), message).ignoreElement() },
                false
            )
                .subscribeOn(Rx2Schedulers.workScheduler())
            val observer = CallbackCompletableObserver(
                errorLogger("outgoing messages"),
                completionLogger("outgoing messages")
            )
            completable.subscribe(observer)
            outgoingMessagesObserver = observer
        }
        if (RxExtensions.isNullOrDisposed(messageStateChangesObserver)) {
            // The message status is written first. andThen starts the chat status update only
            // after that write succeeds, and a failure in either step ends this whole stream.
            val completable = ObservableFlatMapCompletableCompletable(
                messagingRepository.observeMessageStateChanges(),
                Function { update: MessageStatusUpdate ->
                    // A message that failed to go out waits for the resend worker once messaging closes
                    if (update.exception != null) needsResend = true
                    chatRepository.updateMessageStatus(accountJid(), update).andThen(chatRepository.updateChatStatus(update))
                },
                false
            )
            val observer = CallbackCompletableObserver(
                errorLogger("message state changes"),
                completionLogger("message state changes")
            )
            completable.subscribe(observer)
            messageStateChangesObserver = observer
        }
        if (RxExtensions.isNullOrDisposed(chatDeletedEventsObserver)) {
            // A deleted chat's jid is handed to the use case, which does the cleanup.
            val completable = ObservableFlatMapCompletableCompletable(
                messagingRepository.observeChatDeletedEvents(),
                Function { jid: String -> processChatDeletedEventUseCase.processChatDeleted(jid) },
                false
            )
            val observer = CallbackCompletableObserver(
                errorLogger("chat deleted events"),
                completionLogger("chat deleted events")
            )
            completable.subscribe(observer)
            chatDeletedEventsObserver = observer
        }
        if (RxExtensions.isNullOrUnsubscribed(serverEventsSubscription)) {
            // Server events are subscribed without subscribeOn, so they run on whatever thread the
            // repository emits on.
            val repository: IMessagingRepository = messagingRepository
            val backpressureMode: Emitter.BackpressureMode =
                Emitter.BackpressureMode.BUFFER
            serverEventsSubscription = RxExtensions.toV1Observable(
                repository.observeServerEvents() as Observable<Any>,
                backpressureMode
            ).doOnNext { logger.trace("[server event:$it]", null) }.subscribe(
                DefaultObserver<Any>(logger)
            )
        }
        if (RxExtensions.isNullOrUnsubscribed(syncEventsSubscription)) {
            val repository: IMessagingRepository = messagingRepository
            val backpressureMode: Emitter.BackpressureMode =
                Emitter.BackpressureMode.BUFFER
            // Sync events are handled like server events: buffered, traced and otherwise ignored.
            syncEventsSubscription = RxExtensions.toV1Observable(
                repository.observeSyncEvents() as Observable<Any>,
                backpressureMode
            ).doOnNext { logger.trace("[sync event:$it]", null) }.subscribe(
                DefaultObserver<Any>(logger)
            )
        }
    }

    /** The bare jid of the user, that chats and messages are stored under. */
    fun accountJid(): String = contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty()

    /** Logs the error that ended the named stream. */
    fun errorLogger(stream: String): Consumer<Throwable> =
        Consumer { logger.errorWithMessage(it, "[MessagingDispatcherInteractor] [$stream failed]", null) }

    /** Logs the end of the named stream. */
    fun completionLogger(stream: String): Action =
        Action { logger.info("[MessagingDispatcherInteractor] [$stream completed]") }

    /**
     * These presence callbacks are shared by every place that publishes availability, so those
     * places log the same way.
     */
    fun presencePublished(): Action0 = Action0 { logger.info("[MessagingDispatcherInteractor] [presence updated]") }

    fun presencePublishFailed(): Action1<Throwable> =
        Action1 { logger.errorWithMessage(it, "[MessagingDispatcherInteractor] [updating presence failed]", null) }

    /**
     * Runs a repository reset on the work scheduler. onErrorComplete with alwaysTrue turns any
     * failure into completion, so callers never see a reset error. flushPendingMessages delegates
     * here.
     */
    final override fun performMessagingAction() {
        Completable.fromAction { messagingRepository.reset() }.subscribeOn(RxSchedulers.workScheduler()).onErrorComplete(UtilityFunctions.alwaysTrue()).subscribe(
            DefaultCompletableSubscriber(logger)
        )
    }

    final override fun closeMessaging() {
        logger.info("[MessagingDispatcherInteractor.closeMessaging]")
        // stopMessaging only queues its teardown on the worker, so the disposals below usually
        // happen before the connection subscriptions are closed.
        stopMessaging(false)
        RxExtensions.unsubscribeSafely(supplierEventsSubscription)
        RxExtensions.disposeSafely(secondaryEventsObserver)
        RxExtensions.disposeSafely(primaryEventsObserver)
        RxExtensions.disposeSafely(incomingMessagesObserver)
        RxExtensions.disposeSafely(chatEventsObserver)
        RxExtensions.disposeSafely(outgoingMessagesObserver)
        RxExtensions.disposeSafely(chatDeletedEventsObserver)
        RxExtensions.unsubscribeSafely(serverEventsSubscription)
        RxExtensions.unsubscribeSafely(syncEventsSubscription)
        RxExtensions.disposeSafely(messageStateChangesObserver)
        RxExtensions.disposeSafely(presenceUpdateConsumer)
        RxExtensions.disposeSafely(presenceDurationUpdateConsumer)
        // Disposing each entry and then clearing the map leaves it empty for the next session.
        for (disposable in disposables.values) {
            RxExtensions.disposeSafely(disposable)
        }
        disposables.clear()
        // When nothing failed or stayed unsent, no resend work is enqueued.
        if (!needsResend) {
            return
        }
        // Schedule resending of pending messages once the network is available again
        val existingWorkPolicy: ExistingWorkPolicy = ExistingWorkPolicy.REPLACE
        val requestBuilder = OneTimeWorkRequest.Builder(
            ResendMessagesWorker::class.java
        )
        val constraintsBuilder = Constraints.Builder()
        // The worker runs only while a network connection is available.
        constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED)
        // Example: a close at time t runs ResendMessagesWorker no earlier than t plus 10 s, and
        // only once connected. A following init cancels it by name.
        workManager.enqueueUniqueWork(
            "resendMessages",
            existingWorkPolicy,
            requestBuilder
                .setConstraints(
                    constraintsBuilder.build()
                )
                .setInitialDelay(
                    10000L,
                    TimeUnit.MILLISECONDS
                )
                .build()
        )
    }

    /** Pause from MessagingDispatcher: messaging stops while paused and starts again after. */
    @Volatile
    var isDispatchPaused = false
        private set

    final override fun startDispatching() {
        // init runs first, so the storage streams are subscribed before connecting can deliver
        // messages.
        init()
        startMessaging()
    }

    final override fun stopDispatching() {
        // Stopping dispatch is a full close, including the possible resend scheduling.
        closeMessaging()
    }

    final override fun flushPendingMessages() {
        performMessagingAction()
    }

    /**
     * True from a successful settings load until the connection status subscription is
     * unsubscribed. Because the teardown of stopMessaging runs later on the worker, it may still
     * be true right after a stop call.
     */
    final override fun isDispatching(): Boolean = !RxExtensions.isNullOrUnsubscribed(connectionStatusSubscription)

    /**
     * A repeated call with the same value does nothing. A pause only stops messaging, so the
     * streams from init stay subscribed, and resuming runs the whole settings and connect chain
     * again.
     */
    final override fun setDispatchPaused(paused: Boolean) {
        if (paused == isDispatchPaused) return
        isDispatchPaused = paused
        if (paused) stopMessaging(false) else startMessaging()
    }

    final override fun release() {
        // release performs the same teardown as stopDispatching.
        closeMessaging()
    }

    final override fun hasAccount(): Boolean {
        // True when the account repository currently holds an account.
        return accountRepository.getAccount() != null
    }

    final override fun endSession() {
        logger.info("[MessagingDispatcherInteractor.endSession]")
        // Only disconnects. Subscriptions and the connection status observer are left in place.
        messagingRepository.disconnect()
    }

    final override fun stopMessaging(force: Boolean) {
        logger.info("[MessagingDispatcherInteractor.stopMessaging]")
        // The subscription is captured when stop is called, so the teardown closes that one even
        // if a later settings load has replaced the field by the time the task runs.
        val subscription: Subscription? = connectionStatusSubscription
        priorityWorker.schedule {
            // The semaphore is released by the teardown action once the connection is reset
            semaphore.acquireUninterruptibly()
            // Only a forced stop resets the repository's connection; closeMessaging and pausing
            // pass false.
            if (force) messagingRepository.reset()
            // Teardown runs before the semaphore is released, so a start waiting on it proceeds
            // only after both subscriptions are closed.
            subscriptions.clear()
            RxExtensions.unsubscribeSafely(subscription)
            logger.info("[MessagingDispatcherInteractor.stopMessaging] [subscriptions in mCompositeSubscription and oldConnectionStatusSubscription closed]")
            // The permit is returned only after teardown, which lets a waiting start task proceed.
            semaphore.release()
        }
    }

    final override fun startMessaging() {
        logger.info("[MessagingDispatcherInteractor.startMessaging]")
        // The counter is reset on the caller's thread, before the queued task runs.
        retryCount = 0
        priorityWorker.schedule {
            // A start waits for a running stop to finish its teardown
            semaphore.acquireUninterruptibly()
            // The permit is given back at once, because it serves only as a gate here.
            semaphore.release()
            // A normal start reads the stored settings rather than fetching them anew.
            getMessagingSettings(false)
        }
    }

    /**
     * When true, the settings were just cleared, so they are fetched. Otherwise the stored ones
     * are read. The flag also reaches ConnectionStatusObserver as refreshAllowed =
     * !isSettingsCleaned. For example, after a clearing refresh a status 7 triggers no further
     * refresh until status 1 allows it again.
     */
    fun getMessagingSettings(isSettingsCleaned: Boolean) {
        logger.debug("[isSettingsCleaned:$isSettingsCleaned]", null)
        val single: Single<MessagingConfiguration>
        if (isSettingsCleaned) {
            single = configurationRepository.fetchMessagingConfiguration()
        } else {
            single = configurationRepository.getMessagingConfiguration()
        }
        // Measures how long loading the settings takes
        val timeRef = Ref.LongRef()
        val name = "MessagingDispatcherInteractor.getMessagingSettings()"
        val subscription: Subscription = single
            .doOnSubscribe { timeRef.element = logHelper.logStart(name, null) }
            .doOnSuccess { logHelper.log(name, timeRef.element, null) }
            .doOnError { logHelper.error(name, it, null) }
            .subscribe(
                MessagingConfigurationSubscriber(isSettingsCleaned)
            )
        // Added to the composite so stopMessaging can cancel a load that is still pending.
        subscriptions.add(subscription)
    }

    /**
     * Its base class saves its subscription into subscriptions, so a stop cancels a pending or
     * delayed clear. When the clear completes, the settings are fetched anew.
     */
    open inner class ClearSettingsSubscriber(logger: ILogger) :
        DefaultCompletableSubscriberWithSavingSubscription(logger) {

        final override fun onCompleted() {
            getMessagingSettings(true)
        }
    }

    /**
     * One is created per successful settings load and receives statuses on the main thread.
     * refreshAllowed starts false after a clearing refresh and becomes true on status 1.
     */
    open inner class ConnectionStatusObserver(@JvmField var refreshAllowed: Boolean) :
        DefaultObserver<ConnectionStatus>(logger) {

        /**
         * The latest onConnected chain. It is unsubscribed before a new chain starts and on
         * ordinals 4, 5 and 6.
         */
        @JvmField
        var syncSubscription: Subscription? = null

        /**
         * Prevents publishing availability twice. Each new observer starts false, so the first
         * connected status after a reload publishes again.
         */
        @JvmField
        var isPresenceActive = false

        final override fun onStreamCompleted() {
            logger.info("[ConnectionStatusObserver.onCompleted]")
        }

        /**
         * Publishes presence once, resets the retry count and cancels the previous sync. It then
         * runs in order: chunk sync, prepareSync, channel joins, and resends of unsent messages.
         */
        fun onConnected() {
            if (!isPresenceActive) {
                isPresenceActive = true
                presenceRepository.setAvailable(true).doOnCompleted(presencePublished())
                    .doOnError(presencePublishFailed())
                    .subscribe(
                        DefaultCompletableSubscriber(logger)
                    )
            }
            retryCount = 0
            RxExtensions.unsubscribeSafely(syncSubscription)
            // Chunks sync before prepareSync starts, and a failure in either skips everything that
            // follows in the chain.
            val chunksCompletable: io.reactivex.Completable = chatChunksRepositoryProxy.syncChunks()
            val syncCompletable: Completable = RxExtensions.toV1Completable(
                chunksCompletable.andThen(messagingRepository.prepareSync())
            )
            val actionCompletable: Completable = Completable.fromAction { logger.info("[ConnectionStatusObserver.onConnected] [joining channels]") }
            // The user's stored chats are flattened into one item per chat for the join step.
            val chats: rx.Observable<Chat> = RxExtensions.toV1Single(chatRepository.getAllChats(contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty()))
                .flatMapObservable { rx.Observable.from(it) }
            // Channels are joined again on every connection; other chats need nothing
            val chatHandler = Func1<Chat, Completable> { chat ->
                if (chat.isChannel) RxExtensions.toV1Completable(messagingRepository.joinChannel(chat.jid)) else Completable.complete()
            }
            // OnSubscribeFlatMapCompletable with delayErrors true and Int.MAX_VALUE concurrency
            // joins all channels at once. A failed join does not stop the others, and the
            // collected error is logged and swallowed by onErrorComplete, so the resend step still
            // runs.
            val subscription: Subscription = syncCompletable
                .andThen(
                    actionCompletable.andThen(
                        rx.Observable.create(
                            OnSubscribeFlatMapCompletable(chats, chatHandler, true, Int.MAX_VALUE)
                        ).toCompletable().doOnCompleted { logger.info("[ConnectionStatusObserver.onConnected] [channels joined]") }
                            .doOnError { logger.errorWithMessage(it, "[joining channels failed]", null) }
                            .onErrorComplete()
                    ).doOnCompleted { logger.info("[ConnectionStatusObserver.onConnected] [sync finished]") }
                )
                .andThen(
                    RxExtensions.toV1Single(messagingRepository.getUnsentMessages()).flatMapCompletable { messages ->
                        // Until every unsent message went out again, closing schedules the resend worker
                        needsResend = messages.isNotEmpty()
                        // Completable.merge resends all messages concurrently. Example: with 3
                        // unsent messages where one fails, the merge errors, needsResend stays
                        // true and a close enqueues the worker. With an empty list the merge
                        // completes at once and needsResend becomes false.
                        Completable.merge(messages.map { message ->
                            RxExtensions.toV1Single(
                                messagingRepository.resendMessage(message.timestamp, message.chatJid, message.id, message.text, message.chatSubType, message.reply, message.attachment)
                            ).toCompletable()
                        })
                    }
                        .doOnCompleted { needsResend = false }
                )
                .subscribeOn(RxSchedulers.workScheduler())
                .subscribe({}, { logger.errorWithMessage(it, "[ConnectionStatusObserver.onConnected] [sync failed]", null) })
            // The chain is kept both for the next onConnected or disconnect and in the composite
            // for stopMessaging.
            syncSubscription = subscription
            subscriptions.add(subscription)
        }

        final override fun onError(th: Throwable) {
            // The error is only logged. Once the stream has ended no further statuses arrive until
            // a new settings load subscribes again.
            logger.error(th, null)
        }

        final override fun onNext(status: ConnectionStatus) {
            logger.debug("[status:" + status.status + ", retry:" + retryCount + "]", null)
            // The branches match on the ordinal of status.status, not on named constants, so adding
            // or reordering constants in that enum silently changes which branch runs.
            when (status.status.ordinal) {
                // Only presence is published, at most once per observer.
                0 -> {
                    if (!isPresenceActive) {
                        isPresenceActive = true
                        presenceRepository.setAvailable(true).doOnCompleted(presencePublished())
                            .doOnError(presencePublishFailed())
                            .subscribe(
                                DefaultCompletableSubscriber(logger)
                            )
                    }
                }
                2 -> {
                    onConnected()
                }
                7 -> {
                    // Example: with retryCount 2 a refresh runs and the count becomes 3, so the
                    // next ordinal 7 returns here. This check also applies while refreshAllowed is
                    // false.
                    if (!refreshAllowed || retryCount >= 3) return
                    refreshMessagingSettings(this@MessagingDispatcherInteractor, false)
                    retryCount++
                }
                8 -> {
                    // Reloads the stored settings without clearing them. This branch does not
                    // depend on refreshAllowed.
                    if (retryCount >= 3) return
                    getMessagingSettings(false)
                    retryCount++
                }
                1 -> {
                    // Authentication allows later refreshes, then the connected handling runs.
                    refreshAllowed = true
                    messagingRepository.onAuthenticated()
                    onConnected()
                }
                4, 5, 6 -> {
                    // Presence goes off only once. If setAvailable(false) fails, andThen skips
                    // clearPresences and only the error is logged.
                    if (!isPresenceActive) return
                    isPresenceActive = false
                    val presenceRepo: IPresenceRepository = presenceRepository
                    presenceRepo.setAvailable(false)
                        .doOnError(presencePublishFailed())
                        .andThen(Completable.fromAction { presenceRepo.clearPresences() })
                        .subscribe(
                            DefaultCompletableSubscriber(logger)
                        )
                    // Cancels any sync, channel join or resend still running for the lost
                    // connection.
                    RxExtensions.unsubscribeSafely(syncSubscription)
                }
                10 -> {
                    // After three retries the settings are refreshed with a delay and counting starts over
                    if (retryCount >= 3) {
                        retryCount = 0
                        refreshMessagingSettings(this@MessagingDispatcherInteractor, true)
                        return
                    }
                    // Example: ordinals 10 arriving at retryCount 0, 1 and 2 each trigger an
                    // undelayed refresh. A fourth resets the count and triggers the forced
                    // refresh, which waits 10 s.
                    refreshMessagingSettings(this@MessagingDispatcherInteractor, false)
                    retryCount++
                }
            }
            // Ordinals with no branch, such as 3 or 9, end here with no action.
            return
        }
    }

    /**
     * Handles a loaded configuration by replacing the connection status observer, connecting,
     * syncing contacts and passing the user's jid on.
     */
    open inner class MessagingConfigurationSubscriber(@JvmField val isSettingsCleaned: Boolean) :
        DefaultSubscriber<MessagingConfiguration>(logger) {

        final override fun onSuccess(value: Any?) {
            val messagingConfiguration = value as MessagingConfiguration
            try {
                // The configuration is logged as sanitized JSON. A JSONException from toJson is
                // only logged and does not stop the connect.
                logger.debug(
                    "[messagingConfiguration:" + logger.sanitize(messagingConfiguration.toLoggable().toJson()) + "]",
                    null
                )
            } catch (e: JSONException) {
                logger.error(e, null)
            }
            // The old subscription is closed first, so only one observer handles statuses and the
            // new one starts with presence inactive.
            RxExtensions.unsubscribeSafely(connectionStatusSubscription)
            connectionStatusSubscription = RxExtensions.toV1Observable(
                messagingRepository.observeConnectionStatus(),
                Emitter.BackpressureMode.LATEST
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ConnectionStatusObserver(!isSettingsCleaned)
                )
            val repository: IMessagingRepository = messagingRepository
            val host: String = messagingConfiguration.server
            val port: Int = messagingConfiguration.port
            val domain: String? = messagingConfiguration.domain
            // A null or empty domain falls back to the server host. For example, domain "" with
            // server s connects using s as the domain too.
            val connectSingle = repository.connect(
                host,
                if (domain == null || domain.length == 0) messagingConfiguration.server else domain,
                messagingConfiguration.login,
                port,
                messagingConfiguration.password
            )
            // The contact sync is subscribed only after connect succeeds, inside
            // flatMapCompletable.
            val contactsCompletable = contactRepository.syncAllDelegates()
            val messagingConfigurationUpdateSubscriber: MessagingConfigurationUpdateSubscriber =
                MessagingConfigurationUpdateSubscriber()
            // Once connected and the contacts are synced, the user's jid goes on to the subscriber
            subscriptions.add(
                RxExtensions.toV1Single(
                    connectSingle.flatMapCompletable { contactsCompletable }
                        .toSingle { contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty() }
                ).subscribe(messagingConfigurationUpdateSubscriber)
            )
        }

        /**
         * Only a network error leads to a clearing refresh. Other errors are only logged, and this
         * path does not change retryCount.
         */
        final override fun onError(th: Throwable) {
            logger.errorWithMessage(th, "[receiving messaging settings failed with error]", null)
            if (th is RestApiUnexpectedResponse.NetworkError) {
                refreshMessagingSettings(this@MessagingDispatcherInteractor, false)
            }
        }
    }

    /**
     * Receives the user's jid after connecting. It creates each presence consumer only if none is
     * live, then publishes availability and asks the server for presence updates.
     */
    open inner class MessagingConfigurationUpdateSubscriber :
        DefaultSubscriber<String>(logger) {

        final override fun onSuccess(value: Any?) {
            val jid = value as String
            val hasNoPresenceConsumer: Boolean = RxExtensions.isNullOrDisposed(presenceUpdateConsumer)
            val presenceRepo: IPresenceRepository = presenceRepository
            val messagingRepo: IMessagingRepository = messagingRepository
            if (hasNoPresenceConsumer) {
                // Each presence update is passed through knownContactsOnly, so only jids that
                // resolve to a contact reach the consumer.
                val presenceUpdates = messagingRepo.observePresenceUpdates().flatMap(knownContactsOnly())
                val updateConsumer: PresenceUpdateConsumer =
                    PresenceUpdateConsumer(
                        jid,
                        presenceRepo,
                        messagingRepo
                    )
                presenceUpdates.subscribe(updateConsumer)
                presenceUpdateConsumer = updateConsumer
            }
            if (RxExtensions.isNullOrDisposed(presenceDurationUpdateConsumer)) {
                // Duration updates are filtered through knownContactsOnly the same way as plain
                // presence updates.
                val durationUpdates = messagingRepo.observePresenceDurationUpdates().flatMap(knownContactsOnly())
                val durationConsumer: PresenceDurationUpdateConsumer =
                    PresenceDurationUpdateConsumer(
                        jid,
                        presenceRepo
                    )
                durationUpdates.subscribe(durationConsumer)
                presenceDurationUpdateConsumer = durationConsumer
            }
            // If setAvailable fails, andThen skips requestPresenceUpdates. The subscription is
            // saved so stopMessaging cancels it.
            presenceRepo.setAvailable(true).doOnCompleted(presencePublished())
                .doOnError(presencePublishFailed())
                .andThen(
                    RxExtensions.toV1Completable(
                        messagingRepo.requestPresenceUpdates()
                    )
                )
                .subscribe(
                    DefaultCompletableSubscriberWithSavingSubscription(logger)
                )
        }
    }

    /**
     * Every Completable it subscribes to is added to subscriptions, so stopMessaging cancels it
     * together with the rest of the attempt.
     */
    open inner class DefaultCompletableSubscriberWithSavingSubscription(logger: ILogger) :
        DefaultCompletableSubscriber(logger) {

        final override fun onSubscribe(subscription: Subscription) {
            subscriptions.add(subscription)
        }
    }

    /**
     * init subscribes observeEvents, observePrimaryEvents and observeSecondaryEvents. From primary
     * only MessageUpdate items are acted on, and from secondary only MessageReaction items.
     */
    public interface IMessagingEventsSupplier {
        fun observePrimaryEvents(): Observable<Any>

        fun observeSecondaryEvents(): Observable<Any>

        fun observeEvents(): Observable<Any>

        fun getMessageReactionUpdates(): Observable<MessageReaction>
    }

    /** Only presences of jids that resolve to a contact go on. */
    fun knownContactsOnly(): Function<PresenceUpdate, Observable<PresenceUpdate>> = Function { update ->
        // A jid that resolves to no contact is dropped; the stream goes on
        getSingleContactByJidUseCase.getContactByJid(update.jid).flatMapObservable { Observable.just(update) }
            .onErrorResumeNext(Observable.empty())
    }

    companion object {
        /** How long a forced refresh waits before clearing the settings. */
        const val FORCED_REFRESH_DELAY_MS = 10000L

        /**
         * Takes the instance explicitly because it is called from inner classes and must create
         * ClearSettingsSubscriber, an inner class, on that instance.
         */
        @JvmStatic
        fun refreshMessagingSettings(messagingDispatcherInteractor: MessagingDispatcherInteractor, isForced: Boolean) {
            val logger: Logger = messagingDispatcherInteractor.logger
            logger.info(
                "[MessagingDispatcherInteractor.refreshMessagingSettings]"
            )
            val configurationRepository: IConfigurationRepository =
                messagingDispatcherInteractor.configurationRepository
            // Clearing the stored settings makes the following load fetch them anew.
            var completable: Completable =
                configurationRepository.clearMessagingSettings()
            // A forced refresh delays the completion signal by FORCED_REFRESH_DELAY_MS on the
            // computation scheduler. For example, the fourth status 10 leads to
            // getMessagingSettings(true) about 10 s later.
            if (isForced) {
                completable =
                    configurationRepository.clearMessagingSettings().delay(
                        FORCED_REFRESH_DELAY_MS,
                        TimeUnit.MILLISECONDS,
                        Schedulers.computation()
                    )
            }
            // When the clear completes, ClearSettingsSubscriber starts getMessagingSettings(true),
            // and its saved subscription lets stopMessaging cancel a refresh that is still
            // delayed.
            completable
                .subscribe(messagingDispatcherInteractor.ClearSettingsSubscriber(logger))
        }
    }
}
