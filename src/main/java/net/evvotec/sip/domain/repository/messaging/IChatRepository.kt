package net.evvotec.sip.domain.repository.messaging

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import net.evvotec.sip.domain.model.chatshistory.ChatsHistory
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatMode
import net.evvotec.sip.domain.model.messaging.CompanySmsGroup
import net.evvotec.sip.domain.model.messaging.CompanySmsGroupsBar
import net.evvotec.sip.domain.model.messaging.LastReadChatTimeEvent
import net.evvotec.sip.domain.model.messaging.MentionChangeUpdate
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.domain.model.messaging.MessageAffiliationUpdate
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

/**
 * The stored chats, their messages, reactions and company SMS groups. accountJid is the jid of
 * the user the data is kept for.
 */
interface IChatRepository {
    /** Fails with ChatNotFoundException when the chat is not stored. */
    fun getChat(chatJid: String, accountJid: String): Single<Chat>
    fun getAllChats(accountJid: String): Single<List<Chat>>
    fun getRecentChats(userId: String): Single<List<Chat>>
    fun getOldChats(userId: String): Single<List<Chat>>
    fun queryConversationsList(userId: String): Single<ChatsHistory>
    fun findChatIdByParticipants(participantJids: Collection<String>): Single<String>
    fun requestChatAccountId(chatJid: String): Single<Long>
    fun observeChatState(chatJid: String): Observable<Chat>
    fun observeLastDisplayedTimestamp(chatJid: String): Observable<Long>
    fun getChatJidSubject(): Observable<String>
    fun getChatIndirectUpdatesObservable(): Observable<String>
    fun getLastReadChatTimeUpdatesObservable(): Observable<LastReadChatTimeEvent>
    fun getMessageUpdatesObservable(): Observable<UpdateMessageEvent>

    fun saveChat(chat: Chat): Completable
    /** Saves a channel's own fields (name, description, members, mode); the chat's other fields stay as stored. */
    fun saveChannel(jid: String, name: String?, description: String?, participants: List<String>, mode: ChatMode): Completable
    /** Saves a channel found on the server; createMessageAbility is false while not joined. */
    fun saveChat(
        createMessageAbility: Boolean,
        chatJid: String,
        chatName: String?,
        description: String?,
        groups: Collection<String>,
        chatMode: ChatMode
    ): Completable
    fun saveChats(accountJid: String, chats: Collection<Chat>): Completable
    /** Stores a joined channel with the user as its member. */
    fun insertChannel(chatJid: String, accountJid: String): Completable
    fun updateSubject(update: MessageSubjectUpdate): Completable
    fun archiveChat(chatJid: String, accountJid: String): Completable
    fun deleteChat(chatJid: String): Completable
    /** Removes every stored chat and message, at logout. */
    fun clearChats()
    fun pinChat(chatJid: String): Completable
    fun muteChat(chatJid: String, accountJid: String): Single<Chat>
    fun markChatAsRead(chatJid: String): Completable
    fun setExpiration(chatJid: String, expiration: Long?): Completable
    fun setAccountId(accountId: Long, chatJid: String): Completable
    fun addParticipant(chatJid: String, participantJid: String): Completable
    fun removeParticipant(chatJid: String, participantJid: String): Completable
    fun saveAffiliation(update: MessageAffiliationUpdate): Completable
    fun updateMentionChange(update: MentionChangeUpdate): Completable

    fun getLastMessage(chatJid: String, accountJid: String): Single<Message>
    /** The last message status of each chat whose last message was deleted, keyed by chat jid. */
    fun getLastMessageStatusIfDeletedFlag(chats: Collection<Chat>): Single<Map<String, MessageStatus>>
    fun getMessageStatus(timestamp: Long, chatJid: String, messageId: String): Single<MessageStatus>
    fun getNotSentMessages(): Single<List<Message>>
    fun findMessageByAttachment(uri: String?): Single<Message>
    fun queryMessageById(messageId: String, accountJid: String): Single<Message>
    fun queryUnreadCount(chatJid: String): Single<Int>
    /** Emits true when the message is new, false when a stored version was kept or replaced. */
    fun insertMessagesOrUpdateLessVersion(accountJid: String, message: Message): Single<Boolean>
    /** Emits whether the update changed a stored message. */
    fun applyMessageUpdate(accountJid: String, update: MessageUpdate): Single<Boolean>
    fun saveMessageHistory(chatJid: String, result: MessageHistoryResult, accountJid: String, isLastPage: Boolean): Completable
    fun updateMessageStatus(accountJid: String, update: MessageStatusUpdate): Completable
    fun updateChatStatus(update: MessageStatusUpdate): Completable
    /** Stores the status without notifying the message observers. */
    fun insertOrUpdateMessageStatusNotify(update: MessageStatusUpdate): Completable

    fun applyReaction(reaction: MessageReaction, accountJid: String): Completable
    fun saveReactionsUpdate(update: MessageReactionUpdate, accountJid: String): Completable
    fun saveReactionsUpdateTime(timestamp: Long, chatJid: String): Completable
    fun insertReactionsAuthors(authors: ReactionsAuthors, accountJid: String): Completable
    fun queryReactions(messageId: String): Single<List<Reaction>>
    fun queryReactionAuthors(messageId: String, reactionId: String): Single<List<ReactionAuthor>>

    fun getCompanySmsGroup(groupJid: String): Single<CompanySmsGroup>
    fun getCompanySmsGroups(): Single<List<CompanySmsGroup>>
    fun getCompanySmsGroupByChatJid(chatJid: String): Single<List<CompanySmsGroup>>
    fun getCompanySmsGroupsBar(): Single<CompanySmsGroupsBar>
    fun getCompanySmsGroupChatJids(groupJid: String): Single<List<String>>
    fun saveCompanySmsGroup(group: CompanySmsGroup): Completable
    fun insertCompanySmsGroups(groups: Collection<CompanySmsGroup>): Completable
    fun insertCompanySmsGroupChatJids(groupJid: String, chatJids: Collection<String>): Completable
    fun deleteCompanySmsGroup(groupJid: String): Completable
    fun deleteCompanySmsGroups(groupJids: Collection<String>): Completable
    fun deleteCompanySmsGroupChats(groupJid: String): Completable

    /** The chat's stored messages before the time (and at it, when inclusive), at most limit of them. */
    fun loadMessagesBefore(chatJid: String, timestamp: Long, limit: Int, inclusive: Boolean, accountJid: String): Single<MessageHistoryResult>
}
