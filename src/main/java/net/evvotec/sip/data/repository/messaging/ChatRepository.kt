package net.evvotec.sip.data.repository.messaging

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap
import net.evvotec.sip.data.datasource.db.ChatSettingsChangeQuery
import net.evvotec.sip.data.datasource.db.ChatsDao
import net.evvotec.sip.data.datasource.db.DataManagerMessages
import net.evvotec.sip.data.datasource.db.IDataManagerMessages
import net.evvotec.sip.data.datasource.db.MessagesDao
import net.evvotec.sip.data.model.messaging.db.ChatEntry
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.data.model.messaging.db.MessageEntry
import net.evvotec.sip.data.model.messaging.db.MessageUpdateEntry
import net.evvotec.sip.data.model.messaging.db.ReactionAuthorEntry
import net.evvotec.sip.data.model.messaging.db.ReactionEntry
import net.evvotec.sip.data.model.messaging.db.SubjectUpdateEntry
import net.evvotec.sip.data.model.messaging.mapper.DbMessageDataMapper
import net.evvotec.sip.data.model.messaging.xmpp.CompanySmsGroupEntity
import net.evvotec.sip.domain.model.chatshistory.ChatsHistory
import net.evvotec.sip.domain.model.chatshistory.ChatsHistorySource
import net.evvotec.sip.domain.model.chatshistory.ModificationSource
import net.evvotec.sip.domain.model.chatshistory.RecentChat
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatMode
import net.evvotec.sip.domain.model.messaging.CompanySmsGroup
import net.evvotec.sip.domain.model.messaging.CompanySmsGroupsBar
import net.evvotec.sip.domain.model.messaging.LastReadChatTimeEvent
import net.evvotec.sip.domain.model.messaging.MentionChangeUpdate
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.domain.model.messaging.MessageAffiliationUpdate
import net.evvotec.sip.domain.model.messaging.MessageEdited
import net.evvotec.sip.domain.model.messaging.MessageHistoryResult
import net.evvotec.sip.domain.model.messaging.MessageReaction
import net.evvotec.sip.domain.model.messaging.MessageReactionUpdate
import net.evvotec.sip.domain.model.messaging.MessageStatus
import net.evvotec.sip.domain.model.messaging.MessageStatusUpdate
import net.evvotec.sip.domain.model.messaging.MessageSubjectUpdate
import net.evvotec.sip.domain.model.messaging.MessageUpdate
import net.evvotec.sip.domain.model.messaging.Reaction
import net.evvotec.sip.domain.model.messaging.ReactionAuthor
import net.evvotec.sip.domain.model.messaging.ReactionsAuthors
import net.evvotec.sip.domain.model.messaging.UpdateMessageEvent
import net.evvotec.sip.domain.model.messaging.exceptions.ChatNotFoundException
import net.evvotec.sip.domain.repository.messaging.IChatRepository
import net.evvotec.sip.data.model.messaging.db.MessageStatus as DbMessageStatus

/**
 * The stored chats, messages, reactions and company SMS groups, read and written through the
 * messages data manager and mapped to the domain models for the user accountJid. Archived chats
 * are the hidden ones; a chat's account id is its row id unless the server gave one.
 */
@Suppress("UNCHECKED_CAST")
class ChatRepository(
    private val messages: IDataManagerMessages,
    private val chatsDao: ChatsDao,
    @Suppress("unused") private val messagesDao: MessagesDao,
    private val mapper: DbMessageDataMapper,
) : IChatRepository {

    private val indirectUpdates = PublishSubject.create<String>().toSerialized()
    private val lastReadUpdates = PublishSubject.create<LastReadChatTimeEvent>().toSerialized()
    private val messageUpdates = PublishSubject.create<UpdateMessageEvent>().toSerialized()
    private val accountIds = ConcurrentHashMap<String, Long>()

    private fun entry(chatJid: String): Single<ChatEntry> = (messages.getChatEntry(chatJid) as Single<ChatEntry>)
        .onErrorResumeNext { e: Throwable -> Single.error(if (e is NoSuchElementException) ChatNotFoundException("Chat $chatJid not found") else e) }

    private fun entries(single: Single<*>, accountJid: String?): Single<List<Chat>> =
        (single as Single<List<ChatEntry>>).map { mapper.toChats(accountJid, it) }

    private fun message(single: Single<*>, accountJid: String?): Single<Message> =
        (single as Single<MessageEntry>).map { mapper.toMessage(accountJid, it) }

    /** The stored chat with the company SMS groups it belongs to. */
    override fun getChat(chatJid: String, accountJid: String): Single<Chat> = entry(chatJid).map { mapper.toChat(it, accountJid) }
        .flatMap { chat -> getCompanySmsGroupByChatJid(chatJid).map { groups -> chat.apply { companySmsGroupJids = groups.map { it.jid } } } }

    override fun getAllChats(accountJid: String): Single<List<Chat>> = entries(messages.getAllChats(), accountJid)

    /** The chats not archived. */
    override fun getRecentChats(userId: String): Single<List<Chat>> = getAllChats(userId).map { chats -> chats.filter { !it.isHidden } }

    /** The archived chats. */
    override fun getOldChats(userId: String): Single<List<Chat>> = getAllChats(userId).map { chats -> chats.filter { it.isHidden } }

    override fun queryConversationsList(userId: String): Single<ChatsHistory> = getRecentChats(userId).map { chats ->
        ChatsHistory(chats.map { RecentChat(it, ModificationSource.NOT_MODIFIED) }, ChatsHistorySource.LOCAL)
    }

    override fun findChatIdByParticipants(participantJids: Collection<String>): Single<String> =
        chatsDao.findChatJidsByParticipants(participantJids.toList(), participantJids.size).map { jids ->
            jids.firstOrNull { it != null } ?: throw ChatNotFoundException("No chat of $participantJids")
        }

    override fun requestChatAccountId(chatJid: String): Single<Long> =
        accountIds[chatJid]?.let { Single.just(it) } ?: (messages.getChatId(chatJid) as Single<Long>)

    override fun observeChatState(chatJid: String): Observable<Chat> =
        (messages.observeChat(chatJid) as Observable<ChatEntry>).map { mapper.toChat(it, null) }

    override fun observeLastDisplayedTimestamp(chatJid: String): Observable<Long> = chatsDao.observeLastDisplayedTimestamp(chatJid)

    override fun getChatJidSubject(): Observable<String> = (messages.getChangeSubject() as Observable<String>).serialize()

    override fun getChatIndirectUpdatesObservable(): Observable<String> = indirectUpdates

    override fun getLastReadChatTimeUpdatesObservable(): Observable<LastReadChatTimeEvent> = lastReadUpdates

    override fun getMessageUpdatesObservable(): Observable<UpdateMessageEvent> = messageUpdates

    override fun saveChat(chat: Chat): Completable = saveChats("", listOf(chat))

    override fun saveChat(
        createMessageAbility: Boolean,
        chatJid: String,
        chatName: String?,
        description: String?,
        groups: Collection<String>,
        chatMode: ChatMode
    ): Completable = messages.saveChat(createMessageAbility, chatJid, chatName, description, DbMessageDataMapper.toChatSubType(chatMode))
        .andThen(Completable.merge(groups.map { messages.insertCompanySmsGroupChats(it, listOf(chatJid)) }))

    override fun saveChannel(jid: String, name: String?, description: String?, participants: List<String>, mode: ChatMode): Completable =
        messages.saveChannel(jid, name, description, DbMessageDataMapper.toChatSubType(mode), participants)

    override fun saveChats(accountJid: String, chats: Collection<Chat>): Completable =
        messages.saveChatsAndHistory(mapper.toChatHistoryEntries(accountJid.ifEmpty { null }, chats))

    override fun insertChannel(chatJid: String, accountJid: String): Completable =
        messages.saveChat(true, chatJid, null, null, ChatSubType.PUBLIC).andThen(messages.addChatMembers(chatJid, listOf(accountJid)))

    override fun updateSubject(update: MessageSubjectUpdate): Completable = messages.updateSubject(DbMessageDataMapper.toSubjectUpdateEntry(update))

    override fun archiveChat(chatJid: String, accountJid: String): Completable = messages.markChatDeleted(chatJid)

    override fun deleteChat(chatJid: String): Completable = messages.deleteChat(chatJid)

    override fun clearChats() {
        messages.deleteAllChats().subscribeOn(Schedulers.io()).onErrorComplete().subscribe()
    }

    override fun pinChat(chatJid: String): Completable = messages.updateChatPinTime(chatJid, System.currentTimeMillis())

    override fun muteChat(chatJid: String, accountJid: String): Single<Chat> =
        messages.updateChatSetting(chatJid, DataManagerMessages.MUTE, true, false).andThen(getChat(chatJid, accountJid))

    override fun markChatAsRead(chatJid: String): Completable = messages.markChatRead(chatJid)
        .andThen(messages.getLastMessageTimestamp(chatJid) as Single<Long>)
        .doOnSuccess { lastReadUpdates.onNext(LastReadChatTimeEvent(chatJid, it)) }
        .ignoreElement()

    /** The chat is read up to [expiration]: its read time moves there and nothing in it is unread. */
    override fun setExpiration(chatJid: String, expiration: Long?): Completable = messages.updateLastReadMessage(chatJid, expiration)

    override fun setAccountId(accountId: Long, chatJid: String): Completable = Completable.fromAction { accountIds[chatJid] = accountId }

    override fun addParticipant(chatJid: String, participantJid: String): Completable = messages.addChatMembers(chatJid, listOf(participantJid))

    override fun removeParticipant(chatJid: String, participantJid: String): Completable = messages.removeChatParticipant(chatJid, participantJid)

    override fun saveAffiliation(update: MessageAffiliationUpdate): Completable =
        messages.updateAffiliation(DbMessageDataMapper.toAffiliationUpdateEntry(update))

    override fun updateMentionChange(update: MentionChangeUpdate): Completable = messages.updateMentions(update)

    override fun getLastMessage(chatJid: String, accountJid: String): Single<Message> = message(messages.getLastMessage(chatJid), accountJid)

    override fun getLastMessageStatusIfDeletedFlag(chats: Collection<Chat>): Single<Map<String, MessageStatus>> {
        val deleted = chats.mapNotNull { chat -> (chat.lastStanza as? Message)?.takeIf { it.isRemoved && it.stanzaId != null } }
        return statuses(deleted.map { it.stanzaId!! }).map { byId ->
            deleted.mapNotNull { m -> byId[m.stanzaId]?.let { m.chatJid to it } }.toMap()
        }
    }

    /** The stored status; without one, DISPLAYED once the chat was displayed up to timestamp, else SENT. */
    override fun getMessageStatus(timestamp: Long, chatJid: String, messageId: String): Single<MessageStatus> =
        statuses(listOf(messageId)).map { byId ->
            byId[messageId] ?: if (chatsDao.getLastDisplayedTimestamp(chatJid) >= timestamp) MessageStatus.DISPLAYED else MessageStatus.SENT
        }

    private fun statuses(messageIds: List<String>): Single<Map<String, MessageStatus>> =
        (messages.getMessageStatuses(messageIds) as Single<Map<String, Int>>).map { byId ->
            byId.mapValues { MessageStatus.valueOf(DbMessageStatus.values()[it.value].name) }
        }

    override fun getNotSentMessages(): Single<List<Message>> =
        (messages.getNotSentMessages() as Single<List<MessageEntry>>).map { list -> list.map { mapper.toMessage(null, it) } }

    override fun findMessageByAttachment(uri: String?): Single<Message> = message(messages.getMessageByAttachment(uri.orEmpty()), null)

    override fun queryMessageById(messageId: String, accountJid: String): Single<Message> = message(messages.getMessageById(messageId), accountJid)

    override fun queryUnreadCount(chatJid: String): Single<Int> = messages.getChatUnreadCount(chatJid) as Single<Int>

    override fun insertMessagesOrUpdateLessVersion(accountJid: String, message: Message): Single<Boolean> = Single.fromCallable {
        val entry = mapper.toMessageEntry(accountJid, message)
        val stored = (messages.getMessageById(entry.stanzaId).onErrorReturnItem(Unit).blockingGet() as? MessageEntry)
        // An incomplete stored copy (a chat's last message from the recent data, a push) is completed by the message received whole.
        if (stored == null || stored.version < entry.version || !stored.isCompleted && entry.isCompleted) {
            messages.saveMessages(arrayListOf(entry)).blockingAwait()
            // The chat's open screen shows the stored message.
            messageUpdates.onNext(UpdateMessageEvent(mapper.toMessage(accountJid, messages.getMessageById(entry.stanzaId).blockingGet() as MessageEntry),
                UpdateMessageEvent.UpdateMessageType.SIMPLE))
        }
        stored == null
    }

    override fun applyMessageUpdate(accountJid: String, update: MessageUpdate): Single<Boolean> = Single.fromCallable {
        val id = update.userMessageId ?: return@fromCallable false
        val stored = (messages.getMessageById(id).onErrorReturnItem(Unit).blockingGet() as? MessageEntry)
            ?: return@fromCallable false
        val edited = (update as? MessageEdited)?.message?.let { mapper.toMessageEntry(accountJid, it) }
        val changed = messages.updateMessage(MessageUpdateEntry(id, update.time.toInt(),
            edited?.messageDbSubType ?: stored.messageDbSubType, edited))
            .blockingGet() as Boolean
        if (changed) {
            (messages.getMessageById(id).blockingGet() as MessageEntry).let {
                messageUpdates.onNext(UpdateMessageEvent(mapper.toMessage(accountJid, it), UpdateMessageEvent.UpdateMessageType.SIMPLE))
            }
        }
        changed
    }

    override fun saveMessageHistory(chatJid: String, result: MessageHistoryResult, accountJid: String, isLastPage: Boolean): Completable =
        messages.saveMessages(ArrayList(result.messages.map { mapper.toMessageEntry(accountJid, it) }))
            .andThen(Completable.concat((result.statusUpdates + result.statuses).map {
                messages.updateMessageStatus(mapper.toMessageStatusEntry(it))
            }))
            .andThen(Completable.concat(result.reactionUpdates.map { saveReactionsUpdate(it, accountJid) }))
            .andThen(Completable.concat(result.subjectUpdates.map { updateSubject(it) }))
            .andThen(Completable.concat(result.affiliationUpdates.map { saveAffiliation(it) }))
            .andThen(if (isLastPage) messages.updateChatLastActivity(System.currentTimeMillis(), chatJid) else Completable.complete())

    override fun updateMessageStatus(accountJid: String, update: MessageStatusUpdate): Completable =
        insertOrUpdateMessageStatusNotify(update).andThen(Completable.fromAction {
            (messages.getMessageById(update.messageId).onErrorReturnItem(Unit).blockingGet() as? MessageEntry)?.let {
                messageUpdates.onNext(UpdateMessageEvent(mapper.toMessage(accountJid, it).apply { status = update.messageStatus },
                    UpdateMessageEvent.UpdateMessageType.MESSAGE_STATUS))
            }
        })

    /** Another member's displayed marker moves the chat's displayed and read pointers; the user's own (not incoming) does not. */
    override fun updateChatStatus(update: MessageStatusUpdate): Completable = Completable.fromAction {
        if (update.messageStatus == MessageStatus.DISPLAYED && update.isIncoming) {
            chatsDao.setLastDisplayedTimestampIfNewer(update.timestamp, update.chatJid)
            lastReadUpdates.onNext(LastReadChatTimeEvent(update.chatJid, update.timestamp))
        }
    }

    override fun insertOrUpdateMessageStatusNotify(update: MessageStatusUpdate): Completable =
        messages.updateMessageStatus(mapper.toMessageStatusEntry(update))

    override fun applyReaction(reaction: MessageReaction, accountJid: String): Completable =
        messages.saveReaction(reaction).doOnComplete {
            indirectUpdates.onNext(reaction.chatJid)
            // The chat's open screen shows the message with its reactions.
            (messages.getMessageById(reaction.messageId).onErrorReturnItem(Unit).blockingGet() as? MessageEntry)?.let {
                messageUpdates.onNext(UpdateMessageEvent(mapper.toMessage(accountJid, it), UpdateMessageEvent.UpdateMessageType.REACTIONS))
            }
        }

    /** Replaces the stored reactions of the messages the update names; id is the chat's jid. */
    override fun saveReactionsUpdate(update: MessageReactionUpdate, accountJid: String): Completable =
        messages.saveMessageReactions(ArrayList(update.reactions.map { reaction ->
            ReactionEntry(reaction.content, reaction.messageReference, reaction.isOwn, reaction.count, reaction.order).apply {
                authors.addAll(reaction.authors.map { ReactionAuthorEntry(it.position, reaction.messageReference, reaction.content, it.jid) })
            }
        })).doOnComplete { indirectUpdates.onNext(update.id) }

    override fun saveReactionsUpdateTime(timestamp: Long, chatJid: String): Completable = messages.updateChatReactionsTag(chatJid, timestamp)

    override fun insertReactionsAuthors(authors: ReactionsAuthors, accountJid: String): Completable = messages.saveReactionAuthors(authors)

    override fun queryReactions(messageId: String): Single<List<Reaction>> =
        (messages.getReactions(messageId) as Single<List<ReactionEntry>>).map { DbMessageDataMapper.toReactions(it) }

    override fun queryReactionAuthors(messageId: String, reactionId: String): Single<List<ReactionAuthor>> =
        (messages.getReactions(messageId) as Single<List<ReactionEntry>>).map { list ->
            DbMessageDataMapper.toReactionAuthors(list.filter { it.reactionId == reactionId }.flatMap { it.authors })
        }

    override fun getCompanySmsGroups(): Single<List<CompanySmsGroup>> =
        (messages.getCompanySmsGroups() as Single<List<CompanySmsGroupEntity.Group>>).map { list -> list.map(mapper::toCompanySmsGroup) }

    override fun getCompanySmsGroup(groupJid: String): Single<CompanySmsGroup> = getCompanySmsGroups().map { groups ->
        groups.firstOrNull { it.jid == groupJid } ?: throw NoSuchElementException("No company SMS group $groupJid")
    }

    override fun getCompanySmsGroupByChatJid(chatJid: String): Single<List<CompanySmsGroup>> =
        getCompanySmsGroups().map { groups -> groups.filter { group -> group.channels.any { it.jid == chatJid } } }

    /** The groups' count, unread messages and last message time; name and phone of the first group. */
    override fun getCompanySmsGroupsBar(): Single<CompanySmsGroupsBar> = getCompanySmsGroups().map { groups ->
        val chats = groups.flatMap { it.channels }
        CompanySmsGroupsBar(groups.size, chats.sumOf { it.unreadCount }, chats.maxOfOrNull { it.lastActivityTimestamp },
            groups.firstOrNull()?.name.orEmpty(), groups.firstOrNull()?.phone.orEmpty())
    }

    override fun getCompanySmsGroupChatJids(groupJid: String): Single<List<String>> =
        getCompanySmsGroup(groupJid).map { group -> group.channels.map { it.jid } }

    override fun saveCompanySmsGroup(group: CompanySmsGroup): Completable = messages.saveCompanySmsGroup(CompanySmsGroupEntity.Group(
        group.jid, group.name, group.phone, group.memberJids,
        group.channels.map { ChatEntry(ChatEntry.Builder(it.jid, DbMessageDataMapper.toChatSubType(it.mode))) }
    ))

    override fun insertCompanySmsGroups(groups: Collection<CompanySmsGroup>): Completable = Completable.concat(groups.map(::saveCompanySmsGroup))

    override fun insertCompanySmsGroupChatJids(groupJid: String, chatJids: Collection<String>): Completable =
        messages.insertCompanySmsGroupChats(groupJid, chatJids)

    override fun deleteCompanySmsGroup(groupJid: String): Completable = messages.deleteCompanySmsGroup(groupJid)

    override fun deleteCompanySmsGroups(groupJids: Collection<String>): Completable = Completable.concat(groupJids.map(::deleteCompanySmsGroup))

    override fun deleteCompanySmsGroupChats(groupJid: String): Completable = messages.deleteCompanySmsGroupChats(groupJid)

    /** The page's messages with the stored subject changes up to timestamp (ChatSettingsChangeQuery type 2), as the chat shows them. */
    override fun loadMessagesBefore(chatJid: String, timestamp: Long, limit: Int, inclusive: Boolean, accountJid: String): Single<MessageHistoryResult> =
        (messages.loadMessagesBefore(limit, timestamp, chatJid, inclusive) as Single<List<MessageEntry>>)
            .map { list -> MessageHistoryResult(0, list.map { mapper.toMessage(accountJid, it) }).apply {
                (ChatSettingsChangeQuery(this@ChatRepository.messages as DataManagerMessages, true, chatJid, timestamp, limit, 2).call() as List<SubjectUpdateEntry>).mapTo(subjectUpdates) {
                    MessageSubjectUpdate(it.stanzaId, it.uid, it.chatJid, null, it.subject, it.participantJid.orEmpty(), it.timestamp, it.chatSubType, it.isIncoming, it.description)
                }.forEach { addJid(it.updatedBy) }
            } }
}
