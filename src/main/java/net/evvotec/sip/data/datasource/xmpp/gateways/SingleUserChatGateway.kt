/*
 * Connects the domain messaging layer to the XMPP wrapper. Queries and sends run blocking calls
 * through xmppLib.connectionGuard, and most of them are wrapped in RxJava Singles or Completables
 * that do the work only when subscribed. Wrapper events are mapped and pushed onto subjects, which
 * the interface getters hand out. Connection state flows from the inner listener into
 * connectionStatuses, and a close, or a failure flagged for reconnect, starts another
 * connectWithConfiguration. The connection settings live in configHolder: sendMessageRequest fills
 * them, setArchived wipes them, and both lock on the holder. Failed edits, removals and reactions
 * are reported back through eventsListener, which init sets to this gateway, so they come out on
 * the same subjects as server events.
 */
package net.evvotec.sip.data.datasource.xmpp.gateways

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableFromAction
import io.reactivex.internal.operators.completable.CompletableSubscribeOn
import io.reactivex.internal.operators.mixed.CompletableAndThenObservable
import io.reactivex.internal.operators.single.SingleDoOnSubscribe
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.internal.operators.single.SingleSubscribeOn
import io.reactivex.internal.util.ExceptionHelper
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject
import net.evvotec.delta.domain.DeltaOp
import net.evvotec.sip.data.datasource.xmpp.IXmppConnectionStateListener
import net.evvotec.sip.data.datasource.xmpp.managers.StanzaIdUtil
import net.evvotec.sip.data.datasource.xmpp.managers.attachments.AttachmentUploadSlotManager
import net.evvotec.sip.data.datasource.xmpp.managers.editing.elements.EditExtension
import net.evvotec.sip.data.datasource.xmpp.managers.presence.SwitchPresenceCommand
import net.evvotec.sip.data.datasource.xmpp.managers.reaction.elements.ReactionsAuthorsRequestIQ
import net.evvotec.sip.data.datasource.xmpp.managers.reaction.elements.ReactionsResultIQ
import net.evvotec.sip.data.datasource.xmpp.managers.reaction.elements.ReactionsUpdateRequestIQ
import net.evvotec.sip.data.datasource.xmpp.managers.recent.elements.RecentRequestIQResult
import net.evvotec.sip.data.datasource.xmpp.managers.rosterwindow.RosterWindowUpdate
import net.evvotec.sip.data.datasource.xmpp.managers.servicediscovery.ServiceDiscoveryManagerWrapper
import net.evvotec.sip.data.datasource.xmpp.wrappers.CommonXmppLibWrapper
import net.evvotec.sip.data.datasource.xmpp.wrappers.HistoryRequest
import net.evvotec.sip.data.datasource.xmpp.wrappers.FederatedRecentQueryFunction
import net.evvotec.sip.data.datasource.xmpp.wrappers.HistoryRequestFunction
import net.evvotec.sip.data.datasource.xmpp.wrappers.XmppConnectionAction
import net.evvotec.sip.data.datasource.xmpp.managers.attachments.elements.SlotRequestIQResult
import net.evvotec.sip.data.datasource.xmpp.wrappers.ContactRequestFunction
import net.evvotec.sip.data.datasource.xmpp.wrappers.ReactionSendTask
import net.evvotec.sip.data.datasource.xmpp.messages.MessageSender
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.data.model.messaging.db.Mention
import net.evvotec.sip.data.model.messaging.exceptions.IncorrectXmppLibStateException
import net.evvotec.sip.data.model.messaging.exceptions.LoginException
import net.evvotec.sip.data.model.messaging.exceptions.XmppConfigurationException
import net.evvotec.sip.data.model.messaging.exceptions.XmppInitException
import net.evvotec.sip.data.model.messaging.exceptions.XmppOperationException
import net.evvotec.sip.data.model.messaging.exceptions.TooMuchReactionUpdatesException as DataTooMuchReactionUpdatesException
import net.evvotec.sip.data.model.messaging.mapper.ChatStatusDataMapper
import net.evvotec.sip.data.model.messaging.mapper.PresenceDataMapper
import net.evvotec.sip.data.model.messaging.mapper.SingleChatWrapper
import net.evvotec.sip.data.model.messaging.mapper.XmppLibMessageDataMapper
import net.evvotec.sip.data.model.messaging.xmpp.ChatState
import net.evvotec.sip.data.model.messaging.xmpp.HistoryResult
import net.evvotec.sip.data.model.messaging.xmpp.IStyledMessageExtension
import net.evvotec.sip.data.model.messaging.xmpp.MessageEditedEntity
import net.evvotec.sip.data.model.messaging.xmpp.MessageEntity
import net.evvotec.sip.data.model.messaging.xmpp.MessageReactionEntity
import net.evvotec.sip.data.model.messaging.xmpp.MessageRemovedEntity
import net.evvotec.sip.data.model.messaging.xmpp.MessageStatusEntity
import net.evvotec.sip.data.model.messaging.xmpp.MessageUpdateEntity
import net.evvotec.sip.data.model.messaging.xmpp.ParsedJid
import net.evvotec.sip.data.model.messaging.xmpp.PresenceEntity
import net.evvotec.sip.data.model.messaging.xmpp.SwitchedPresenceStates
import net.evvotec.sip.data.model.messaging.xmpp.MessageStatus as XmppMessageStatus
import net.evvotec.sip.domain.model.messaging.ChatInteraction
import net.evvotec.sip.domain.model.messaging.ConnectionStatus
import net.evvotec.sip.domain.model.messaging.ConnectionStatusWithException
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.domain.model.messaging.MessageEdited
import net.evvotec.sip.domain.model.messaging.MessageHistoryContext
import net.evvotec.sip.domain.model.messaging.MessageHistoryResult
import net.evvotec.sip.domain.model.messaging.MessageMention
import net.evvotec.sip.domain.model.messaging.MessageReaction
import net.evvotec.sip.domain.model.messaging.MessageReactionUpdate
import net.evvotec.sip.domain.model.messaging.MessageReply
import net.evvotec.sip.domain.model.messaging.MessageStatus
import net.evvotec.sip.domain.model.messaging.MessageStatusUpdate
import net.evvotec.sip.domain.model.messaging.MessageUpdate
import net.evvotec.sip.domain.model.messaging.Presence
import net.evvotec.sip.domain.model.messaging.PresenceUpdate
import net.evvotec.sip.domain.model.messaging.ReactionsAuthors
import net.evvotec.sip.domain.model.messaging.RecentHistoryResult
import net.evvotec.sip.domain.model.messaging.attachments.MessageAttachment
import net.evvotec.sip.domain.model.messaging.attachments.Slot
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecord
import net.evvotec.sip.domain.model.messaging.exceptions.MessagingOperationException
import net.evvotec.sip.domain.model.messaging.exceptions.TooMuchReactionUpdatesException
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository
import net.evvotec.sip.utils.messaging.JidUtils
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sip.utils.rx.RxSchedulers
import net.evvotec.sipdata.utils.TextUtil
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.LoggerFactory
import org.jivesoftware.smack.AbstractXMPPConnection
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPException
import org.jivesoftware.smack.packet.PresenceBuilder
import org.jxmpp.jid.impl.JidCreate
import rx.Completable

/**
 * Acts both as the gateway interface and as the wrapper's events listener. connect, setArchived
 * and sendMessageRequest run on the injected ioScheduler, while most queries run on
 * Rx2Schedulers.io().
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
     * Starts as CONNECTION_CLOSED, so every subscriber gets a status at once and the latest one
     * afterwards. It is fed by the inner listener, connectWithConfiguration and finishInit.
     */
    val connectionStatuses: BehaviorSubject<ConnectionStatus> =
        BehaviorSubject.createDefault(ConnectionStatus(ConnectionStatus.Status.CONNECTION_CLOSED))
    /**
     * This and the PublishSubjects below replay nothing, so an event pushed before a subscriber
     * arrives is lost. Each is filled by exactly one wrapper callback further down; this one is
     * filled by onPresenceAvailable.
     */
    val presenceUpdates = PublishSubject.create<PresenceUpdate>()
    /**
     * Filled by onPresenceUnavailable and handed out by getChatEventsSubject.
     */
    val presenceEvents = PublishSubject.create<PresenceUpdate>()
    /**
     * Holds (chat id, muted) pairs from onMuteChanged, one per id, and is handed out by
     * getNotificationsSubject.
     */
    val mutedChats = PublishSubject.create<Pair<String, Boolean>>()
    /**
     * Holds (chat id, hidden) pairs from onChatsHidden and is handed out by getTypingSubject.
     */
    val hiddenChats = PublishSubject.create<Pair<String, Boolean>>()
    /**
     * Filled by onMessageHistoryUpdated, which is where the changes asked for by markMessageRead
     * arrive, and handed out by getMessageStatusSubject.
     */
    val messageUpdates = PublishSubject.create<MessageUpdate>()
    /**
     * Reactions added, from onReactionAdded, handed out by getChatUpdatesSubject.
     */
    val reactions = PublishSubject.create<MessageReaction>()
    /**
     * Removals from onMessageRemoved, including the rollback of a failed removeMessage, handed out
     * by getRemovedMessagesSubject.
     */
    val messageUpdateEvents = PublishSubject.create<MessageUpdate>()
    /**
     * Edits from onMessageEdited, including the rollback of a failed deleteMessage, handed out by
     * getReadReceiptsSubject.
     */
    val messageEdits = PublishSubject.create<MessageUpdate>()
    /**
     * Filled by onRecentResult. deleteMessages subscribes to it once its request is done.
     */
    val recentHistory = PublishSubject.create<RecentHistoryResult>()
    /**
     * Reactions removed, from onReactionRemoved, including failed sendReaction calls, handed out
     * by getErrorsSubject.
     */
    val reactionUpdates = PublishSubject.create<MessageReaction>()
    /**
     * Holds (chat id, unread) pairs from onMarkedAsUnread, handed out by getUnreadChatsSubject.
     */
    val unreadChats = PublishSubject.create<Pair<String, Boolean>>()
    /**
     * Assigned in init. It is filled by onChatStateChanged and by disconnect, and handed out by
     * getHistorySubject.
     */
    val chatInteractions: ReplaySubject<ChatInteraction>

    val logger = LoggerFactory.getLogger(
        AppSoftwareLevel.DataSource.Network.Protocol.XMPP,
        AppFeature.User.Messaging
    )

    init {
        // Set before any connect can run, so every status change the wrapper reports reaches
        // connectionStatuses.
        xmppLib.connectionStateListener = XmppConnectionStateListener()
        // sendReaction, deleteMessage and removeMessage call eventsListener on failure, so while
        // this gateway is the listener their rollbacks land on its own subjects.
        xmppLib.eventsListener = this
        appConfigRepository.isRemoteOverrideActive()
        // Size 10 means a subscriber that arrives late gets at most the ten most recent
        // interactions. For example, after 12 typing events it sees the 3rd to the 12th.
        chatInteractions = ReplaySubject.createWithSize(10)
        logger.info("[SingleUserChatGateway()]")
    }

    /**
     * Turns the wrapper's connection callbacks into ConnectionStatus values on connectionStatuses.
     * It is an inner class, so it shares the gateway's subject, logger and
     * connectWithConfiguration.
     */
    inner class XmppConnectionStateListener : IXmppConnectionStateListener {

        override fun onConnected() {
            logger.debug("[XmppConnectionStateListener.onConnected]", null)
            val status = ConnectionStatus(ConnectionStatus.Status.CONNECTED)
            connectionStatuses.onNext(status)
        }

        override fun onDisconnected() {
            logger.debug("[XmppConnectionStateListener.connectionClosed]", null)
            val status = ConnectionStatus(ConnectionStatus.Status.CONNECTION_CLOSED)
            connectionStatuses.onNext(status)
            // One reconnect attempt follows each close. tryForever is false here, so a
            // configuration error is dropped without a status, while other failures still emit
            // one.
            connectWithConfiguration(tryForever = false)
        }

        override fun onDisconnecting() {
            logger.debug("[XmppConnectionStateListener.connectionClosing]", null)
            val status = ConnectionStatus(ConnectionStatus.Status.CONNECTION_CLOSING)
            connectionStatuses.onNext(status)
        }

        override fun onConnectionFailed(e: Exception, reconnect: Boolean) {
            logger.errorWithMessage(e, "[XmppConnectionStateListener.connectionClosedOnError]", null)
            val status = ConnectionStatus(ConnectionStatus.Status.CONNECTION_CLOSED_ON_ERROR)
            connectionStatuses.onNext(status)
            // Reconnects only when the wrapper asks for it; otherwise the status stays
            // CONNECTION_CLOSED_ON_ERROR.
            if (reconnect) {
                connectWithConfiguration(tryForever = false)
            }
        }

        override fun onConnectionError(e: Exception) {
            logger.debug("[XmppConnectionStateListener.onInitFailed]", null)
            // ConnectionStatusWithException carries the cause to subscribers, which a plain
            // ConnectionStatus cannot do.
            val status = ConnectionStatusWithException(ConnectionStatus.Status.INIT_FAILED, e)
            connectionStatuses.onNext(status)
        }

        override fun onAuthenticationChanged(username: String, password: String, resumed: Boolean) {
            // The password goes through logger.sanitize before it is logged; username and resume
            // flag are logged as given.
            logger.debug("[XmppConnectionStateListener.onAuthenticated username:$username, password:${logger.sanitize(password)}, isResumed:$resumed]", null)
            // A resumed session gives RESUMED and a fresh login gives AUTHENTICATED.
            val status = ConnectionStatus(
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
            // The LoginException travels with LOGIN_AUTH_ERROR. Nothing here reconnects after a
            // failed login.
            connectionStatuses.onNext(status)
        }
    }

    /**
     * Reads the settings from configHolder and asks the wrapper to open the connection; every
     * failure becomes a status on connectionStatuses. tryForever changes only how configuration
     * errors are handled: true (from connect) logs, emits OPERATION_FAILED and rethrows, while
     * false (reconnects from the listener) drops the error silently.
     */
    fun connectWithConfiguration(tryForever: Boolean) {
        val operationFailed = ConnectionStatus.Status.OPERATION_FAILED
        val initFailed = ConnectionStatus.Status.INIT_FAILED
        val observer = connectionStatuses
        try {
            // This sits outside the inner try, so an XmppConfigurationException here reaches the
            // outer catch and is handled according to tryForever.
            val configuration = configHolder.configurationOrThrow
            try {
                // If domain, host, login or password is null, the !! throws NullPointerException.
                // That passes the inner catches and ends in the last outer catch as INIT_FAILED.
                val domain = configuration.domain!!
                // The wrapper logs in with the account's jid, built from the login and the domain.
                xmppLib.initConnection(configuration.host!!, configuration.port, domain, JidUtils.buildJid(configuration.login!!, domain), configuration.password!!)
            } catch (e: XmppOperationException) {
                logger.error(e, null)
                // Operation errors give OPERATION_FAILED, while the state and init errors below
                // give INIT_FAILED.
                observer.onNext(ConnectionStatusWithException(operationFailed, e))
            } catch (e: IncorrectXmppLibStateException) {
                logger.error(e, null)
                observer.onNext(ConnectionStatusWithException(initFailed, e))
            } catch (e: XmppInitException) {
                logger.error(e, null)
                observer.onNext(ConnectionStatusWithException(initFailed, e))
            }
        } catch (e: XmppConfigurationException) {
            // With tryForever false nothing is logged or emitted.
            if (tryForever) {
                logger.error(e, null)
                observer.onNext(ConnectionStatusWithException(operationFailed, e))
                // wrapOrThrow throws an Error directly and otherwise returns a RuntimeException,
                // wrapping a checked cause, so the connect Completable fails with it. The sibling
                // catch below does not catch what this block throws.
                throw ExceptionHelper.wrapOrThrow(e)
            }
        } catch (e: Exception) {
            logger.error(e, null)
            observer.onNext(ConnectionStatusWithException(initFailed, e))
        }
    }

    /**
     * Optionally wipes the stored settings, then resets the wrapper connection and tells
     * chat-interaction subscribers that chat state is unavailable. archived is passed on to
     * resetConnection unchanged.
     */
    fun disconnect(clearConfiguration: Boolean, archived: Boolean) {
        if (clearConfiguration) {
            val holder = configHolder
            // Forget the stored connection settings
            synchronized(holder) {
                val configuration = holder.configuration
                configuration.host = null
                // The port cannot be null, so it is reset to -1 instead.
                configuration.port = -1
                configuration.domain = null
                configuration.login = null
                configuration.password = null
            }
        }
        xmppLib.logger.info("[CommonXmppLibWrapper.disconnectConnection]")
        // Runs even when the settings are kept. updateConfiguration relies on that, calling
        // disconnect(false, true) to restart with the new settings.
        xmppLib.resetConnection(false, archived)
        // Pushed onto the replaying chatInteractions, so subscribers that join later still see it
        // among the last ten.
        chatInteractions.onNext(ChatInteraction.Unavailable)
    }

    /**
     * Blocking helper shared by the paging methods. It runs a HistoryRequest through
     * connectionGuard on the calling thread and maps the wrapper's result into the domain type.
     * isBefore picks the direction from messageId, and count is passed on as is.
     */
    fun loadHistory(
        jid: String,
        chatType: ChatSubType,
        messageId: String?,
        isBefore: Boolean,
        count: Int
    ): MessageHistoryResult {
        val request = HistoryRequest(xmppLib, jid, chatType, messageId, isBefore, count)
        // An XmppOperationException from here propagates as is. Callers wrap the call in request
        // to turn it into MessagingOperationException.
        val result = xmppLib.connectionGuard.execute(request)
        return messageMapper.toMessageHistoryResult(result)
    }

    /**
     * Getters and the subjects they return: notifications give mute changes, typing gives hidden
     * chats, message status gives history updates, removed messages give removals, read receipts
     * give edits, chat updates give added reactions, errors give removed reactions, and history
     * gives chat interactions.
     */
    override fun getConnectionStateSubject(): BehaviorSubject<ConnectionStatus> = connectionStatuses
    override fun getPresenceUpdatesSubject(): PublishSubject<PresenceUpdate> = presenceUpdates
    override fun getChatEventsSubject(): PublishSubject<PresenceUpdate> = presenceEvents
    override fun getNotificationsSubject(): PublishSubject<Pair<String, Boolean>> = mutedChats
    override fun getTypingSubject(): PublishSubject<Pair<String, Boolean>> = hiddenChats
    override fun getMessageStatusSubject(): PublishSubject<MessageUpdate> = messageUpdates
    override fun getRemovedMessagesSubject(): PublishSubject<MessageUpdate> = messageUpdateEvents
    override fun getReadReceiptsSubject(): PublishSubject<MessageUpdate> = messageEdits
    override fun getChatUpdatesSubject(): PublishSubject<MessageReaction> = reactions
    override fun getErrorsSubject(): PublishSubject<MessageReaction> = reactionUpdates
    override fun getUnreadChatsSubject(): PublishSubject<Pair<String, Boolean>> = unreadChats
    override fun getHistorySubject(): ReplaySubject<ChatInteraction> = chatInteractions

    /** Runs an XMPP request; its failure is logged and rethrown as MessagingOperationException. */
    private fun <T> request(block: () -> T): T = try {
        block()
    } catch (e: XmppOperationException) {
        logger.error(e, null)
        throw MessagingOperationException(e)
    }

    /**
     * Searches the chat's archive for searchText. Has no subscribeOn, so the callable runs on
     * whichever thread subscribes.
     */
    override fun loadChatHistory(
        count: Int,
        searchText: String,
        jid: String,
        chatType: ChatSubType
    ): SingleFromCallable<MessageHistoryResult> {
        return SingleFromCallable {
            request {
                messageMapper.toMessageHistoryResult(
                    xmppLib.connectionGuard.execute(HistoryRequestFunction(xmppLib, jid, chatType, searchText, count))
                )
            }
        }
    }

    /**
     * Passes tryForever = true, so a missing configuration fails the Completable. Other connection
     * failures still complete it normally and show only on connectionStatuses.
     */
    override fun connect(): CompletableSubscribeOn {
        return CompletableSubscribeOn(CompletableFromAction { connectWithConfiguration(tryForever = true) }, ioScheduler)
    }

    /** The message statuses still waiting to be delivered to the server. */
    override fun loadPendingMessages(): SingleFromCallable<List<MessageStatusEntity>> {
        // The copy is taken while holding the map's own lock, so the list is a snapshot that later
        // changes to pendingMessages do not touch. An empty map gives an empty list.
        return SingleFromCallable { synchronized(xmppLib.pendingMessages) { xmppLib.pendingMessages.values.toList() } }
    }

    /**
     * The page around a replied message: the messages after it, and the page before the oldest of
     * them. Runs on Rx2Schedulers.io().
     */
    override fun loadChatPage(
        pageSize: Int,
        repliedChatJid: String,
        repliedUid: String,
        repliedSubType: ChatSubType
    ): SingleSubscribeOn<MessageHistoryContext> {
        val callable = SingleFromCallable {
            request {
                // A blank uid fails with IllegalArgumentException before any query, and request
                // does not convert it.
                require(!TextUtil.isEmpty(repliedUid)) { "The 'uid' of message must be not empty or null" }
                // Messages after the replied one; the oldest of them anchors the query before it
                val afterResult = loadHistory(repliedChatJid, repliedSubType, repliedUid, false, pageSize)
                // With <=, the last message seen wins a timestamp tie.
                val firstUid = afterResult.messages.fold(null as Message?) { min, m -> if (min == null || m.timestamp <= min.timestamp) m else min }?.uid
                // Fails with IllegalStateException when the after page was empty or its earliest
                // message has no uid. The before query is then never sent.
                check(!TextUtil.isEmpty(firstUid)) { "The first message uid after replied message can not be empty or null!" }
                // Asks for one more than the page size, so a pageSize of 20 requests 21.
                val beforeResult = loadHistory(repliedChatJid, repliedSubType, firstUid, true, pageSize + 1)
                // Messages with a negative timestamp are ignored, and the newest remaining one
                // becomes the context's anchor, the last one on ties. For example, timestamps 5,
                // -1, 9 give 9. An empty page, or one with only negative timestamps, throws
                // IllegalStateException.
                val lastMessage = beforeResult.messages.filter { it.timestamp >= 0 }
                    .fold(null as Message?) { max, m -> if (max == null || m.timestamp >= max.timestamp) m else max }
                    ?: throw IllegalStateException("Last message from before query can not be null in case of reply!")
                // The context takes the anchor, then the page before, then the page after.
                MessageHistoryContext(lastMessage, beforeResult, afterResult)
            }
        }
        return SingleSubscribeOn(callable, Rx2Schedulers.io())
    }

    /**
     * Reaction updates of a chat since the reactions tag. A server error for too many updates is
     * passed on as TooMuchReactionUpdatesException; any other failure gives IllegalStateException.
     */
    override fun loadMessage(
        reactionsTag: Long,
        chatJid: String
    ): SingleFromCallable<MessageReactionUpdate> {
        return SingleFromCallable {
            // The user jid is read when the Single runs, not when it is created, and the mapper
            // uses it for the result.
            val userJid = configHolder.jid
            try {
                // The inner catches turn Smack failures into data-layer exceptions, so the outer
                // catches can map them onto domain ones.
                xmppLib.connectionGuard.execute { connection ->
                    val result = try {
                        connection.createStanzaCollectorAndSend(
                            ReactionsUpdateRequestIQ(JidCreate.from(chatJid), reactionsTag, REACTION_UPDATES_LIMIT)
                        ).nextResultOrThrow<ReactionsResultIQ>()
                    } catch (e: XMPPException.XMPPErrorException) {
                        throw DataTooMuchReactionUpdatesException(e)
                    } catch (e: SmackException) {
                        throw XmppOperationException("requestReactionUpdates() failed", e)
                    } catch (e: InterruptedException) {
                        throw XmppOperationException("requestReactionUpdates() failed", e)
                    }
                    messageMapper.toMessageReactionUpdate(userJid, result)
                }
            } catch (e: DataTooMuchReactionUpdatesException) {
                throw TooMuchReactionUpdatesException(e)
            } catch (e: XmppOperationException) {
                throw IllegalStateException("Empty reaction updates!")
            }
        }
    }

    /** The page before and the page after message, with message itself as the anchor. */
    override fun loadMessagesAround(message: Message, count: Int): SingleFromCallable<MessageHistoryContext> {
        return SingleFromCallable {
            request {
                val messageUid = message.uid
                require(!TextUtil.isEmpty(messageUid)) { "The 'uid' of message must be not empty or null" }
                // The before page is requested first. If it fails, the after page is never asked
                // for.
                val before = loadHistory(message.chatJid, message.chatSubType, messageUid, true, count)
                val after = loadHistory(message.chatJid, message.chatSubType, messageUid, false, count)
                // Unlike loadChatPage, the given message itself is the anchor, and both pages use
                // the same count.
                MessageHistoryContext(message, before, after)
            }
        }
    }

    /** The next page of the last history search in jid. Runs on Rx2Schedulers.io(). */
    override fun loadRecentChats(count: Int, jid: String): SingleSubscribeOn<MessageHistoryResult> {
        val callable = SingleFromCallable {
            request {
                // The guard's result is cast to HistoryResult. Any other type throws
                // ClassCastException, which request passes through unchanged.
                messageMapper.toMessageHistoryResult(xmppLib.connectionGuard.execute(XmppConnectionAction(xmppLib, jid, count)) as HistoryResult)
            }
        }
        return SingleSubscribeOn(callable, Rx2Schedulers.io())
    }

    /**
     * Emits INIT_FINISHED only while the latest status reports isActive; otherwise it does
     * nothing.
     */
    override fun finishInit() {
        val observer = connectionStatuses
        // Comparing with == true also covers a subject that holds no value.
        if (observer.value?.isActive == true) {
            observer.onNext(ConnectionStatus(ConnectionStatus.Status.INIT_FINISHED))
        }
    }

    /**
     * Shared by the recent queries. messageId, timestamp and count go to the wrapper as given,
     * nulls included, and the result is mapped for the current user's jid.
     */
    private fun requestRecent(messageId: Long?, timestamp: Long?, count: Int?): RecentHistoryResult =
        messageMapper.toRecentHistoryResult(xmppLib.requestRecent(messageId, timestamp, count), configHolder.jid)

    /**
     * The dev setting is checked when this is called, not on subscription. If it is off, the
     * caller gets an already failed Single with MessagingOperationException. The page size is also
     * read at call time.
     */
    override fun loadInitialRecent(): Single<RecentHistoryResult> {
        if (!appConfigRepository.isInitialRecentRequestEnabled()) {
            return Single.error(MessagingOperationException("Initial recent request has failed according to dev settings"))
        }
        val pageSize = appConfigRepository.readBatchSize()
        return SingleFromCallable { requestRecent(null, null, pageSize) }
    }

    /**
     * Same query as loadInitialRecent, but without the dev-setting check.
     */
    override fun loadRecent(): SingleFromCallable<RecentHistoryResult> {
        val pageSize = appConfigRepository.readBatchSize()
        return SingleFromCallable { requestRecent(null, null, pageSize) }
    }

    /** The latest history page of a chat. */
    override fun loadChatsPage(
        jid: String,
        chatType: ChatSubType,
        pageSize: Int
    ): SingleFromCallable<MessageHistoryResult> {
        // A null messageId with isBefore true asks for the page with no anchor message.
        return SingleFromCallable { request { loadHistory(jid, chatType, null, true, pageSize) } }
    }

    /** A contact's presence note. Runs on Rx2Schedulers.io(). */
    override fun loadChatsPageByJid(jid: String): SingleSubscribeOn<Any> {
        // Uses PresenceNoteCallable with this gateway, jid and 1. fetchVCard uses the same class
        // with 0.
        val callable = SingleFromCallable(PresenceNoteCallable(this, jid, 1))
        return SingleSubscribeOn(callable, Rx2Schedulers.io())
    }

    /** Messages sent and received, as the message sender reports them. */
    override fun getIncomingMessages(): Observable<Message> {
        return xmppLib.messageSender.sentSubject
    }

    override fun getUnreadUpdates(): Observable<MessageStatusUpdate> {
        // Status updates come straight from the message sender's subject; nothing in this class
        // feeds it.
        return xmppLib.messageSender.statusSubject
    }

    override fun getRawStanzas(): Observable<ConnectionStatus> {
        // The subject is created with a default, so it normally holds a value. skip(1) drops that
        // replayed value, and a subscriber gets only the statuses that follow: if CONNECTED is
        // current, its first item is the next change.
        val observable: Observable<ConnectionStatus> = connectionStatuses
        return if (connectionStatuses.hasValue()) observable.skip(1L) else observable
    }

    /**
     * On subscription, wipes the stored settings and resets the connection on ioScheduler. Until
     * sendMessageRequest stores new settings, connectWithConfiguration cannot log in with them.
     */
    override fun setArchived(archived: Boolean): CompletableSubscribeOn {
        logger.info("[SingleUserChatGateway.disconnect]")
        return CompletableSubscribeOn(CompletableFromAction { disconnect(true, archived) }, ioScheduler)
    }

    /**
     * Read straight from configHolder on each call, so it follows any update to the settings.
     */
    override fun getCurrentUserJid(): String = configHolder.jid

    /** The jid of the server's SMS service, empty when it has none. Runs on Rx2Schedulers.io(). */
    override fun fetchRoster(): SingleSubscribeOn<String> {
        val callable = SingleFromCallable {
            xmppLib.connectionGuard.execute { connection ->
                ServiceDiscoveryManagerWrapper.getInstance(connection).getSmsServiceJid().orEmpty()
            }
        }
        return SingleSubscribeOn(callable, Rx2Schedulers.io())
    }

    /** Whether the server offers file uploads. Runs on Rx2Schedulers.io(). */
    override fun loadPresence(): SingleSubscribeOn<Boolean> {
        val callable = SingleFromCallable {
            xmppLib.connectionGuard.execute<Boolean> { connection ->
                (AttachmentUploadSlotManager.getFactory().getInstance(connection) as AttachmentUploadSlotManager).isUploadServiceAvailable
            }
        }
        return SingleSubscribeOn(callable, Rx2Schedulers.io())
    }

    /** The muted chats. Runs on Rx2Schedulers.io(). */
    override fun loadArchive(): SingleSubscribeOn<Collection<String>> {
        val callable = SingleFromCallable {
            // A missing mute manager fails the Single with XmppOperationException, not
            // MessagingOperationException.
            val muteManager = xmppLib.muteManager ?: throw XmppOperationException("requestMuteStatuses() failed [muteManager is null]")
            try {
                muteManager.mutedChats
            } catch (e: Exception) {
                throw XmppOperationException("requestMuteStatuses() failed", e)
            }
        }
        return SingleSubscribeOn(callable, Rx2Schedulers.io())
    }

    /**
     * Asks the recent manager about jids, checked at call time: without it the task fails with
     * IllegalStateException before anything is sent.
     */
    private fun requestRecent(jids: Collection<String>, onDemand: Boolean): RecentHistoryResult {
        checkNotNull(xmppLib.recentManager) { "mRecentManager is null" }
        // onDemand only changes the mode value given to FederatedRecentQueryFunction;
        // deleteMessages passes a third value.
        val result = xmppLib.connectionGuard.execute(FederatedRecentQueryFunction(xmppLib, jids, if (onDemand) 2 else 1))
        // The result is cast to RecentRequestIQResult, and another type throws ClassCastException.
        return messageMapper.toRecentHistoryResult(result as RecentRequestIQResult, configHolder.jid)
    }

    override fun fetchStatuses(jids: Collection<String>): SingleSubscribeOn<RecentHistoryResult> {
        // Passes onDemand = true; loadChatsByIds is the same call with false.
        val callable = SingleFromCallable { requestRecent(jids, true) }
        return SingleSubscribeOn(callable, Rx2Schedulers.io())
    }

    override fun loadChatsByIds(ids: Collection<String>): SingleSubscribeOn<RecentHistoryResult> {
        val callable = SingleFromCallable { requestRecent(ids, false) }
        return SingleSubscribeOn(callable, Rx2Schedulers.io())
    }

    /** Sets the user's presence note; an empty note clears it. Failure is reported through the value. */
    override fun fetchVCard(note: String): SingleSubscribeOn<Any> {
        val callable = SingleFromCallable(PresenceNoteCallable(this, note, 0))
        return SingleSubscribeOn(callable, Rx2Schedulers.io())
    }

    /** Who reacted to a message. An XMPP failure is logged, and callers get IllegalStateException. */
    override fun fetchPresence(chatJid: String, messageId: String): SingleFromCallable<ReactionsAuthors> {
        return SingleFromCallable {
            // authors stays null when the request fails, and the last line turns that into
            // IllegalStateException.
            var authors: ReactionsAuthors? = null
            try {
                authors = xmppLib.connectionGuard.execute { connection ->
                    try {
                        val result = connection.createStanzaCollectorAndSend(
                            ReactionsAuthorsRequestIQ(JidCreate.from(chatJid), messageId)
                        ).nextResultOrThrow<ReactionsResultIQ>()
                        messageMapper.toReactionsAuthors(configHolder.jid, messageId, result)
                    } catch (e: Exception) {
                        throw XmppOperationException("requestMessageReactionsAuthors() failed", e)
                    }
                }
            } catch (e: XmppOperationException) {
                xmppLib.logger.errorWithMessage(e, "[requestMessageReactionsAuthors failed]", null)
            }
            authors ?: throw IllegalStateException("Empty reactions authors!")
        }
    }

    /**
     * Delegated to the wrapper each time; nothing is cached here.
     */
    override fun getLastSyncTime(): Long = xmppLib.getServerTime()

    override fun updatePresence(
        contactStatus: Presence.PersistentState?,
        roomStatus: Presence.PersistentState?
    ): SingleSubscribeOn<Boolean> {
        val callable = SingleFromCallable {
            // A missing manager fails the Single with XmppOperationException at subscription time.
            val manager = xmppLib.presenceCommandsManager ?: throw XmppOperationException("presenceCommandsManager is null")
            SwitchPresenceCommand(
                manager,
                SwitchedPresenceStates(listOfNotNull(contactStatus), listOfNotNull(roomStatus))
            ).execute()
        }
        // Logs on every subscription, before the command runs.
        val subscribe = SingleDoOnSubscribe(callable) {
            logger.debug("[updatePresence available:$contactStatus, unavailable:$roomStatus]", AppFeature.User.Presence)
        }
        return SingleSubscribeOn(subscribe, Rx2Schedulers.io())
    }

    /**
     * Returns true only when a connection exists, is connected and is authenticated. With no
     * connection it returns false.
     */
    override fun isConnected(): Boolean {
        val connection = xmppLib.connectionHolder.getConnection()
        if (connection != null && connection.isConnected) {
            val authenticatedConnection = xmppLib.connectionHolder.getConnection()
            if (authenticatedConnection != null && authenticatedConnection.isAuthenticated) {
                return true
            }
        }
        return false
    }

    /**
     * Fire-and-forget on the caller's thread. It sends only over an authenticated connection, and
     * otherwise sends nothing and reports nothing. Failures are logged, never thrown.
     */
    override fun requestPresence(jid: String) {
        logger.debug("[contactJid:$jid]", AppFeature.User.Contacts.Presence)
        val connection = xmppLib.connectionHolder.getConnection()
        if (connection != null && connection.isAuthenticated) {
            val libLogger = xmppLib.logger
            libLogger.debug("[contactJid:$jid]", AppFeature.User.Contacts.Presence)
            try {
                // Sends ContactRequestFunction with 0. requestPresenceAndDuration sends the same
                // request and then one with 1.
                xmppLib.connectionGuard.execute(ContactRequestFunction(xmppLib, jid, 0))
            } catch (e: XmppOperationException) {
                libLogger.error(e, AppFeature.User.Presence)
            }
        }
    }

    override fun requestPresenceAndDuration(jid: String) {
        logger.debug("[contactJid:$jid]", AppFeature.User.Contacts.Presence)
        val connection = xmppLib.connectionHolder.getConnection()
        if (connection != null && connection.isAuthenticated) {
            val libLogger = xmppLib.logger
            val guard = xmppLib.connectionGuard
            // Each request has its own try, so a failed first request still lets the second be
            // sent.
            try {
                guard.execute(ContactRequestFunction(xmppLib, jid, 0))
            } catch (e: XmppOperationException) {
                libLogger.error(e, AppFeature.User.Presence)
            }
            try {
                guard.execute(ContactRequestFunction(xmppLib, jid, 1))
            } catch (e: XmppOperationException) {
                libLogger.errorWithMessage(e, "requestPresenceDuration() failed", AppFeature.User.Contacts.Presence)
            }
        }
    }

    /** The recent activities from the timestamp on. */
    override fun loadAttachment(timestamp: Long): SingleFromCallable<RecentHistoryResult> {
        return SingleFromCallable { requestRecent(null, timestamp, null) }
    }

    /** An upload slot for a file of fileSize bytes sent to recipientJid. Runs on Rx2Schedulers.io(). */
    override fun loadMessageCount(
        fileSize: Int,
        recipientJid: String,
        fileName: String,
        slotFlag: Boolean
    ): SingleSubscribeOn<Slot> {
        val callable = SingleFromCallable {
            // The result is cast to SlotRequestIQResult before the domain mapper turns it into a
            // Slot. Failures reach the subscriber unconverted.
            val result = xmppLib.connectionGuard.execute(XmppConnectionAction(fileSize, fileName, recipientJid, slotFlag))
            messageMapper.domainMapper.toSlot(result as SlotRequestIQResult)
        }
        return SingleSubscribeOn(callable, Rx2Schedulers.io())
    }

    override fun requestHistory(
        jid: String,
        chatType: ChatSubType,
        messageId: String,
        isBefore: Boolean,
        count: Int
    ): SingleFromCallable<MessageHistoryResult> {
        // Unlike loadHistory called directly, an XmppOperationException here reaches the
        // subscriber as MessagingOperationException.
        return SingleFromCallable { request { loadHistory(jid, chatType, messageId, isBefore, count) } }
    }

    /** Mutes (mute true) or unmutes the chats; runs only on subscription, on Rx2Schedulers.io(). */
    override fun deleteChats(
        ids: Collection<String>,
        mute: Boolean
    ): CompletableSubscribeOn {
        return CompletableSubscribeOn(CompletableFromAction {
            // done starts true, so empty ids completes at once without touching the mute manager.
            // Non-empty ids with no mute manager fail.
            var done = true
            if (ids.isNotEmpty()) {
                val muteManager = xmppLib.muteManager
                done = if (muteManager != null) {
                    // The manager's Boolean answer decides the outcome, and false fails the
                    // Completable with MessagingOperationException.
                    if (mute) muteManager.muteChats(ids) else muteManager.unmuteChats(ids)
                } else {
                    false
                }
            }
            if (!done) {
                throw MessagingOperationException("updateMuteStatus() failed")
            }
        }, Rx2Schedulers.io())
    }

    /** Asks for the recent activities of the federated rooms ids, then follows the pushed results. */
    override fun deleteMessages(ids: Collection<String>): CompletableAndThenObservable<RecentHistoryResult> {
        val action = CompletableFromAction {
            // Only XmppOperationException is logged and swallowed, so a failed request still lets
            // the observable part start. A missing recentManager raises IllegalStateException and
            // fails the whole stream.
            try {
                if (ids.isNotEmpty()) {
                    checkNotNull(xmppLib.recentManager) { "mRecentManager is null" }
                    xmppLib.connectionGuard.execute(FederatedRecentQueryFunction(xmppLib, ids, 0))
                }
            } catch (e: XmppOperationException) {
                logger.errorWithMessage(e, "requestFederatedRecent() failed", null)
            }
        }
        // andThen subscribes to recentHistory only after the action completes, so results pushed
        // earlier are missed. Nothing here completes the subject, so the stream keeps delivering
        // every later recent result, from any request, until disposed.
        return CompletableAndThenObservable(CompletableSubscribeOn(action, Rx2Schedulers.io()), recentHistory)
    }

    override fun loadMessageById(messageId: Long): Single<RecentHistoryResult> {
        // The dev setting is checked at call time: if it is off, the Single has already failed
        // before anyone subscribes.
        val isInitialRecentDiffSuccess = appConfigRepository.isInitialRecentDiffRequestEnabled()
        if (!isInitialRecentDiffSuccess) {
            return Single.error(MessagingOperationException("Initial recent diff request has failed according to dev settings"))
        }
        val pageSize = appConfigRepository.readBatchSize()
        // messageId is the first argument and no timestamp is given, unlike loadAttachment, which
        // passes only a timestamp.
        return SingleFromCallable { requestRecent(messageId, null, pageSize) }
    }

    /** Asks for the edits and removals in chatJid since timestamp; they arrive as message history updates. */
    override fun markMessageRead(
        timestamp: Long,
        chatJid: String
    ): CompletableSubscribeOn {
        // The work runs on Rx2Schedulers.io() when subscribed.
        return CompletableSubscribeOn(CompletableFromAction {
            try {
                // Blocking call on the io thread. The changes themselves do not come back here;
                // they arrive later through the wrapper's callbacks.
                xmppLib.requestHistoryChanges2(timestamp, chatJid)
            } catch (e: XmppOperationException) {
                logger.error(e, null)
                throw MessagingOperationException("requestChatHistoryUpdates() failed", e)
            }
        }, Rx2Schedulers.io())
    }

    override fun onMessageRemoved(message: MessageUpdateEntity) {
        // Removals go to messageUpdateEvents, which getRemovedMessagesSubject hands out. A failed
        // removeMessage also reports through this callback.
        val messageUpdate = messageMapper.domainMapper.toMessageUpdate(message)
        messageUpdateEvents.onNext(messageUpdate)
    }

    override fun onMessageHistoryUpdated(message: MessageUpdateEntity) {
        // History updates go to messageUpdates, which getMessageStatusSubject hands out.
        messageUpdates.onNext(messageMapper.domainMapper.toMessageUpdate(message))
    }

    override fun onMessageEdited(message: MessageUpdateEntity) {
        // Edits go to messageEdits, which getReadReceiptsSubject hands out. A failed deleteMessage
        // also reports through this callback.
        val messageUpdate = messageMapper.domainMapper.toMessageUpdate(message)
        messageEdits.onNext(messageUpdate)
    }

    override fun onMarkedAsUnread(ids: Collection<String>, unread: Boolean) {
        // Emits one pair per id, and an empty collection emits nothing. For example, ids a and b
        // with unread true emit (a, true) then (b, true).
        for (id in ids) {
            val update = id to unread
            unreadChats.onNext(update)
        }
    }

    override fun onMuteChanged(chatIds: Collection<String>, muted: Boolean) {
        // Same fan-out as onMarkedAsUnread, one (id, muted) pair per chat id, onto mutedChats.
        for (id in chatIds) {
            val update = id to muted
            mutedChats.onNext(update)
        }
    }

    override fun onChatsHidden(chatIds: Collection<String>, hidden: Boolean) {
        // Same fan-out as onMarkedAsUnread, one (id, hidden) pair per chat id, onto hiddenChats.
        for (id in chatIds) {
            val update = id to hidden
            hiddenChats.onNext(update)
        }
    }

    /** INACTIVE and GONE both become INACTIVE. */
    override fun onChatStateChanged(chatJid: String, userFrom: String, state: ChatState) {
        val status = when (state) {
            ChatState.ACTIVE -> ChatInteraction.Status.ACTIVE
            ChatState.COMPOSING -> ChatInteraction.Status.TYPING
            ChatState.PAUSED -> ChatInteraction.Status.TYPING_PAUSED
            else -> ChatInteraction.Status.INACTIVE
        }
        val chatStatus = ChatInteraction.Value(chatJid, userFrom, status)
        // Goes onto the replaying chatInteractions, so a late subscriber still sees it if it is
        // among the last ten.
        chatInteractions.onNext(chatStatus)
    }

    override fun onRecentResult(message: RecentRequestIQResult) {
        // The raw result is logged before mapping.
        logger.debug(message, null)
        val userJid = configHolder.jid
        val recentHistoryResult =
            messageMapper.toRecentHistoryResult(message, userJid)
        // Delivered to every current subscriber, including each stream returned by deleteMessages,
        // whichever request produced it.
        recentHistory.onNext(recentHistoryResult)
    }

    override fun onReactionAdded(entity: MessageReactionEntity) {
        val userJid = configHolder.jid
        // Mapped relative to the current user's jid, then pushed onto reactions.
        val reactionUpdate = messageMapper.domainMapper.toReaction(userJid, entity)
        reactions.onNext(reactionUpdate)
    }

    override fun onReactionRemoved(entity: MessageReactionEntity) {
        val userJid = configHolder.jid
        // Removed reactions go to reactionUpdates, and sendReaction's failure rollback arrives
        // here too.
        val reactionUpdate = messageMapper.domainMapper.toReaction(userJid, entity)
        reactionUpdates.onNext(reactionUpdate)
    }

    override fun onPresenceAvailable(from: String, entity: PresenceEntity) {
        val description = "[from:$from, presenceEntity:${logger.sanitize(entity.toString())}]"
        logger.debug(description, AppFeature.User.Contacts.Presence)
        // from is split into a bare jid and a resource. A null or empty bare jid drops the update
        // silently.
        val parsedJid = ParsedJid(from)
        val bareJid = parsedJid.bareJid
        if (!TextUtil.isNullOrEmpty(bareJid)) {
            val presenceUpdate =
                presenceMapper.toPresenceUpdate(bareJid!!, parsedJid.resource, entity)
            // Available presences go to presenceUpdates, and unavailable ones to presenceEvents
            // below.
            presenceUpdates.onNext(presenceUpdate)
        }
    }

    override fun onPresenceUnavailable(from: String, entity: PresenceEntity) {
        val description = "[from:$from, presenceEntity:${logger.sanitize(entity.toString())}]"
        logger.debug(description, AppFeature.User.Contacts.Presence)
        val parsedJid = ParsedJid(from)
        val bareJid = parsedJid.bareJid
        if (!TextUtil.isNullOrEmpty(bareJid)) {
            val presenceUpdate =
                presenceMapper.toPresenceUpdate(bareJid!!, parsedJid.resource, entity)
            presenceEvents.onNext(presenceUpdate)
        }
    }

    override fun sendInitialPresence() {
        logger.info("[SingleUserChatGateway.sendInitialPresence]", AppFeature.User.Presence)
        try {
            // A failure at any step is logged, never thrown, so the caller cannot tell whether the
            // presence went out.
            xmppLib.connectionGuard.execute { connection ->
                try {
                    // Only the type is set on the built presence.
                    connection.sendStanza(PresenceBuilder.buildPresence().ofType(org.jivesoftware.smack.packet.Presence.Type.available).build())
                } catch (e: Exception) {
                    throw XmppOperationException("sendInitialPresence() failed", e)
                }
            }
        } catch (e: XmppOperationException) {
            xmppLib.logger.errorWithMessage(e, "[sendInitialPresence() failed]", AppFeature.User.Presence)
        }
    }

    /**
     * Sends a message with an optional reply, the attachment extension, extensions built from
     * mentions and ops, and the given timestamp. The other send methods pass 0L instead.
     */
    override fun sendAttachmentMessage(
        id: String,
        to: String,
        body: String,
        timestampMs: Long,
        attachment: MessageAttachment?,
        replyTo: MessageReply?,
        mentions: List<MessageMention>,
        ops: List<DeltaOp>
    ) {
        logger.debug("[contactJid:$to]", null)
        val userJid = configHolder.jid
        val mapper = xmppLib.messageDataMapper
        // No reply extension is built when replyTo is null.
        val extension = if (replyTo != null) mapper.toReplyMessageExtension(replyTo) else null
        xmppLib.sendMessage(
            id,
            to,
            userJid,
            body,
            mapper.toFileAttachmentExtension(attachment),
            extension,
            mapper.buildExtensions(mentions, ops),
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
        // A blank reply uid throws IllegalArgumentException to the caller before anything is built
        // or sent.
        require(!TextUtil.isNullOrEmpty(uid)) { "Reply message uid can not be null or empty!" }
        val userJid = configHolder.jid
        val extension = messageMapper.toReplyExtension(uid!!, replyTo)
        // Sends the file attachment built from the record, with the reply extension, no styled
        // extensions and timestamp 0L.
        xmppLib.sendMessage(
            id,
            to,
            userJid,
            body,
            messageMapper.messageExtensionMapper.createFileAttachmentExtensionFromRecord(file),
            extension,
            ArrayList<IStyledMessageExtension>(),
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
        val userJid = configHolder.jid
        // Same as sendFileMessage but without a reply extension and without the uid check.
        xmppLib.sendMessage(
            id,
            to,
            userJid,
            body,
            messageMapper.messageExtensionMapper.createFileAttachmentExtensionFromRecord(file),
            null,
            ArrayList<IStyledMessageExtension>(),
            0L
        )
    }

    override fun sendMessageRequest(
        host: String,
        domain: String,
        login: String,
        port: Int,
        password: String
    ): CompletableSubscribeOn {
        // The password is sanitized in the log. The settings are written only on subscription, on
        // ioScheduler.
        logger.debug("[host:$host, port:$port, domain:$domain, login:$login, password:${logger.sanitize(password)}]", null)
        return CompletableSubscribeOn(CompletableFromAction { updateConfiguration(host, port, domain, login, password) }, ioScheduler)
    }

    /**
     * Stores the new XMPP connection settings and restarts the connection when they changed while
     * connected.
     */
    private fun updateConfiguration(host: String, port: Int, domain: String, login: String, password: String) {
        var needReinit: Boolean
        synchronized(configHolder) {
            val config = configHolder.configuration
            // changed is true if any of the five values differs. TextUtil.isEqual compares the
            // nullable stored strings with the new ones.
            val changed = !(TextUtil.isEqual(config.host, host) && config.port == port &&
                TextUtil.isEqual(config.domain, domain) && TextUtil.isEqual(config.login, login) &&
                TextUtil.isEqual(config.password, password))
            // isIncomplete is read before the fields are overwritten. Settings wiped by disconnect
            // are stored without a restart, while a complete set with, say, a new password gives
            // needReinit true.
            needReinit = !configHolder.isIncomplete && changed
            // Unchanged complete settings are left untouched.
            if (configHolder.isIncomplete || changed) {
                config.host = host
                config.port = port
                config.domain = domain
                config.login = login
                config.password = password
            }
        }
        // This runs outside the lock. Only a connected connection is reset, with
        // clearConfiguration false so the new settings survive, and with archived true.
        if (needReinit) {
            val connection = xmppLib.connectionHolder.getConnection()
            if (connection != null && connection.isConnected) {
                disconnect(false, true)
            }
        }
    }

    override fun sendMessage(
        id: String,
        to: String,
        body: String,
        replyTo: Message,
        mentioned: MutableList<Mention>
    ) {
        val uid = replyTo.uid
        require(!TextUtil.isNullOrEmpty(uid)) { "Reply message uid can not be null or empty!" }
        val userJid = configHolder.jid
        // Mention extensions are built from the body and the mentioned list, together with the
        // reply extension from the replied message's uid.
        xmppLib.sendMessage(
            id,
            to,
            userJid,
            body,
            null,
            messageMapper.toReplyExtension(uid!!, replyTo),
            messageMapper.buildMentionExtensions(body, mentioned),
            0L
        )
    }

    override fun sendDisplayedStatus(fromJid: String, messageId: String) {
        // The domain status is used only for the log. The XMPP DISPLAYED status is sent to fromJid
        // as a chat-type message.
        val status = MessageStatus.DISPLAYED
        logger.debug("[fromJid:$fromJid, id:$messageId, messageStatus:$status]", AppFeature.User.Messaging.MessageStatus)
        val displayedStatus = XmppMessageStatus.DISPLAYED
        xmppLib.sendMessageStatus(fromJid, messageId, displayedStatus, org.jivesoftware.smack.packet.Message.Type.chat)
    }

    /**
     * Sends a chat state only when the connection is authenticated, chatStateManager is set and
     * the wrapper knows a chat for chatJid. Otherwise it silently does nothing.
     */
    override fun updateStatus(chatJid: String, chatStatus: ChatInteraction.Status) {
        val description = "[chatJid:$chatJid, status:$chatStatus]"
        logger.debug(description, null)
        val connection = xmppLib.connectionHolder.getConnection()
        if (connection != null && connection.isAuthenticated) {
            // The inverse of the mapping in onChatStateChanged. Any other status becomes INACTIVE.
            val state = when (chatStatus) {
                ChatInteraction.Status.ACTIVE -> ChatState.ACTIVE
                ChatInteraction.Status.TYPING -> ChatState.COMPOSING
                ChatInteraction.Status.TYPING_PAUSED -> ChatState.PAUSED
                else -> ChatState.INACTIVE
            }
            val libLogger = xmppLib.logger
            libLogger.debug("[chatState:$state, chatJid:$chatJid]", null)
            if (xmppLib.chatStateManager != null) {
                val chat = xmppLib.getChat(chatJid)
                if (chat != null) {
                    try {
                        val chatStateManager = xmppLib.chatStateManager
                        val smackState = xmppLib.chatStateDataMapper.toSmackChatState(state)
                        chatStateManager!!.updateChatState(SingleChatWrapper(chatJid, chat), smackState)
                    } catch (e: SmackException.NotConnectedException) {
                        libLogger.errorWithMessage(e, "[sendChatState() failed]", null)
                    } catch (e: InterruptedException) {
                        libLogger.errorWithMessage(e, "[sendChatState() failed]", null)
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
        val userJid = configHolder.jid
        // Sends a plain text message with no attachment, reply or styled extensions, and timestamp
        // 0L.
        xmppLib.sendMessage(
            id,
            to,
            userJid,
            body,
            null,
            null,
            ArrayList<IStyledMessageExtension>(),
            0L
        )
    }

    override fun deleteChat(chatId: String) {
        val holder = xmppLib.rosterWindowHolder
        // Uses the RxJava 1 Completable on RxSchedulers.io(). It returns before the update runs,
        // and errors are only logged. This passes 0, and removeMember passes 1.
        Completable.fromAction(RosterWindowUpdate(holder, chatId, 0)).subscribeOn(RxSchedulers.io())
            .subscribe({}, { logger.error(it, null) })
    }

    override fun removeMember(memberId: String) {
        val holder = xmppLib.rosterWindowHolder
        // Same fire-and-forget update as deleteChat, with 1 instead of 0 and the member id as the
        // key.
        Completable.fromAction(RosterWindowUpdate(holder, memberId, 1)).subscribeOn(RxSchedulers.io())
            .subscribe({}, { logger.error(it, null) })
    }

    override fun clearCache() {
        val serverTimeManager = xmppLib.serverTimeManager
        // Cleared while holding the lock on the offsets collection itself.
        synchronized(serverTimeManager.serverTimeOffsets) {
            serverTimeManager.serverTimeOffsets.clear()
        }
    }

    override fun sendReaction(
        chatJid: String,
        messageId: String,
        originMessageId: String,
        operation: MessageReaction.Operation
    ) {
        // A missing jid throws IllegalArgumentException before anything is built or sent.
        val userJid = configHolder.jid
            ?: throw IllegalArgumentException("User jid is null in xmpp configuration")
        val reactionEntity =
            xmppLib.messageDataMapper.toMessageReactionEntity(userJid, chatJid, messageId, originMessageId, operation)
        // A fresh stanza id for this reaction. The task sends with it, and failMessageTrace uses
        // the same id on failure.
        val pendingMessageData = StanzaIdUtil.nextId()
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
            // On failure, logs, fails the trace under the same id, and reports the reaction entity
            // as removed through eventsListener. With this gateway as listener, the entity lands
            // on reactionUpdates.
            xmppLib.logToggleReactionFailure(e, chatJid, messageId, originMessageId, operation)
            xmppLib.failMessageTrace(pendingMessageData, false, e)
            xmppLib.eventsListener?.onReactionRemoved(reactionEntity)
        }
    }

    /**
     * Sends an edit of message. It builds a new stanza from the mapped entity, links it to the
     * original stanza id and sends it with an ack listener. The edit's version is the count of
     * MessageEdited updates plus one.
     */
    override fun deleteMessage(message: Message) {
        val messageEntity = messageMapper.toMessageEntity(message)
        // Two earlier edits give a version of 3 in editedEntity.
        val version = message.updates.count { it is MessageEdited }
        val chatJid = messageEntity.chatJid
        val stanzaId = messageEntity.stanzaId
        val timestamp = messageEntity.time
        val editedEntity = MessageEditedEntity(chatJid, timestamp, stanzaId, version + 1, messageEntity)
        val pendingMessageData = StanzaIdUtil.nextId()
        try {
            xmppLib.connectionGuard.execute { connection ->
                // The edit is sent as a new stanza carrying the edited text and the id of the
                // message it replaces.
                val stanza = xmppLib.messageSender.buildMessage(messageEntity, connection)
                // The edit stanza gets the fresh id, while EditExtension carries the original
                // message's stanzaId.
                stanza.stanzaId = pendingMessageData
                stanza.addExtension(EditExtension(stanzaId))
                val listener = xmppLib.createEditingAckListener(pendingMessageData, false, editedEntity)
                // The listener is registered under the fresh id before sending, so an ack that
                // arrives at once finds it.
                xmppLib.registerAckListener(pendingMessageData, listener)
                MessageSender.sendWithAck(connection, stanza, listener)
            }
        } catch (e: XmppOperationException) {
            xmppLib.logMessageEditingFailure(e, chatJid, stanzaId)
            xmppLib.failMessageTrace(pendingMessageData, false, e)
            // On failure, the edited entity is reported through onMessageEdited, which with this
            // gateway as listener puts it on messageEdits.
            xmppLib.eventsListener?.onMessageEdited(editedEntity)
        }
    }

    override fun removeMessage(version: Int, chatJid: String, messageId: String) {
        // The version is raised by one, so 4 becomes 5, and the entity is stamped with the server
        // time.
        val removedEntity = MessageRemovedEntity(chatJid, messageId, version + 1, xmppLib.getServerTime())
        val pendingMessageData = StanzaIdUtil.nextId()
        try {
            xmppLib.connectionGuard.execute { connection ->
                val stanza = xmppLib.createRemovedMessage(pendingMessageData, chatJid, messageId, org.jivesoftware.smack.packet.Message.Type.chat)
                val listener = xmppLib.createRemovingAckListener(pendingMessageData, false, removedEntity)
                // As in deleteMessage, the ack listener is registered under the fresh id before
                // the removal stanza is sent.
                xmppLib.registerAckListener(pendingMessageData, listener)
                MessageSender.sendWithAck(connection, stanza, listener)
            }
        } catch (e: XmppOperationException) {
            xmppLib.logMessageRemovingFailure(e, chatJid, messageId)
            xmppLib.failMessageTrace(pendingMessageData, false, e)
            // On failure, the removed entity is reported through onMessageRemoved, which with this
            // gateway as listener puts it on messageUpdateEvents.
            xmppLib.eventsListener?.onMessageRemoved(removedEntity)
        }
    }

    /**
     * Builds a MessageEntity from the given fields and extensions. It then asks the message
     * sender, through the connection guard, whether that message is already archived.
     */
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
        val userJid = configHolder.jid
        // No reply extension is built when replyTo is null; the attachment extension is always
        // built.
        val replyExtension = if (replyTo != null) messageMapper.toReplyMessageExtension(replyTo) else null
        val attachmentExtension = messageMapper.toFileAttachmentExtension(attachment)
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
            xmppLib.connectionGuard.execute { connection -> xmppLib.messageSender.isAlreadyArchived(messageEntity, connection) }
        } catch (e: XmppOperationException) {
            // Only XmppOperationException is caught and logged; any other exception reaches the
            // caller.
            xmppLib.logger.errorWithMessage(e, "[checkMessageArchived failed]", null)
        }
    }

    companion object {
        /** At most this many reaction updates are asked for at once. */
        const val REACTION_UPDATES_LIMIT = 100L
    }
}
