/*
 * Implements the messaging repository by handing nearly every call to one of two gateways
 * (single-user and multi-user chat) or to the messages database manager, then casting their
 * untyped results to the types the interface declares. The cast to Observable or Single is
 * checked, but the element type is not, so a gateway that emits the wrong element type fails
 * later, where an element is read. For sending, read markers, edits, deletions and reactions,
 * isRoom picks the gateway by looking for "conference" in the jid's domain; resendMessage picks it
 * by chat subtype instead. Writes whose methods return Unit go through runInBackground, so callers
 * cannot wait for them or see their errors. Connecting sends the settings request first, then
 * connect, then waits for the first active status.
 */
package net.evvotec.sip.data.repository.messaging

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import net.evvotec.sip.data.datasource.db.DataManagerMessages
import net.evvotec.sip.data.datasource.db.IDataManagerMessages
import net.evvotec.sip.data.datasource.storages.IIpsDomainStorage
import net.evvotec.sip.data.datasource.xmpp.gateways.IMultiUserChatGateway
import net.evvotec.sip.data.datasource.xmpp.gateways.ISingleUserChatGateway
import net.evvotec.sip.data.datasource.xmpp.managers.StanzaIdUtil
import net.evvotec.sip.data.model.messaging.db.ChatEntry
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.data.model.messaging.db.MessageEntry
import net.evvotec.sip.data.model.messaging.mapper.DbMessageDataMapper
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.interactors.messaging.MessagingDispatcherInteractor
import net.evvotec.sip.domain.model.chatshistory.ChatsHistory
import net.evvotec.sip.domain.model.chatshistory.ChatsHistorySource
import net.evvotec.sip.domain.model.chatshistory.ModificationSource
import net.evvotec.sip.domain.model.chatshistory.RecentChat
import net.evvotec.sip.domain.model.messaging.ChannelInfo
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatInteraction
import net.evvotec.sip.domain.model.messaging.ChatMode
import net.evvotec.sip.domain.model.messaging.CompanySmsGroup
import net.evvotec.sip.domain.model.messaging.CompanySmsGroupUpdate
import net.evvotec.sip.domain.model.messaging.ConnectionStatus
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.domain.model.messaging.MessageAffiliationUpdate
import net.evvotec.sip.domain.model.messaging.MessageEdited
import net.evvotec.sip.domain.model.messaging.MessageHistoryContext
import net.evvotec.sip.domain.model.messaging.MessageHistoryResult
import net.evvotec.sip.domain.model.messaging.MessageReaction
import net.evvotec.sip.domain.model.messaging.MessageReactionUpdate
import net.evvotec.sip.domain.model.messaging.MessageMention
import net.evvotec.sip.domain.model.messaging.MessageReply
import net.evvotec.sip.domain.model.messaging.MessageStatus
import net.evvotec.sip.domain.model.messaging.MessageStatusUpdate
import net.evvotec.sip.domain.model.messaging.MessageSubType
import net.evvotec.sip.domain.model.messaging.MessageSubjectUpdate
import net.evvotec.sip.domain.model.messaging.MessageUpdate
import net.evvotec.sip.domain.model.messaging.Presence
import net.evvotec.sip.domain.model.messaging.PresenceUpdate
import net.evvotec.sip.domain.model.messaging.ReactionsAuthors
import net.evvotec.sip.domain.model.messaging.RecentHistoryResult
import net.evvotec.sip.domain.model.messaging.attachments.MessageAttachment
import net.evvotec.sip.domain.model.messaging.attachments.Slot
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecord
import net.evvotec.sip.domain.model.messaging.exceptions.MessagingOperationException
import net.evvotec.sip.domain.model.messaging.search.FoundPublicChannel
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import net.evvotec.sip.utils.messaging.JidUtils
import net.evvotec.sip.utils.network.INetworkUtils
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.LoggerFactory

/**
 * Chat and presence over XMPP: the connection, requests and events go through the single- and
 * multi-user chat gateways (rooms: channels, group MMS, company SMS), what is kept on the device
 * through the messages database.
 */
@UserScope
@Suppress("UNCHECKED_CAST")
class MessagingRepository(
    private val ipsDomainStorage: IIpsDomainStorage,
    private val multiUserChatGateway: IMultiUserChatGateway,
    private val singleUserChatGateway: ISingleUserChatGateway,
    private val dbMessageDataMapper: DbMessageDataMapper,
    private val networkUtils: INetworkUtils,
    private val dataManagerMessages: IDataManagerMessages
) : IMessagingRepository, MessagingDispatcherInteractor.IMessagingEventsSupplier {

    /**
     * Used only by runInBackground's error handler, tagged with the repository level and the
     * messaging feature.
     */
    private val logger = LoggerFactory.getLogger(AppSoftwareLevel.Repository, AppFeature.User.Messaging)

    /** The bare jid of the user, as the connection settings hold it. */
    fun userJid(): String = singleUserChatGateway.getCurrentUserJid()

    /** Rooms (channels, group chats) live on the conference service; every other chat is one to one. */
    private fun isRoom(chatJid: String): Boolean =
        JidUtils.getBareJid(chatJid)?.substringAfter('@')?.contains("conference") == true

    /** Runs a database write in the background; its failure is logged. */
    private fun runInBackground(name: String, completable: Completable) {
        // Subscribes at once on the io scheduler and drops the Disposable, so nothing can cancel
        // the work and the caller returns before it ends. Success does nothing; a failure is
        // logged under the given name, for example "[MessagingRepository.saveMessage failed]".
        completable.subscribeOn(Schedulers.io())
            .subscribe({}, { logger.errorWithMessage(it, "[MessagingRepository.$name failed]", null) })
    }

    /**
     * Expects a RecentHistoryResult; any other object throws ClassCastException, which inside
     * Single.map becomes the Single's error. Every chat is wrapped as NOT_MODIFIED, so nothing
     * from the server is treated as a local change.
     */
    private fun toRecentChats(result: Any?): List<RecentChat> =
        (result as RecentHistoryResult).recentChats.map { RecentChat(it, ModificationSource.NOT_MODIFIED) }

    /**
     * Converts with the mapper's static helper; used by every history load that takes a ChatMode
     * rather than reading the stored subtype.
     */
    private fun chatSubType(chatMode: ChatMode): ChatSubType = DbMessageDataMapper.toChatSubType(chatMode)

    // Connection

    override fun connect(host: String, domain: String, userName: String, port: Int, password: String): Single<ConnectionStatus> =
        (singleUserChatGateway.sendMessageRequest(host, domain, userName, port, password) as Completable)
            .andThen(singleUserChatGateway.connect() as Completable)
            .andThen(observeAuthenticatedConnection().firstOrError())

    /**
     * Reads the gateway's current flag synchronously, with no waiting.
     */
    override fun isConnected(): Boolean = singleUserChatGateway.isConnected()

    /**
     * Completes on the first active status. If the status stream ends before one arrives,
     * firstOrError turns that into a NoSuchElementException error.
     */
    override fun awaitConnection(): Completable = observeAuthenticatedConnection().firstOrError().ignoreElement()

    /**
     * The gateway's state subject is passed on as it is, so what new subscribers receive first
     * depends on that subject's kind.
     */
    override fun observeConnectionStatus(): Observable<ConnectionStatus> =
        singleUserChatGateway.getConnectionStateSubject() as Observable<ConnectionStatus>

    /**
     * Used by connect and awaitConnection, which each take only the first status that passes this
     * filter.
     */
    override fun observeAuthenticatedConnection(): Observable<ConnectionStatus> = observeConnectionStatus().filter { it.isActive }

    /** Marks the connection initialized once logged in. */
    override fun onAuthenticated() = singleUserChatGateway.finishInit()

    /** Room statuses still waiting from an earlier connection are dropped before syncing. */
    override fun prepareSync(): Completable = multiUserChatGateway.clearCache() as Completable

    /** Forgets the server time offsets and the unsent room statuses. */
    override fun reset() {
        // The single-user gateway is cleared synchronously, before reset returns.
        singleUserChatGateway.clearCache()
        // The room-side clear runs in the background, so reset may return before it finishes.
        // prepareSync returns the same Completable so that caller can wait on it.
        runInBackground("reset", multiUserChatGateway.clearCache() as Completable)
    }

    /**
     * setArchived(true) is handed to the background runner: disconnect returns without waiting,
     * and a failure is only logged.
     */
    override fun disconnect() = runInBackground("disconnect", singleUserChatGateway.setArchived(true))

    /** The server time as last synced. */
    override fun getCachedState(): Long = singleUserChatGateway.getLastSyncTime()

    /**
     * Same gateway call as userJid(), exposed with a nullable return type.
     */
    override fun currentSender(): String? = singleUserChatGateway.getCurrentUserJid()

    // What the server sends

    /** Messages the message sender reports, received ones. */
    override fun observeIncomingMessages(): Observable<Message> =
        (singleUserChatGateway.getIncomingMessages() as Observable<Message>).filter { !it.isOutgoing }

    /**
     * Reads the same gateway stream as observeIncomingMessages and keeps the other half by
     * isOutgoing. Each of the two subscribes to that stream separately.
     */
    override fun observeOutgoingMessages(): Observable<Message> =
        (singleUserChatGateway.getIncomingMessages() as Observable<Message>).filter { it.isOutgoing }

    /**
     * Status updates from the gateway's unread-updates subject, cast to MessageStatusUpdate.
     */
    override fun observeMessageStateChanges(): Observable<MessageStatusUpdate> =
        singleUserChatGateway.getUnreadUpdates() as Observable<MessageStatusUpdate>

    /**
     * One stream backs observeChats, observeChatUpdates and getAddedChatsObservable, so a
     * subscriber to any of them receives the same Chat items.
     */
    override fun observeChatEvents(): Observable<Chat> = multiUserChatGateway.getMemberUpdatesSubject() as Observable<Chat>

    /**
     * Deleted-chat events arrive as plain jid strings from the multi-user gateway.
     */
    override fun observeChatDeletedEvents(): Observable<String> = multiUserChatGateway.getInvitationsSubject() as Observable<String>

    /** Connection changes after the current one. */
    override fun observeServerEvents(): Observable<out Any> = singleUserChatGateway.getRawStanzas() as Observable<Any>

    /** Recent activities the server pushes. */
    override fun observeSyncEvents(): Observable<out Any> =
        singleUserChatGateway.deleteMessages(emptyList()) as Observable<Any>

    /**
     * No filtering: identical to observeChatEvents.
     */
    override fun observeChats(): Observable<Chat> = observeChatEvents()

    /**
     * Also identical to observeChatEvents; updates and new chats are not told apart here.
     */
    override fun observeChatUpdates(): Observable<Chat> = observeChatEvents()

    /** Unread count of each chat whose stored data changed. */
    override fun observeUnreadCounts(): Observable<Pair<String, Int>> =
        (dataManagerMessages.getChangeSubject() as Observable<String>).serialize().flatMapSingle { jid ->
            (dataManagerMessages.getChatUnreadCount(jid) as Single<Int>).map { jid to it }
        }

    /** Edits of messages. */
    override fun observeDraftUpdates(): Observable<MessageUpdate> = singleUserChatGateway.getReadReceiptsSubject() as Observable<MessageUpdate>

    /**
     * Returns the connection status stream unchanged, typed as ConnectionStatus.
     */
    override fun observeTypingStatus(): Observable<ConnectionStatus> = observeConnectionStatus()

    /**
     * Elements are cast to ChatInteraction only where they are read.
     */
    override fun observeChatInteractions(): Observable<ChatInteraction> = singleUserChatGateway.getHistorySubject() as Observable<ChatInteraction>

    /**
     * Delegates to getSubjectUpdatesObservable, so search and subject subscribers share the same
     * source.
     */
    override fun observeSearchUpdates(): Observable<MessageSubjectUpdate> = getSubjectUpdatesObservable()

    /**
     * The room events subject, cast to MessageSubjectUpdate.
     */
    override fun getSubjectUpdatesObservable(): Observable<MessageSubjectUpdate> =
        multiUserChatGateway.getMucEventsSubject() as Observable<MessageSubjectUpdate>

    /**
     * Affiliation updates come from the room gateway's subject-changes subject, cast as they
     * stand.
     */
    override fun getAffiliationUpdatesObservable(): Observable<MessageAffiliationUpdate> =
        multiUserChatGateway.getSubjectChangesSubject() as Observable<MessageAffiliationUpdate>

    /**
     * Same stream as observeChatEvents.
     */
    override fun getAddedChatsObservable(): Observable<Chat> = observeChatEvents()

    /**
     * Elements must be Kotlin Pair objects of a jid and a flag; anything else fails only where an
     * element is read.
     */
    override fun getMuteStatusUpdatesObservable(): Observable<Pair<String, Boolean>> =
        singleUserChatGateway.getNotificationsSubject() as Observable<Pair<String, Boolean>>

    /**
     * Hidden-chat flags are read from the gateway's typing subject, as jid and flag pairs.
     */
    override fun getHiddenChatUpdatesObservable(): Observable<Pair<String, Boolean>> =
        singleUserChatGateway.getTypingSubject() as Observable<Pair<String, Boolean>>

    /**
     * Marked-unread flags as jid and flag pairs from the gateway's unread-chats subject.
     */
    override fun getMarkedAsUnreadSignUpdatesObservable(): Observable<Pair<String, Boolean>> =
        singleUserChatGateway.getUnreadChatsSubject() as Observable<Pair<String, Boolean>>

    /** Removed reactions, which include the ones that could not be sent. */
    override fun getMessageReactionFailedObservable(): Observable<MessageReaction> =
        singleUserChatGateway.getErrorsSubject() as Observable<MessageReaction>

    /**
     * New company SMS groups come from the room gateway's presence subject.
     */
    override fun observeCompanySmsGroupAdded(): Observable<CompanySmsGroup> =
        multiUserChatGateway.getPresenceSubject() as Observable<CompanySmsGroup>

    /**
     * Group updates come from the room gateway's errors subject; observeCompanySmsCustomizations
     * maps each one to its jid paired with true.
     */
    override fun observeCompanySmsGroupUpdates(): Observable<CompanySmsGroupUpdate> =
        multiUserChatGateway.getErrorsSubject() as Observable<CompanySmsGroupUpdate>

    /**
     * Removed groups arrive as their jid strings.
     */
    override fun observeCompanySmsGroupRemoved(): Observable<String> = multiUserChatGateway.getRoomUpdatesSubject() as Observable<String>

    /** A company SMS group changed by its owner counts as customized. */
    override fun observeCompanySmsCustomizations(): Observable<Pair<String, Boolean>> =
        observeCompanySmsGroupUpdates().map { it.jid to true }

    // Presence

    override fun observePresence(): Observable<PresenceUpdate> =
        Observable.merge(
            singleUserChatGateway.getPresenceUpdatesSubject() as Observable<PresenceUpdate>,
            singleUserChatGateway.getChatEventsSubject() as Observable<PresenceUpdate>
        )

    /**
     * Returns the merged presence stream. The merge ends only when both sources complete, and it
     * fails on the first error from either.
     */
    override fun observePresenceUpdates(): Observable<PresenceUpdate> = observePresence()

    /**
     * The same merged stream as observePresence; durations are not separated out here.
     */
    override fun observePresenceDurationUpdates(): Observable<PresenceUpdate> = observePresence()

    /** The available presence makes the server send the contacts' presences. */
    override fun requestPresenceUpdates(): Completable = Completable.fromAction { singleUserChatGateway.sendInitialPresence() }

    /**
     * Asks the gateway for this jid's presence; the call's own result type is passed through.
     */
    override fun requestPresence(jid: String) = singleUserChatGateway.requestPresence(jid)

    /**
     * SMS groups go through the same presence request as contacts.
     */
    override fun requestSmsGroupPresence(jid: String) = singleUserChatGateway.requestPresence(jid)

    /** The jid leaves the roster window, whose presences the server sends. */
    override fun subscribePresence(jid: String) = singleUserChatGateway.removeMember(jid)

    /** The jid joins the roster window (a row starts observing it). */
    override fun unsubscribePresence(jid: String) = singleUserChatGateway.deleteChat(jid)

    /**
     * Maps the gateway's Boolean. False throws MessagingOperationException, which becomes the
     * Single's error instead of returning a Presence.
     */
    override fun updatePersistentState(current: Presence.PersistentState?, state: Presence.PersistentState): Single<Presence> =
        (singleUserChatGateway.updatePresence(current, state) as Single<Boolean>).map { switched ->
            if (!switched) throw MessagingOperationException("updatePresence() failed")
            // The result is built locally and carries only the requested persistent state; its
            // other fields keep their defaults.
            Presence(persistentState = state)
        }

    /**
     * A result that is not a String becomes an empty note, so this Single fails only when the
     * gateway call fails.
     */
    override fun getContactNote(jid: String): Single<String> =
        (singleUserChatGateway.loadChatsPageByJid(jid) as Single<Any>).map { (it as? String).orEmpty() }

    /**
     * Completes only when the result equals true; any other value, such as false or a non-Boolean,
     * fails with MessagingOperationException.
     */
    override fun updateStatusMessage(statusMessage: String): Completable =
        (singleUserChatGateway.fetchVCard(statusMessage) as Single<Any>).flatMapCompletable { updated ->
            if (updated == true) Completable.complete() else Completable.error(MessagingOperationException("updateStatusMessage() failed"))
        }

    // History

    override fun getRecentHistory(chatJids: List<String>): Single<RecentHistoryResult> =
        singleUserChatGateway.loadChatsByIds(chatJids) as Single<RecentHistoryResult>

    /**
     * Recents older than the timestamp, cast to RecentHistoryResult.
     */
    override fun getRecentReverseHistory(timestamp: Long): Single<RecentHistoryResult> =
        singleUserChatGateway.loadMessageById(timestamp) as Single<RecentHistoryResult>

    /**
     * Recents newer than the timestamp; loadRecentChatsAfter wraps this.
     */
    override fun getRecentForwardHistory(timestamp: Long): Single<RecentHistoryResult> =
        singleUserChatGateway.loadAttachment(timestamp) as Single<RecentHistoryResult>

    /**
     * Used by loadFederatedRecentChats with the jids of stored chats marked federated.
     */
    override fun getFederatedRecentHistory(channelJids: Collection<String>): Single<RecentHistoryResult> =
        singleUserChatGateway.fetchStatuses(channelJids) as Single<RecentHistoryResult>

    /**
     * The gateway result goes through toRecentChats, so a wrong result type fails the Single.
     */
    override fun loadRecentChats(): Single<List<RecentChat>> = (singleUserChatGateway.loadRecent() as Single<Any>).map(::toRecentChats)

    /** The recents of the federated channels kept on the device. */
    override fun loadFederatedRecentChats(): Single<List<RecentChat>> =
        (dataManagerMessages.getAllChats() as Single<List<ChatEntry>>)
            .map { entries -> dbMessageDataMapper.toChats(userJid(), entries).filter { it.isFederated }.map { it.jid } }
            .flatMap { jids -> getFederatedRecentHistory(jids) }
            .map(::toRecentChats)

    /**
     * Same conversion as loadRecentChats, from the gateway's initial-recent load.
     */
    override fun loadBusinessRecentChats(): Single<List<RecentChat>> =
        (singleUserChatGateway.loadInitialRecent() as Single<Any>).map(::toRecentChats)

    /**
     * Tags the list with RECENTS as its source so consumers can tell it from other history pages.
     */
    override fun loadRecentChatsAfter(timestamp: Long): Single<ChatsHistory> =
        getRecentForwardHistory(timestamp).map { ChatsHistory(toRecentChats(it), ChatsHistorySource.RECENTS) }

    /**
     * Unlike loadRecentChatsAfter, returns the bare list without a ChatsHistory wrapper.
     */
    override fun loadRecentChatsBefore(timestamp: Long): Single<List<RecentChat>> = getRecentReverseHistory(timestamp).map(::toRecentChats)

    /**
     * Only the listed jids are requested.
     */
    override fun loadChats(chatJids: List<String>): Single<List<RecentChat>> = getRecentHistory(chatJids).map(::toRecentChats)

    /** The latest page of the chat, of the type stored for it (a one-to-one chat when none is stored). */
    override fun fetchChatHistory(limit: Int, chatJid: String): Single<MessageHistoryResult> =
        (dataManagerMessages.getChatSubType(chatJid) as Single<ChatSubType>).onErrorReturnItem(ChatSubType.REGULAR)
            .flatMap { subType -> singleUserChatGateway.loadChatsPage(chatJid, subType, limit) as Single<MessageHistoryResult> }

    /**
     * Converts the caller's ChatMode; unlike fetchChatHistory, this does not consult the stored
     * subtype.
     */
    override fun loadLastMessages(chatJid: String, chatMode: ChatMode, limit: Int): Single<MessageHistoryResult> =
        singleUserChatGateway.loadChatsPage(chatJid, chatSubType(chatMode), limit) as Single<MessageHistoryResult>

    /**
     * With no anchor message, this is the latest page; otherwise the page is anchored at
     * messageId, and isBack picks the direction.
     */
    override fun loadMessages(chatJid: String, chatMode: ChatMode, messageId: String?, isBack: Boolean, limit: Int): Single<MessageHistoryResult> =
        if (messageId == null) loadLastMessages(chatJid, chatMode, limit)
        else singleUserChatGateway.requestHistory(chatJid, chatSubType(chatMode), messageId, isBack, limit) as Single<MessageHistoryResult>

    /**
     * The gateway receives the whole Message, not just its id.
     */
    override fun loadMessagesAround(message: Message, limit: Int): Single<MessageHistoryContext> =
        singleUserChatGateway.loadMessagesAround(message, limit) as Single<MessageHistoryContext>

    /**
     * The reply's message id anchors the page, and the chat mode is converted to a subtype first.
     */
    override fun loadMessagesAroundReply(chatJid: String, chatMode: ChatMode, replyMessageId: String, limit: Int): Single<MessageHistoryContext> =
        singleUserChatGateway.loadChatPage(limit, chatJid, replyMessageId, chatSubType(chatMode)) as Single<MessageHistoryContext>

    /**
     * Search runs on the gateway with the converted subtype and the given limit.
     */
    override fun searchMessages(chatJid: String, chatMode: ChatMode, searchString: String, limit: Int): Single<MessageHistoryResult> =
        singleUserChatGateway.loadChatHistory(limit, searchString, chatJid, chatSubType(chatMode)) as Single<MessageHistoryResult>

    /**
     * Reads stored entries marked not sent and maps each to a domain Message.
     */
    override fun getUnsentMessages(): Single<List<Message>> =
        (dataManagerMessages.getNotSentMessages() as Single<List<MessageEntry>>).map { entries ->
            val userJid = userJid()
            // The user jid is read once per result and reused for every entry, so every entry is
            // mapped as the same current user.
            entries.map { dbMessageDataMapper.toMessage(userJid, it) }
        }

    // Sending and storing messages

    /**
     * Text alone goes as a plain message; with attachments, one message per attachment carries the
     * text (and its mentions) on the first.
     */
    override fun sendMessage(chatJid: String, senderJid: String, text: String, attachments: List<MessageAttachment>?, reply: MessageReply?, isSms: Boolean, mentions: List<MessageMention>) {
        // isSms forces the one-to-one gateway even for a conference jid. For example, a conference
        // jid with isSms true is sent through singleUserChatGateway.
        val isRoom = !isSms && isRoom(chatJid)
        // isNullOrEmpty treats an empty list like null, and after this check the compiler knows
        // attachments is not null.
        if (attachments.isNullOrEmpty()) {
            // One fresh stanza id is drawn for the whole text-only message.
            val messageId = StanzaIdUtil.nextId()
            // A reply or mentions go with their elements, the way an attachment message carries them.
            if (reply != null || mentions.isNotEmpty()) sendAttachment(isRoom, messageId, chatJid, text, System.currentTimeMillis(), null, reply, mentions)
            else if (isRoom) multiUserChatGateway.inviteMembers(messageId, chatJid, text, emptyList())
            else singleUserChatGateway.updateChat(messageId, chatJid, text)
            // Stops here so the text is not sent a second time by the attachment loop.
            return
        }
        // Example: three attachments with text "hi" give three messages with bodies "hi", "" and
        // "". Each gets its own id and the current time; the reply goes on all three, mentions
        // only on the first.
        attachments.forEachIndexed { index, attachment ->
            val body = if (index == 0) text else ""
            // Mentions follow the text: only the message that carries the text carries them.
            sendAttachment(isRoom, StanzaIdUtil.nextId(), chatJid, body, System.currentTimeMillis(), attachment, reply, if (index == 0) mentions else emptyList())
        }
    }

    /**
     * Shared by sendMessage and resendMessage; mentions default to empty, and both gateways
     * receive an empty list as the last argument.
     */
    private fun sendAttachment(isRoom: Boolean, messageId: String, chatJid: String, text: String, timestamp: Long, attachment: MessageAttachment?, reply: MessageReply?, mentions: List<MessageMention> = emptyList()) {
        // isRoom is decided by the caller, so this method itself never looks at the jid.
        if (isRoom) multiUserChatGateway.sendAttachmentMessage(messageId, chatJid, text, timestamp, attachment, reply, mentions, emptyList())
        else singleUserChatGateway.sendAttachmentMessage(messageId, chatJid, text, timestamp, attachment, reply, mentions, emptyList())
    }

    /**
     * Reuses the caller's messageId and timestamp rather than drawing new ones, so the resent
     * message keeps the original's identity.
     */
    override fun resendMessage(
        timestamp: Long,
        chatJid: String,
        messageId: String,
        text: String?,
        subType: ChatSubType,
        reply: MessageReply?,
        attachment: MessageAttachment?
    ): Single<Message> = Single.fromCallable {
        // Unlike sendMessage, the gateway is chosen by stored subtype: only PRIVATE and PUBLIC
        // count as rooms, and every other subtype goes one to one.
        val isRoom = subType == ChatSubType.PRIVATE || subType == ChatSubType.PUBLIC
        // An attachment takes precedence over the text-only paths. Mentions are not resent, since
        // sendAttachment's default is empty.
        if (attachment != null) {
            sendAttachment(isRoom, messageId, chatJid, text.orEmpty(), timestamp, attachment, reply)
        } else if (isRoom) {
            // A null text is sent as an empty string.
            multiUserChatGateway.inviteMembers(messageId, chatJid, text.orEmpty(), emptyList())
        } else {
            // The one-to-one text path uses the same id the caller supplied.
            singleUserChatGateway.updateChat(messageId, chatJid, text.orEmpty())
        }
        // The returned Message is built locally, outgoing, from the current user, ATTACHMENT when
        // there is an attachment and REGULAR otherwise. It is not saved here.
        Message(
            null, chatJid, messageId, timestamp, userJid(), text, true, subType,
            if (attachment != null) MessageSubType.ATTACHMENT else MessageSubType.REGULAR, attachment, reply
        )
    }

    /**
     * Mapped with the current user's jid so the entry's direction can be set. The write runs in
     * the background and its errors are only logged.
     */
    override fun saveMessage(message: Message) =
        runInBackground("saveMessage", dataManagerMessages.saveMessages(arrayListOf(dbMessageDataMapper.toMessageEntry(userJid(), message))) as Completable)

    /**
     * Turns the delivery flags into one status, then stores it through updateMessageStatus.
     */
    override fun updateMessage(
        chatJid: String,
        messageId: String,
        senderJid: String,
        timestamp: Long,
        threadId: String?,
        isRead: Boolean,
        isDelivered: Boolean,
        isSent: Boolean,
        status: MessageStatus?
    ) {
        // An explicit status wins; the flags are consulted only when status is null.
        val messageStatus = status ?: when {
            // Read outranks the other flags. For example, isRead true with isDelivered false still
            // gives DISPLAYED.
            isRead -> MessageStatus.DISPLAYED
            // Delivered and sent both map to SENT, so that difference is not stored.
            isDelivered || isSent -> MessageStatus.SENT
            else -> MessageStatus.NOT_SENT
        }
        // The last flag is true when the sender is not the current user, as compared by
        // JidUtils.isSameJid.
        updateMessageStatus(MessageStatusUpdate(messageId, chatJid, messageStatus, timestamp, !JidUtils.isSameJid(senderJid, userJid())))
    }

    /**
     * The returned Unit does not mean the write finished, because it runs in the background.
     */
    override fun updateMessageStatus(update: MessageStatusUpdate) =
        runInBackground("updateMessageStatus", dataManagerMessages.updateMessageStatus(dbMessageDataMapper.toMessageStatusEntry(update)) as Completable)

    /**
     * A new row each time: a fresh stanza id and the current time.
     */
    override fun insertAttachmentMessage(isOutgoing: Boolean, chatJid: String, senderJid: String, attachment: String, record: UploadFileRecord) =
        saveAttachmentMessage(isOutgoing, chatJid, senderJid, attachment, StanzaIdUtil.nextId(), System.currentTimeMillis())

    /**
     * Reuses the existing message's id and timestamp, so the saved entry stands in for that
     * message rather than adding one.
     */
    override fun updateAttachmentMessage(isOutgoing: Boolean, chatJid: String, senderJid: String, attachment: String, record: UploadFileRecord, message: Message) =
        saveAttachmentMessage(isOutgoing, chatJid, senderJid, attachment, message.id, message.timestamp)

    /** The attachment text stored as a message of the chat's type; the same id replaces the stored one. */
    private fun saveAttachmentMessage(isOutgoing: Boolean, chatJid: String, senderJid: String, text: String, messageId: String, timestamp: Long) {
        // The user jid is read on the calling thread, before the background chain starts.
        val userJid = userJid()
        // A failed subtype lookup falls back to REGULAR instead of dropping the save.
        runInBackground(
            "saveAttachmentMessage",
            (dataManagerMessages.getChatSubType(chatJid) as Single<ChatSubType>).onErrorReturnItem(ChatSubType.REGULAR)
                .flatMapCompletable { subType ->
                    val message = Message(null, chatJid, messageId, timestamp, senderJid, text, isOutgoing, subType, MessageSubType.ATTACHMENT)
                    // The message is stored as a one-item list through the same save call
                    // saveMessage uses.
                    dataManagerMessages.saveMessages(arrayListOf(dbMessageDataMapper.toMessageEntry(userJid, message))) as Completable
                }
        )
    }

    /**
     * fileSize is narrowed with toInt, which keeps only the low 32 bits, so sizes above 2147483647
     * bytes reach the gateway changed.
     */
    override fun requestUploadSlot(fileSize: Long, recipientJid: String, fileName: String, isMms: Boolean): Single<Slot> =
        singleUserChatGateway.loadMessageCount(fileSize.toInt(), recipientJid, fileName, isMms) as Single<Slot>

    /** A failed upload leaves its message unsent. */
    override fun updateAttachmentState(messageId: String?, chatJid: String, fileName: String?, isUploaded: Boolean): Completable {
        // Without a message id there is nothing to update, so it completes at once.
        if (messageId == null) return Completable.complete()
        // For example, isUploaded false stores SEND_ERROR, which marks the message as not sent.
        val status = if (isUploaded) MessageStatus.SENT else MessageStatus.SEND_ERROR
        // Unlike the Unit-returning writes, this Completable is returned for the caller to
        // subscribe to and wait on. Its last flag is false.
        return dataManagerMessages.updateMessageStatus(
            dbMessageDataMapper.toMessageStatusEntry(MessageStatusUpdate(messageId, chatJid, status, System.currentTimeMillis(), false))
        ) as Completable
    }

    /** Marks displayed the chat's last stored message up to timestamp when another member sent it; the user's own gets no marker. */
    override fun sendReadMarker(timestamp: Long, chatJid: String): Completable =
        (dataManagerMessages.loadMessagesBefore(1, timestamp, chatJid, true) as Single<List<MessageEntry>>).flatMapCompletable { entries ->
            entries.lastOrNull()?.takeIf { it.isIncoming }?.let { sendReadMarker(chatJid, it.stanzaId) } ?: Completable.complete()
        }

    /** Marks displayed the chat's message messageId. */
    override fun sendReadMarker(chatJid: String, messageId: String): Completable = Completable.fromAction {
        // Rooms send the marker through the room gateway's setRoomSubject with the message id;
        // one-to-one chats use sendDisplayedStatus.
        if (isRoom(chatJid)) multiUserChatGateway.setRoomSubject(chatJid, messageId)
        else singleUserChatGateway.sendDisplayedStatus(chatJid, messageId)
    }

    /** The chat's messages are marked seen as they show in it (ChatInteractor.scheduleMessage, with the chat's isGroup): the user is active there. */
    override fun sendChatState(isGroupChat: Boolean, chatJid: String, threadId: String?) =
        sendChatState(isRoom(chatJid), chatJid, ChatInteraction.Status.ACTIVE)

    /**
     * Here the caller's flag picks the gateway; the overload above ignores its own isGroupChat and
     * threadId and uses isRoom(chatJid) instead.
     */
    override fun sendChatState(isGroupChat: Boolean, chatJid: String, status: ChatInteraction.Status) {
        // Both gateways receive the same jid and status.
        if (isGroupChat) multiUserChatGateway.updateStatus(chatJid, status) else singleUserChatGateway.updateStatus(chatJid, status)
    }

    /** Kept on the device until synced. */
    override fun markAsUnread(isGroupChat: Boolean, chatJid: String, messageId: String?): Completable =
        dataManagerMessages.updateChatSetting(chatJid, DataManagerMessages.MARKED_UNREAD, true, false) as Completable

    override fun updateMuteStatuses(chatJids: Collection<String>, isMuted: Boolean): Completable =
        singleUserChatGateway.deleteChats(chatJids, isMuted) as Completable

    /** The gateways' deleteMessage(Message) sends the message as an edit of itself (next edit version). */
    override fun editMessage(message: Message, text: String): Completable = Completable.fromAction {
        // A copy with only the text replaced; localId, stanzaId, timestamp, updates, mentions and
        // uid are carried over.
        val edited = Message(message.localId, message.chatJid, message.stanzaId, message.timestamp, message.senderJid, text,
            message.isOutgoing, message.chatSubType, message.subtype, message.attachment, message.reply, message.updates,
            mentions = message.mentions, uid = message.uid)
        // The gateway is chosen by isRoom on the message's chat jid, and the work runs on the io
        // scheduler.
        if (isRoom(message.chatJid)) multiUserChatGateway.deleteMessage(edited) else singleUserChatGateway.deleteMessage(edited)
    }.subscribeOn(Schedulers.io())

    /** The removal goes out one version above the message's edits; a room's through the room gateway (its setMuteStatus). */
    override fun deleteMessage(message: Message): Completable = Completable.fromAction {
        // Counts only MessageEdited entries. For example, updates holding two edits and one
        // reaction give version 2.
        val version = message.updates.count { it is MessageEdited }
        // Uses message.id, whereas editMessage passes the whole message carrying its stanzaId.
        if (isRoom(message.chatJid)) multiUserChatGateway.setMuteStatus(version, message.chatJid, message.id)
        else singleUserChatGateway.removeMessage(version, message.chatJid, message.id)
    }.subscribeOn(Schedulers.io())

    // Chats and channels

    override fun joinChat(chatJid: String): Single<Chat> =
        (multiUserChatGateway.joinRoom(chatJid) as Single<Any>).flatMap { jid -> requestChannel(jid as String) }

    /**
     * The jid the join returns is discarded; joinChat instead follows up with requestChannel to
     * load the Chat.
     */
    override fun joinChannel(chatJid: String): Completable = (multiUserChatGateway.joinRoom(chatJid) as Single<Any>).ignoreElement()

    /**
     * Copies the Chat's jid, name, description and participants; the last field is always null
     * here.
     */
    override fun getChannel(chatJid: String): Single<FoundPublicChannel> =
        requestChannel(chatJid).map { FoundPublicChannel(it.jid, it.name, it.description, it.participants, null) }

    /**
     * The room gateway's getRoomMembers result, cast to Chat.
     */
    override fun requestChannel(chatJid: String): Single<Chat> = multiUserChatGateway.getRoomMembers(chatJid) as Single<Chat>

    /**
     * The phrase goes to the gateway as it stands; the result is cast to a list of found channels.
     */
    override fun searchForChannels(phrase: String): Single<List<FoundPublicChannel>> =
        multiUserChatGateway.getRoomInfo(phrase) as Single<List<FoundPublicChannel>>

    /**
     * The result must be a Collection of strings; anything else fails the Single with
     * ClassCastException. It is then copied into a List.
     */
    override fun getParticipants(chatJid: String): Single<List<String>> =
        (multiUserChatGateway.getRoomDetails(chatJid) as Single<Any>).map { (it as Collection<String>).toList() }

    /** The chats kept on the device. */
    override fun getActiveChats(includeHidden: Boolean): Single<List<Chat>> =
        (dataManagerMessages.getAllChats() as Single<List<ChatEntry>>).map { entries ->
            dbMessageDataMapper.toChats(userJid(), entries).filter { includeHidden || !it.isHidden }
        }

    /** The chat leaves the roster window: no more presence of it is followed. */
    override fun archive(chatJid: String): Completable = Completable.fromAction { singleUserChatGateway.removeMember(chatJid) }

    /**
     * Only the stored history is cleared; neither gateway is called.
     */
    override fun clearHistory(chatJid: String): Completable = dataManagerMessages.clearChatHistory(chatJid) as Completable

    /** A room is left (deleted when the user is its last member); a one-to-one chat is deleted from the device. */
    override fun deleteChat(chatJid: String): Completable =
        if (isRoom(chatJid)) multiUserChatGateway.destroyRoom(chatJid) as Completable
        else dataManagerMessages.deleteChat(chatJid) as Completable

    /** A private room of the numbers, then its group MMS info. */
    override fun createGroupMmsEntity(name: String, numbers: List<String>): Single<Chat> =
        (multiUserChatGateway.searchRooms(name, numbers) as Single<String>)
            .flatMap { jid -> multiUserChatGateway.getRoomConfig(jid) as Single<Chat> }

    /** A channel of the company SMS group [name] with the number, kept as a chat of that group. */
    override fun createCompanySmsChat(name: String, displayName: String, phoneNumber: String): Single<Chat> =
        (multiUserChatGateway.createRoom(name, displayName, listOf(phoneNumber), true) as Single<String>)
            .flatMap { jid -> requestChannel(jid) }
            .flatMap { chat ->
                dataManagerMessages.saveChat(true, chat.jid, chat.name, chat.description, ChatSubType.COMPANY_NUMBER)
                    .andThen(dataManagerMessages.insertCompanySmsGroupChats(name, listOf(chat.jid)))
                    .toSingleDefault(chat.apply { companySmsGroupJids = listOf(name) })
            }

    /**
     * The group is read from the room gateway's leaveRoom result, cast to CompanySmsGroup.
     */
    override fun getCompanySmsGroup(groupJid: String): Single<CompanySmsGroup> = multiUserChatGateway.leaveRoom(groupJid) as Single<CompanySmsGroup>

    /**
     * All groups as the room gateway's loadRooms returns them.
     */
    override fun getCompanySmsGroups(): Single<List<CompanySmsGroup>> = multiUserChatGateway.loadRooms() as Single<List<CompanySmsGroup>>

    /** The jid of the server's SMS service, empty when it has none. */
    override fun requestSmsGroup(): Single<String> = singleUserChatGateway.fetchRoster() as Single<String>

    /** The domain of the SMS service, stored as last received. */
    override fun requestSmsServiceDomain(withLifecycle: Boolean): Single<String> =
        requestSmsGroup().map { jid -> jid.substringAfter('@').substringBefore('/') }
            .doOnSuccess { ipsDomainStorage.setStoredDomain(it) }

    /**
     * Reads storage on each subscription, returning whatever requestSmsServiceDomain last stored.
     */
    override fun getSmsServiceDomain(): Single<String> = Single.fromCallable { ipsDomainStorage.getStoredDomain() }

    // Reactions

    override fun requestMessageReactionsUpdate(since: Long, chatJid: String): Single<MessageReactionUpdate> =
        singleUserChatGateway.loadMessage(since, chatJid) as Single<MessageReactionUpdate>

    /**
     * The authors of one message's reactions, cast to ReactionsAuthors.
     */
    override fun requestMessageReactionsAuthors(chatJid: String, messageId: String): Single<ReactionsAuthors> =
        singleUserChatGateway.fetchPresence(chatJid, messageId) as Single<ReactionsAuthors>

    /**
     * Adding maps to the SET operation.
     */
    override fun addReaction(chatJid: String, messageId: String, reactionId: String, isChecked: Boolean) =
        sendReaction(chatJid, messageId, reactionId, MessageReaction.Operation.SET)

    /**
     * Removing maps to the UNSET operation.
     */
    override fun removeReaction(chatJid: String, messageId: String, reactionId: String, isChecked: Boolean) =
        sendReaction(chatJid, messageId, reactionId, MessageReaction.Operation.UNSET)

    /**
     * The gateway is chosen by isRoom on the chat jid; both gateways get the same arguments.
     */
    private fun sendReaction(chatJid: String, messageId: String, reactionId: String, operation: MessageReaction.Operation) {
        // Returns Unit, so no result or failure reaches the caller.
        if (isRoom(chatJid)) multiUserChatGateway.sendReaction(chatJid, messageId, reactionId, operation)
        else singleUserChatGateway.sendReaction(chatJid, messageId, reactionId, operation)
    }

    // Channels: creating one, its members and info

    override fun createChannel(title: String, description: String, isPrivate: Boolean, participantJids: List<String>): Single<String> =
        multiUserChatGateway.createRoom(title, description, participantJids, isPrivate) as Single<String>

    /**
     * Copying into a HashSet drops duplicates, so for example [a, a, b] goes out as {a, b}. The
     * gateway's result is discarded.
     */
    override fun addChannelParticipants(chatJid: String, participantJids: Collection<String>): Completable =
        (multiUserChatGateway.addMembers(chatJid, HashSet(participantJids)) as Single<Any>).ignoreElement()

    /**
     * Same duplicate-dropping copy as when adding; only success or failure is passed on.
     */
    override fun removeChannelParticipants(chatJid: String, participantJids: Collection<String>): Completable =
        (multiUserChatGateway.updateMembers(chatJid, HashSet(participantJids)) as Single<Any>).ignoreElement()

    /**
     * The gateway's returned value is ignored, leaving only completion or error.
     */
    override fun updateChannelInfo(chatJid: String, name: String, description: String): Completable =
        (multiUserChatGateway.fetchRoomInfo(chatJid, name, description) as Single<Any>).ignoreElement()

    /**
     * The room gateway's Completable is returned as it is.
     */
    override fun leaveChannel(chatJid: String): Completable = multiUserChatGateway.closeRoom(chatJid) as Completable

    /**
     * Every participant is marked false, whatever role they hold in the room.
     */
    override fun getChannelInfo(chatJid: String): Single<ChannelInfo> =
        getParticipants(chatJid).map { jids -> ChannelInfo(jids.map { ChannelInfo.ChannelParticipant(it, false) }) }

    // Events for the dispatcher

    /** Edits, removals and history updates of messages. */
    override fun observePrimaryEvents(): Observable<Any> =
        Observable.merge(
            singleUserChatGateway.getReadReceiptsSubject() as Observable<Any>,
            singleUserChatGateway.getRemovedMessagesSubject() as Observable<Any>,
            singleUserChatGateway.getMessageStatusSubject() as Observable<Any>
        )

    /** Reactions added and removed. */
    override fun observeSecondaryEvents(): Observable<Any> = getMessageReactionUpdates() as Observable<Any>

    /**
     * The union of both dispatcher streams. It errors if either errors and ends only when both
     * complete.
     */
    override fun observeEvents(): Observable<Any> = Observable.merge(observePrimaryEvents(), observeSecondaryEvents())

    /**
     * getErrorsSubject also feeds getMessageReactionFailedObservable, so its items appear in both
     * streams.
     */
    override fun getMessageReactionUpdates(): Observable<MessageReaction> =
        Observable.merge(
            singleUserChatGateway.getChatUpdatesSubject() as Observable<MessageReaction>,
            singleUserChatGateway.getErrorsSubject() as Observable<MessageReaction>
        )
}
