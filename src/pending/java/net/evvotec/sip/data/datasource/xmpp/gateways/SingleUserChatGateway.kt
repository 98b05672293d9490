package net.evvotec.sip.data.datasource.xmpp.gateways

import callbacks.PresenceStateConsumer
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableFromAction
import io.reactivex.internal.operators.completable.CompletableFromCallable
import io.reactivex.internal.operators.completable.CompletableSubscribeOn
import io.reactivex.internal.operators.mixed.CompletableAndThenObservable
import io.reactivex.internal.operators.single.SingleDoOnSubscribe
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.internal.operators.single.SingleSubscribeOn
import io.reactivex.internal.util.ExceptionHelper
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject
import net.evvotec.sip.data.datasource.db.ChatSettingsCallable
import net.evvotec.sip.data.datasource.db.MessageOperationCallable
import net.evvotec.sip.data.datasource.db.MultiCaseDataAction
import net.evvotec.sip.data.datasource.db.MultiQueryCallable
import net.evvotec.sip.data.datasource.db.MultiTaskCallable
import net.evvotec.sip.data.datasource.db.newcontacts.ad.ContactADCallable
import net.evvotec.sip.data.datasource.xmpp.IXmppConnectionStateListener
import net.evvotec.sip.data.datasource.xmpp.managers.StanzaIdUtil
import net.evvotec.sip.data.datasource.xmpp.managers.recent.elements.RecentRequestIQResult
import net.evvotec.sip.data.datasource.xmpp.managers.rosterwindow.RosterWindowUpdate
import net.evvotec.sip.data.datasource.xmpp.wrappers.CommonXmppLibWrapper
import net.evvotec.sip.data.datasource.xmpp.wrappers.HistoryRequest
import net.evvotec.sip.data.datasource.xmpp.wrappers.PresenceRequest
import net.evvotec.sip.data.datasource.xmpp.wrappers.ReactionSendTask
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.data.model.messaging.exceptions.IncorrectXmppLibStateException
import net.evvotec.sip.data.model.messaging.exceptions.LoginException
import net.evvotec.sip.data.model.messaging.exceptions.XmppConfigurationException
import net.evvotec.sip.data.model.messaging.exceptions.XmppInitException
import net.evvotec.sip.data.model.messaging.exceptions.XmppOperationException
import net.evvotec.sip.data.model.messaging.mapper.ChatStatusDataMapper
import net.evvotec.sip.data.model.messaging.mapper.PresenceDataMapper
import net.evvotec.sip.data.model.messaging.mapper.SingleChatWrapper
import net.evvotec.sip.data.model.messaging.mapper.XmppLibMessageDataMapper
import net.evvotec.sip.data.model.messaging.xmpp.ChatState
import net.evvotec.sip.data.model.messaging.xmpp.HistoryResult
import net.evvotec.sip.data.model.messaging.xmpp.MessageEditedEntity
import net.evvotec.sip.data.model.messaging.xmpp.MessageEntity
import net.evvotec.sip.data.model.messaging.xmpp.MessageReactionEntity
import net.evvotec.sip.data.model.messaging.xmpp.MessageRemovedEntity
import net.evvotec.sip.data.model.messaging.xmpp.MessageUpdateEntity
import net.evvotec.sip.data.model.messaging.xmpp.ParsedJid
import net.evvotec.sip.data.model.messaging.xmpp.PresenceEntity
import net.evvotec.sip.domain.model.messaging.ChatInteraction
import net.evvotec.sip.domain.model.messaging.ConnectionStatus
import net.evvotec.sip.domain.model.messaging.ConnectionStatusWithCreds
import net.evvotec.sip.domain.model.messaging.ConnectionStatusWithException
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.domain.model.messaging.MessageHistoryResult
import net.evvotec.sip.domain.model.messaging.MessageReaction
import net.evvotec.sip.domain.model.messaging.MessageReply
import net.evvotec.sip.domain.model.messaging.MessageStatus
import net.evvotec.sip.domain.model.messaging.MessageUpdate
import net.evvotec.sip.domain.model.messaging.Presence
import net.evvotec.sip.domain.model.messaging.PresenceUpdate
import net.evvotec.sip.domain.model.messaging.RecentHistoryResult
import net.evvotec.sip.domain.model.messaging.attachments.MessageAttachment
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecord
import net.evvotec.sip.domain.model.messaging.exceptions.MessagingOperationException
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sip.utils.rx.RxSchedulers
import net.evvotec.sipdata.utils.TextUtil
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.LoggerFactory
import org.jivesoftware.smack.SmackException
import rx.Completable

/**
 * Bridges CommonXmppLibWrapper callbacks into Rx subjects and wraps each request as a deferred
 * Single or Completable. In init it registers itself as the library's events listener and
 * registers an inner listener for connection-state callbacks.
 */
internal class SingleUserChatGateway(
    val xmppLib: CommonXmppLibWrapper,
    val presenceMapper: PresenceDataMapper,
    val chatStatusMapper: ChatStatusDataMapper,
    val messageMapper: XmppLibMessageDataMapper,
    val ioScheduler: Scheduler,
    val configHolder: XmppConfigurationHolder,
    val appConfigRepository: IAppConfigRepository
) : ISingleUserChatGateway, CommonXmppLibWrapper.IXmppEventsListener {

    /**
     * Seeded with CONNECTION_CLOSED, so new subscribers and finishInit always find a current
     * status before the first connection event.
     */
    val connectionStatuses: BehaviorSubject<ConnectionStatus> =
        BehaviorSubject.createDefault(ConnectionStatus(ConnectionStatus.Status.CONNECTION_CLOSED))
    val presenceUpdates = PublishSubject.create<PresenceUpdate>()
    val presenceEvents = PublishSubject.create<PresenceUpdate>()
    val mutedChats = PublishSubject.create<Pair<String, Boolean>>()
    val hiddenChats = PublishSubject.create<Pair<String, Boolean>>()
    val messageUpdates = PublishSubject.create<MessageUpdate>()
    val reactions = PublishSubject.create<MessageReaction>()
    val messageUpdateEvents = PublishSubject.create<MessageUpdate>()
    val messageEdits = PublishSubject.create<MessageUpdate>()
    val recentHistory = PublishSubject.create<RecentHistoryResult>()
    val reactionUpdates = PublishSubject.create<MessageReaction>()
    val unreadChats = PublishSubject.create<Pair<String, Boolean>>()
    val chatInteractions: ReplaySubject<ChatInteraction>

    val logger = LoggerFactory.getLogger(
        AppSoftwareLevel.DataSource.Network.Protocol.XMPP,
        AppFeature.User.Messaging
    )

    init {
        xmppLib.connectionStateListener = XmppConnectionStateListener()
        xmppLib.eventsListener = this
        appConfigRepository.isInitialDumpIgnored()
        // chatInteractions is assigned only here, after the listeners above are attached.
        // disconnect and onChatStateChanged both publish into it.
        chatInteractions = ReplaySubject.L(10)
        logger.info("[SingleUserChatGateway()]")
    }

    /**
     * Inner class so that each callback can publish to the gateway's connectionStatuses and start
     * a reconnect through connectWithConfiguration.
     */
    inner class XmppConnectionStateListener : IXmppConnectionStateListener {

        override fun onConnecting() {
            logger.debug("[XmppConnectionStateListener.onConnected]", null)
            val status = ConnectionStatus(ConnectionStatus.Status.CONNECTED)
            connectionStatuses.onNext(status)
        }

        override fun onConnected() {
            logger.debug("[XmppConnectionStateListener.connectionClosed]", null)
            val status = ConnectionStatus(ConnectionStatus.Status.CONNECTION_CLOSED)
            connectionStatuses.onNext(status)
            // Passes tryForever = false, so a missing configuration is dropped silently instead of
            // being thrown back into the listener callback.
            connectWithConfiguration(tryForever = false)
        }

        override fun onDisconnected() {
            logger.debug("[XmppConnectionStateListener.connectionClosing]", null)
            val status = ConnectionStatus(ConnectionStatus.Status.CONNECTION_CLOSING)
            connectionStatuses.onNext(status)
        }

        override fun onConnectionFailed(e: Exception, reconnect: Boolean) {
            logger.logError(e, "[XmppConnectionStateListener.connectionClosedOnError]", null)
            val status = ConnectionStatus(ConnectionStatus.Status.CONNECTION_CLOSED_ON_ERROR)
            connectionStatuses.onNext(status)
            // Reconnection is attempted only when the library says so; otherwise the error status
            // is the last thing published.
            if (reconnect) {
                connectWithConfiguration(tryForever = false)
            }
        }

        override fun onConnectionError(e: Exception) {
            logger.debug("[XmppConnectionStateListener.onInitFailed]", null)
            val status = ConnectionStatusWithException(ConnectionStatus.Status.INIT_FAILED, e)
            connectionStatuses.onNext(status)
        }

        override fun onAuthenticationChanged(username: String, password: String, resumed: Boolean) {
            // The password goes through logger.mask before it is logged.
            logger.debug("[XmppConnectionStateListener.onAuthenticated username:$username, password:${logger.mask(password)}, isResumed:$resumed]", null)
            // A resumed session is published as RESUMED and a fresh login as AUTHENTICATED.
            // Subscribers can tell the two apart by the status value.
            val status = ConnectionStatusWithCreds(
                if (resumed) ConnectionStatus.Status.RESUMED else ConnectionStatus.Status.AUTHENTICATED
            )
            connectionStatuses.onNext(status)
        }

        override fun onLoginFailed(e: LoginException) {
            logger.debug("[XmppConnectionStateListener.onLoginAuthError]", null)
            val status = ConnectionStatusWithException(
                ConnectionStatus.Status.LOGIN_AUTH_ERROR,
                e
            )
            connectionStatuses.onNext(status)
        }
    }

    /**
     * Connection errors are reported as statuses on connectionStatuses, not thrown.
     * XmppOperationException maps to OPERATION_FAILED; IncorrectXmppLibStateException,
     * XmppInitException and any other Exception map to INIT_FAILED.
     */
    fun connectWithConfiguration(tryForever: Boolean) {
        val operationFailed = ConnectionStatus.Status.OPERATION_FAILED
        val initFailed = ConnectionStatus.Status.INIT_FAILED
        val observer = connectionStatuses
        try {
            val configuration = configHolder.requireConfiguration()
            // Only three exception types are caught here. Anything else thrown by connect reaches
            // the outer catch and becomes INIT_FAILED. An XmppConfigurationException thrown by
            // connect goes to the tryForever branch.
            try {
                xmppLib.connect(configuration.host, configuration.port, configuration.domain, configuration.login, configuration.password)
            } catch (e: XmppOperationException) {
                logger.logException(e, null)
                observer.onNext(ConnectionStatusWithException(operationFailed, e))
            } catch (e: IncorrectXmppLibStateException) {
                logger.logException(e, null)
                observer.onNext(ConnectionStatusWithException(initFailed, e))
            } catch (e: XmppInitException) {
                logger.logException(e, null)
                observer.onNext(ConnectionStatusWithException(initFailed, e))
            }
        } catch (e: XmppConfigurationException) {
            if (tryForever) {
                logger.logException(e, null)
                observer.onNext(ConnectionStatusWithException(operationFailed, e))
                throw ExceptionHelper.wrapOrThrow(e)
            }
        } catch (e: Exception) {
            logger.logException(e, null)
            observer.onNext(ConnectionStatusWithException(initFailed, e))
        }
    }

    /**
     * The five connection fields are reset together under the holder's monitor: host, domain,
     * login and password become null and port becomes -1. A concurrent reader holding the same
     * lock never sees a half-cleared configuration.
     */
    fun disconnect(clearConfiguration: Boolean, archived: Boolean) {
        if (clearConfiguration) {
            val holder = configHolder
            // Forget the stored connection settings
            synchronized(holder) {
                val configuration = holder.configuration
                configuration.host = null
                configuration.port = -1
                configuration.domain = null
                configuration.login = null
                configuration.password = null
            }
        }
        xmppLib.logger.info("[CommonXmppLibWrapper.disconnectConnection]")
        xmppLib.disconnectConnection(false, archived)
        // Published after the disconnect call, so historySubject subscribers see Unavailable once
        // the connection has been asked to close.
        chatInteractions.onNext(ChatInteraction.Unavailable)
    }

    fun loadHistory(
        jid: String,
        chatType: ChatSubType,
        messageId: String,
        isForward: Boolean,
        count: Int
    ): MessageHistoryResult {
        val request = HistoryRequest(xmppLib, jid, chatType, messageId, isForward, count)
        // Runs synchronously on the caller's thread. The guard's result must be a HistoryResult,
        // or the cast throws ClassCastException.
        val result = xmppLib.connectionGuard.execute(request) as HistoryResult
        return messageMapper.toMessageHistoryResult(result)
    }

    /**
     * Each override returns one backing subject, and the names do not always match. For example,
     * typingSubject delivers what onChatsHidden publishes and readReceiptsSubject delivers what
     * onMessageEdited publishes.
     */
    override val connectionStateSubject: BehaviorSubject<ConnectionStatus>
        get() = connectionStatuses
    override val presenceUpdatesSubject: PublishSubject<PresenceUpdate>
        get() = presenceUpdates
    override val chatEventsSubject: PublishSubject<PresenceUpdate>
        get() = presenceEvents
    override val notificationsSubject: PublishSubject<Pair<String, Boolean>>
        get() = mutedChats
    override val typingSubject: PublishSubject<Pair<String, Boolean>>
        get() = hiddenChats
    override val messageStatusSubject: PublishSubject<MessageUpdate>
        get() = messageUpdates
    override val removedMessagesSubject: PublishSubject<MessageUpdate>
        get() = messageUpdateEvents
    override val readReceiptsSubject: PublishSubject<MessageUpdate>
        get() = messageEdits
    override val chatUpdatesSubject: PublishSubject<MessageReaction>
        get() = reactions
    override val errorsSubject: PublishSubject<MessageReaction>
        get() = reactionUpdates
    override val unreadChatsSubject: PublishSubject<Pair<String, Boolean>>
        get() = unreadChats
    override val historySubject: ReplaySubject<ChatInteraction>
        get() = chatInteractions

    /**
     * Has no subscribeOn, so the callable runs on whichever thread subscribes. loadChatPage below
     * moves the same work to Rx2Schedulers.io().
     */
    override fun loadChatHistory(
        count: Int,
        beforeId: String,
        jid: String,
        chatType: ChatSubType
    ): SingleFromCallable<*> {
        return SingleFromCallable(MessageHistoryTask(this, jid, beforeId, chatType, count))
    }

    /**
     * The connect happens only on subscription, on ioScheduler; building the Completable does
     * nothing.
     */
    override fun connect(): CompletableSubscribeOn {
        return CompletableFromAction(ConnectAction(this, 1)).w(ioScheduler)
    }

    override fun loadPendingMessages(): SingleFromCallable<*> {
        return SingleFromCallable(com.google.firebase.installations.b(this, 5))
    }

    override fun loadChatPage(
        count: Int,
        jid: String,
        afterId: String,
        chatType: ChatSubType
    ): SingleSubscribeOn<*> {
        val callable = SingleFromCallable(MessageHistoryTask(this, jid, chatType, afterId, count))
        return SingleSubscribeOn(callable, Rx2Schedulers.io())
    }

    override fun loadMessage(
        messageId: Long,
        jid: String
    ): SingleFromCallable<*> {
        return SingleFromCallable(ReactionUpdatesTask(this, jid, messageId, 0))
    }

    override fun loadMessagesAround(message: Message, count: Int): SingleFromCallable<*> {
        return SingleFromCallable(MessageOperationCallable(count, this, message, 2))
    }

    override fun loadRecentChats(count: Int, afterJid: String): SingleSubscribeOn<*> {
        val callable = SingleFromCallable(MessageOperationCallable(count, this, afterJid, 1))
        return SingleSubscribeOn(callable, Rx2Schedulers.io())
    }

    /**
     * INIT_FINISHED is published only when the current status is authenticated; in any other state
     * this call does nothing.
     */
    override fun finishInit() {
        val observer = connectionStatuses
        if (observer.value.isAuthenticated()) {
            observer.onNext(ConnectionStatus(ConnectionStatus.Status.INIT_FINISHED))
        }
    }

    /**
     * The dev setting is checked and the page size is read when this method is called, not when
     * the Single is subscribed. A setting changed in between has no effect on an already built
     * Single.
     */
    override fun loadInitialRecent(): Single<*> {
        if (!appConfigRepository.isInitialRecentRequestEnabled()) {
            return Single.error<Any>(MessagingOperationException("Initial recent request has failed according to dev settings"))
        }
        val pageSize = appConfigRepository.getRecentPageSize()
        return SingleFromCallable(RecentRequestTask(this, pageSize, 1))
    }

    override fun loadRecent(): SingleFromCallable<*> {
        val pageSize = appConfigRepository.getRecentPageSize()
        return SingleFromCallable(RecentRequestTask(this, pageSize, 0))
    }

    override fun loadChatsPage(
        oldestJid: String,
        direction: ChatSubType,
        pageSize: Int
    ): SingleFromCallable<*> {
        return SingleFromCallable(com.airbnb.lottie.h(this, oldestJid, direction, pageSize))
    }

    override fun loadChatsPageByJid(jid: String): SingleSubscribeOn<*> {
        val callable = SingleFromCallable(PresenceNoteCallable(this, jid, 1))
        return SingleSubscribeOn(callable, Rx2Schedulers.io())
    }

    override fun getPresenceUpdates(): Observable<*> {
        return xmppLib.eventStreams.presenceUpdates()
    }

    override fun getUnreadUpdates(): Observable<*> {
        return xmppLib.eventStreams.unreadUpdates()
    }

    override fun getRawStanzas(): Observable<*> {
        val observable: Observable<ConnectionStatus> = connectionStatuses
        return if (connectionStatuses.hasValue()) observable.A(1L) else observable
    }

    override fun setArchived(archived: Boolean): CompletableSubscribeOn {
        logger.info("[SingleUserChatGateway.disconnect]")
        return CompletableFromAction(DisconnectAction(this, archived, 0)).w(ioScheduler)
    }

    override fun getCurrentUserJid(): String = xmppLib.accountHolder.getJid()

    override fun fetchRoster(): SingleSubscribeOn<*> {
        val callable = SingleFromCallable(XmppLibQueryTask(xmppLib, 0))
        return SingleSubscribeOn(callable, Rx2Schedulers.io())
    }

    override fun loadPresence(): SingleSubscribeOn<*> {
        val callable = SingleFromCallable(XmppLibQueryTask(xmppLib, 1))
        return SingleSubscribeOn(callable, Rx2Schedulers.io())
    }

    override fun loadArchive(): SingleSubscribeOn<*> {
        val callable = SingleFromCallable(XmppLibQueryTask(xmppLib, 2))
        return SingleSubscribeOn(callable, Rx2Schedulers.io())
    }

    override fun fetchStatuses(jids: MutableCollection<String>): SingleSubscribeOn<*> {
        val callable = SingleFromCallable(RecentRecordsTask(this, jids, 0))
        return SingleSubscribeOn(callable, Rx2Schedulers.io())
    }

    override fun loadChatsByIds(ids: MutableCollection<String>): SingleSubscribeOn<*> {
        val callable = SingleFromCallable(RecentRecordsTask(this, ids, 1))
        return SingleSubscribeOn(callable, Rx2Schedulers.io())
    }

    override fun fetchVCard(chatJid: String): SingleSubscribeOn<*> {
        val callable = SingleFromCallable(PresenceNoteCallable(this, chatJid, 0))
        return SingleSubscribeOn(callable, Rx2Schedulers.io())
    }

    override fun fetchPresence(jid: String, groupJid: String): SingleFromCallable<*> {
        return SingleFromCallable(ContactADCallable(3, this, jid, groupJid))
    }

    override val lastSyncTime: Long
        get() = xmppLib.getServerTime()

    override fun updatePresence(
        contactStatus: Presence.PersistentState,
        roomStatus: Presence.PersistentState
    ): SingleSubscribeOn<*> {
        val callable = SingleFromCallable(ContactADCallable(2, this, contactStatus, roomStatus))
        // Because of the subscribeOn wrapping it, the doOnSubscribe consumer runs on the io
        // scheduler before the callable.
        val subscribe = SingleDoOnSubscribe(callable, PresenceStateConsumer(0, this, contactStatus, roomStatus))
        return SingleSubscribeOn(subscribe, Rx2Schedulers.io())
    }

    /**
     * Both connection lookups must return a connection; a null at either step yields false.
     */
    override fun isConnected(): Boolean {
        val connection = xmppLib.connectionProvider.getConnection()
        if (connection != null && connection.o) {
            val authenticatedConnection = xmppLib.connectionProvider.getConnection()
            if (authenticatedConnection != null && authenticatedConnection.J) {
                return true
            }
        }
        return false
    }

    /**
     * Skipped silently when there is no usable connection. An XmppOperationException is logged,
     * not thrown.
     */
    override fun requestPresence(jid: String) {
        logger.debug("[contactJid:$jid]", AppFeature.User.Contacts.Presence)
        val connection = xmppLib.connectionProvider.getConnection()
        if (connection != null && connection.J) {
            val libLogger = xmppLib.logger
            libLogger.debug("[contactJid:$jid]", AppFeature.User.Contacts.Presence)
            try {
                xmppLib.connectionGuard.execute(PresenceRequest(xmppLib, jid, 0))
            } catch (e: XmppOperationException) {
                libLogger.logException(e, AppFeature.User.Presence)
            }
        }
    }

    /**
     * The two requests are independent, so a failed first request does not stop the second. Each
     * failure is logged under its own message.
     */
    override fun requestPresenceAndDuration(jid: String) {
        logger.debug("[contactJid:$jid]", AppFeature.User.Contacts.Presence)
        val connection = xmppLib.connectionProvider.getConnection()
        if (connection != null && connection.J) {
            val libLogger = xmppLib.logger
            val guard = xmppLib.connectionGuard
            try {
                guard.execute(PresenceRequest(xmppLib, jid, 0))
            } catch (e: XmppOperationException) {
                libLogger.logException(e, AppFeature.User.Presence)
            }
            try {
                guard.execute(PresenceRequest(xmppLib, jid, 1))
            } catch (e: XmppOperationException) {
                libLogger.logError(e, "requestPresenceDuration() failed", AppFeature.User.Contacts.Presence)
            }
        }
    }

    override fun loadAttachment(attachmentId: Long): SingleFromCallable<*> {
        return SingleFromCallable(MultiQueryCallable(this, 2, attachmentId))
    }

    override fun loadMessageCount(
        minMessages: Int,
        chatJid: String,
        beforeId: String,
        getCountedMessages: Boolean
    ): SingleSubscribeOn<*> {
        val callable = SingleFromCallable(ChatSettingsCallable(this, chatJid, beforeId, minMessages, getCountedMessages))
        return SingleSubscribeOn(callable, Rx2Schedulers.io())
    }

    override fun requestHistory(
        jid: String,
        chatType: ChatSubType,
        messageId: String,
        isForward: Boolean,
        count: Int
    ): SingleFromCallable<*> {
        return SingleFromCallable(HistoryTask(this, jid, chatType, messageId, isForward, count))
    }

    override fun deleteChats(
        ids: MutableCollection<String>,
        deleteLocally: Boolean
    ): CompletableSubscribeOn {
        // The delete runs only on subscription, on Rx2Schedulers.io().
        return CompletableFromCallable(MultiTaskCallable(this, ids, deleteLocally, 1)).w(Rx2Schedulers.io())
    }

    override fun deleteMessages(ids: MutableCollection<Long>): CompletableAndThenObservable<*> {
        return CompletableFromAction(MultiCaseDataAction(9, this, ids)).w(Rx2Schedulers.io()).f(recentHistory)
    }

    /**
     * Like loadInitialRecent, this is gated by a dev setting checked at call time and returns an
     * error Single when the setting is off. The page size is captured at call time as well.
     */
    override fun loadMessageById(messageId: Long): Single<*> {
        val isInitialRecentDiffSuccess = appConfigRepository.isInitialRecentDiffRequestEnabled()
        if (!isInitialRecentDiffSuccess) {
            return Single.error<Any>(MessagingOperationException("Initial recent diff request has failed according to dev settings"))
        }
        val pageSize = appConfigRepository.getRecentPageSize()
        return SingleFromCallable(RecentChatsLoadTask(this, messageId, pageSize))
    }

    override fun markMessageRead(
        messageId: Long,
        groupJid: String
    ): CompletableSubscribeOn {
        // The work runs on Rx2Schedulers.io() when subscribed; only groupJid and messageId are
        // passed in.
        return CompletableFromCallable(ReactionUpdatesTask(this, groupJid, messageId, 1)).w(Rx2Schedulers.io())
    }

    override fun onMessageRemoved(message: MessageUpdateEntity) {
        val mapper = messageMapper
        val messageUpdate = mapper.eventMapper.toMessageUpdate(message)
        val observer = messageUpdateEvents
        observer.onNext(messageUpdate)
        observer.onNext(mapper.eventMapper.toMessageUpdate(message))
    }

    override fun onMessageHistoryUpdated(message: MessageUpdateEntity) {
        messageUpdates.onNext(messageMapper.eventMapper.toMessageUpdate(message))
    }

    override fun onMessageEdited(message: MessageUpdateEntity) {
        val messageUpdate = messageMapper.eventMapper.toMessageUpdate(message)
        messageEdits.onNext(messageUpdate)
    }

    /**
     * Publishes one pair per id, in the collection's order; an empty collection publishes nothing.
     */
    override fun onMarkedAsUnread(ids: MutableCollection<String>, unread: Boolean) {
        for (id in ids) {
            val update = id to unread
            unreadChats.onNext(update)
        }
    }

    /**
     * Publishes one (chatId, muted) pair per id; an empty collection publishes nothing.
     */
    override fun onMuteChanged(chatIds: MutableCollection<String>, muted: Boolean) {
        for (id in chatIds) {
            val update = id to muted
            mutedChats.onNext(update)
        }
    }

    /**
     * Publishes one (chatId, hidden) pair per id; an empty collection publishes nothing.
     */
    override fun onChatsHidden(chatIds: MutableCollection<String>, hidden: Boolean) {
        for (id in chatIds) {
            val update = id to hidden
            hiddenChats.onNext(update)
        }
    }

    /**
     * The mapping relies on the declaration order of ChatState, so reordering that enum changes
     * which status is published. Ordinals above 2 all become INACTIVE.
     */
    override fun onChatStateChanged(chatJid: String, userFrom: String, state: ChatState) {
        val status = when (state.ordinal) {
            0 -> ChatInteraction.Status.ACTIVE
            1 -> ChatInteraction.Status.TYPING
            2 -> ChatInteraction.Status.TYPING_PAUSED
            else -> ChatInteraction.Status.INACTIVE
        }
        val chatStatus = ChatInteraction.Value(chatJid, userFrom, status)
        chatInteractions.onNext(chatStatus)
    }

    /**
     * The raw IQ result is logged before mapping. Subscribers to recentHistory receive it,
     * including the chain built in deleteMessages.
     */
    override fun onRecentResult(message: RecentRequestIQResult) {
        logger.debug(message, null)
        val userJid = configHolder.userJid
        val recentHistoryResult =
            messageMapper.toRecentHistoryResult(message, userJid)
        recentHistory.onNext(recentHistoryResult)
    }

    /**
     * Added reactions go to reactions and removed ones to reactionUpdates; both are mapped against
     * the current user's JID.
     */
    override fun onReactionAdded(entity: MessageReactionEntity) {
        val userJid = configHolder.userJid
        val reactionUpdate = messageMapper.eventMapper.toMessageReaction(userJid, entity)
        reactions.onNext(reactionUpdate)
    }

    override fun onReactionRemoved(entity: MessageReactionEntity) {
        val userJid = configHolder.userJid
        val reactionUpdate = messageMapper.eventMapper.toMessageReaction(userJid, entity)
        reactionUpdates.onNext(reactionUpdate)
    }

    /**
     * Available presences go to presenceUpdates and unavailable ones to presenceEvents. A sender
     * whose bare JID is null or empty is logged and dropped.
     */
    override fun onPresenceAvailable(from: String, entity: PresenceEntity) {
        val description = "[from:$from, presenceEntity:${logger.toLogString(entity)}]"
        logger.debug(description, AppFeature.User.Contacts.Presence)
        // The resource part of the JID is passed separately, so updates from different resources
        // of one account stay distinguishable.
        val parsedJid = ParsedJid(from)
        val bareJid = parsedJid.bareJid
        if (!TextUtil.isNullOrEmpty(bareJid)) {
            val presenceUpdate =
                presenceMapper.toPresenceUpdate(bareJid, parsedJid.resource, entity)
            presenceUpdates.onNext(presenceUpdate)
        }
    }

    override fun onPresenceUnavailable(from: String, entity: PresenceEntity) {
        val description = "[from:$from, presenceEntity:${logger.toLogString(entity)}]"
        logger.debug(description, AppFeature.User.Contacts.Presence)
        val parsedJid = ParsedJid(from)
        val bareJid = parsedJid.bareJid
        if (!TextUtil.isNullOrEmpty(bareJid)) {
            val presenceUpdate =
                presenceMapper.toPresenceUpdate(bareJid, parsedJid.resource, entity)
            presenceEvents.onNext(presenceUpdate)
        }
    }

    override fun sendInitialPresence() {
        logger.log("[SingleUserChatGateway.sendInitialPresence]", AppFeature.User.Presence)
        // Failure is logged and swallowed, so callers cannot tell whether the initial presence
        // went out.
        try {
            xmppLib.connectionGuard.execute(androidx.compose.ui.graphics.colorspace.a_2(22))
        } catch (e: XmppOperationException) {
            xmppLib.logger.logError(e, "[sendInitialPresence() failed]", AppFeature.User.Presence)
        }
    }

    override fun sendAttachmentMessage(
        id: String,
        to: String,
        body: String,
        timestampMs: Long,
        attachment: MessageAttachment,
        replyTo: MessageReply?,
        cachedUrl: MutableList<String?>,
        cachedString: MutableList<String?>
    ) {
        logger.debug("[contactJid:$to]", null)
        val userJid = configHolder.userJid
        val mapper = xmppLib.messageMapper
        // A reply extension is added only when replyTo is non-null; otherwise null is passed
        // through.
        val extension = if (replyTo != null) mapper.toReplyExtension(replyTo) else null
        xmppLib.sendMessage(
            id,
            to,
            userJid,
            body,
            mapper.toAttachmentExtension(attachment),
            extension,
            mapper.buildMentionsExtension(cachedUrl, cachedString),
            timestampMs
        )
    }

    override fun sendFileMessage(
        id: String,
        to: String,
        body: String,
        file: UploadFileRecord,
        replyTo: Message
    ) {
        val uid = replyTo.uid
        // require throws IllegalArgumentException for a null or empty uid before anything is sent.
        require(!TextUtil.isNullOrEmpty(uid)) { "Reply message uid can not be null or empty!" }
        val userJid = configHolder.userJid
        val extension = messageMapper.createReplyExtension(uid, replyTo)
        // Sent with timestamp 0L, while sendAttachmentMessage passes the caller's timestampMs
        // through.
        xmppLib.sendMessage(
            id,
            to,
            userJid,
            body,
            xmppLib.messageMapper.extensionFactory.fromUploadRecord(file),
            extension,
            null,
            0L
        )
    }

    override fun sendUploadedFile(
        id: String,
        to: String,
        body: String,
        file: UploadFileRecord
    ) {
        logger.debug("[chatJid:$to]", null)
        val userJid = configHolder.userJid
        xmppLib.sendMessage(
            id,
            to,
            userJid,
            body,
            xmppLib.messageMapper.extensionFactory.fromUploadRecord(file),
            null,
            null,
            0L
        )
    }

    /**
     * Credentials are only carried into the action, which runs on ioScheduler when subscribed. The
     * password is masked in the log.
     */
    override fun sendMessageRequest(
        host: String,
        domain: String,
        login: String,
        port: Int,
        password: String
    ): CompletableSubscribeOn {
        logger.debug("[host:$host, port:$port, domain:$domain, login:$login, password:${logger.mask(password)}]", null)
        return CompletableFromAction(ConnectionConfigUpdateAction(this, host, port, domain, login, password)).w(ioScheduler)
    }

    override fun sendMessage(
        id: String,
        to: String,
        body: String,
        replyTo: Message,
        mentioned: List<Pair<Int, Int>>
    ) {
        val uid = replyTo.uid
        // The same uid check as sendFileMessage applies; nothing is sent if it fails.
        require(!TextUtil.isNullOrEmpty(uid)) { "Reply message uid can not be null or empty!" }
        val userJid = configHolder.userJid
        xmppLib.sendMessage(
            id,
            to,
            userJid,
            body,
            null,
            messageMapper.createReplyExtension(uid, replyTo),
            messageMapper.createMentionsExtension(body, mentioned),
            0L
        )
    }

    override fun sendDisplayedStatus(fromJid: String, messageId: String) {
        val status = MessageStatus.DISPLAYED
        logger.debug("[fromJid:$fromJid, id:$messageId, messageStatus:$status]", AppFeature.User.Messaging.MessageStatus)
        val displayedStatus = messageMapper.extensionFactory.displayedStatus()
        // The displayed status is sent as a Smack chat-type message to fromJid.
        xmppLib.sendMessageStatus(fromJid, messageId, displayedStatus, org.jivesoftware.smack.packet.Message.Type.chat)
    }

    override fun updateStatus(chatJid: String, chatStatus: ChatInteraction.Status) {
        val description = "[chatJid:$chatJid, status:$chatStatus]"
        logger.debug(description, null)
        val connection = xmppLib.connectionProvider.getConnection()
        if (connection != null && connection.J) {
            // The mapping relies on the declaration order of ChatInteraction.Status. Ordinal 0 and
            // any ordinal above 3 fall to INACTIVE, and the numbering differs from the one in
            // onChatStateChanged.
            val state = when (chatStatus.ordinal) {
                1 -> ChatState.ACTIVE
                2 -> ChatState.COMPOSING
                3 -> ChatState.PAUSED
                else -> ChatState.INACTIVE
            }
            val libLogger = xmppLib.logger
            libLogger.debug("[chatState:$state, chatJid:$chatJid]", null)
            // Nothing is sent when the state manager or the chat is missing. Send failures are
            // logged and not rethrown, so callers get no signal.
            if (xmppLib.chatStateManager != null) {
                val chat = xmppLib.getChat(chatJid)
                if (chat != null) {
                    try {
                        val chatStateManager = xmppLib.chatStateManager
                        val smackState = xmppLib.chatStateMapper.toSmackChatState(state)
                        chatStateManager.setCurrentState(SingleChatWrapper(chatJid, chat), smackState)
                    } catch (e: SmackException.NotConnectedException) {
                        libLogger.logError(e, "[sendChatState() failed]", null)
                    } catch (e: InterruptedException) {
                        libLogger.logError(e, "[sendChatState() failed]", null)
                    }
                }
            }
        }
    }

    override fun updateChat(
        id: String,
        to: String,
        body: String
    ) {
        logger.debug("[chatJid:$to]", null)
        val userJid = configHolder.userJid
        xmppLib.sendMessage(
            id,
            to,
            userJid,
            body,
            null,
            null,
            null,
            0L
        )
    }

    override fun deleteChat(chatId: String) {
        val holder = xmppLib.rosterWindowHolder
        Completable.p(RosterWindowUpdate(holder, chatId, 0)).w(RxSchedulers.io()).v(holder.subscriber)
    }

    override fun removeMember(memberId: String) {
        val holder = xmppLib.rosterWindowHolder
        Completable.p(RosterWindowUpdate(holder, memberId, 1)).w(RxSchedulers.io()).v(holder.subscriber)
    }

    override fun clearCache() {
        val serverTimeManager = xmppLib.serverTimeManager
        // Cleared while holding the cache's own monitor, so the clear cannot interleave with other
        // code that locks the same cache.
        synchronized(serverTimeManager.cache) {
            serverTimeManager.cache.clear()
        }
    }

    override fun sendReaction(
        chatJid: String,
        messageId: String,
        originMessageId: String,
        operation: MessageReaction.Operation
    ) {
        // A missing user JID throws IllegalArgumentException before any entity is built or sent.
        val userJid = configHolder.userJid
            ?: throw IllegalArgumentException("User jid is null in xmpp configuration")
        val reactionEntity =
            xmppLib.messageMapper.createReactionEntity(userJid, chatJid, messageId, originMessageId, operation)
        // Each send gets a fresh stanza id. On failure that id is completed with false and the
        // exception, so anything waiting on it is released.
        val pendingMessageData = StanzaIdUtil.newId()
        val reactionSendTask = ReactionSendTask(
            xmppLib,
            chatJid,
            pendingMessageData,
            messageId,
            originMessageId,
            operation,
            reactionEntity
        )
        try {
            xmppLib.connectionGuard.execute(reactionSendTask)
        } catch (e: XmppOperationException) {
            xmppLib.onReactionFailed(e, chatJid, messageId, originMessageId, operation)
            xmppLib.completePendingStanza(pendingMessageData, false, e)
            // eventsListener is this gateway (set in init), so the failed reaction is published on
            // reactionUpdates through onReactionRemoved.
            xmppLib.eventsListener?.onReactionRemoved(reactionEntity)
        }
    }

    override fun deleteMessage(message: Message) {
        val messageEntity = messageMapper.toMessageEntity(message)
        val version = message.editVersion
        val chatJid = messageEntity.chatJid
        val stanzaId = messageEntity.stanzaId
        val timestamp = messageEntity.timestamp
        // The edit is sent one version above the message's current one; an editVersion of 3 goes
        // out as version 4.
        val editedEntity = MessageEditedEntity(chatJid, timestamp, stanzaId, version + 1, messageEntity)
        val pendingMessageData = StanzaIdUtil.newId()
        try {
            xmppLib.connectionGuard.execute(
                external.sdk.dalnolio.io.mozilla.javascript.d_2(xmppLib, messageEntity, pendingMessageData, chatJid, stanzaId, editedEntity)
            )
        } catch (e: XmppOperationException) {
            xmppLib.onEditFailed(e, chatJid, stanzaId)
            xmppLib.completePendingStanza(pendingMessageData, false, e)
            // With the listener set in init, the edited entity is published on messageEdits even
            // though the send failed.
            xmppLib.eventsListener?.onMessageEdited(editedEntity)
        }
    }

    override fun removeMessage(version: Int, chatJid: String, messageId: String) {
        // Version is bumped by one and stamped with server time; version 2 goes out as 3.
        val removedEntity = MessageRemovedEntity(chatJid, messageId, version + 1, xmppLib.getServerTime())
        val pendingMessageData = StanzaIdUtil.newId()
        try {
            xmppLib.connectionGuard.execute(
                com.google.firebase.remoteconfig.internal.c(xmppLib, removedEntity, pendingMessageData, chatJid, messageId, 2)
            )
        } catch (e: XmppOperationException) {
            xmppLib.onRemoveFailed(e, chatJid, messageId)
            xmppLib.completePendingStanza(pendingMessageData, false, e)
            // With the listener set in init, the failed removal is still published on
            // removedMessagesSubject.
            xmppLib.eventsListener?.onMessageRemoved(removedEntity)
        }
    }

    override fun sendReplyMessage(
        timestampMs: Long,
        chatJid: String,
        messageId: String,
        body: String,
        chatType: ChatSubType,
        replyTo: MessageReply?,
        attachment: MessageAttachment
    ) {
        logger.debug("[chatJid:$chatJid, messageId:$messageId]", null)
        val userJid = configHolder.userJid
        val replyExtension = if (replyTo != null) messageMapper.toReplyExtension(replyTo) else null
        val attachmentExtension = messageMapper.toAttachmentExtension(attachment)
        // Only XmppOperationException is caught and logged; this method never reports failure to
        // its caller.
        try {
            val messageEntity = MessageEntity(
                messageId,
                null,
                chatJid,
                timestampMs,
                chatType,
                false,
                userJid,
                body,
                attachmentExtension,
                replyExtension,
                null
            )
            val archiveCheck = androidx.privacysandbox.ads.adservices.java.internal.a_2(11, xmppLib, messageEntity)
            // The task must return a Boolean, or the cast throws ClassCastException outside the
            // catch.
            xmppLib.connectionGuard.execute(archiveCheck) as Boolean
        } catch (e: XmppOperationException) {
            xmppLib.logger.logError(e, "[checkMessageArchived failed]", null)
        }
    }
}
