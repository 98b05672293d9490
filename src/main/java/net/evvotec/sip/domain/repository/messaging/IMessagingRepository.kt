package net.evvotec.sip.domain.repository.messaging

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.domain.model.chatshistory.ChatsHistory
import net.evvotec.sip.domain.model.chatshistory.RecentChat
import net.evvotec.sip.domain.model.messaging.ChannelInfo
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatInteraction
import net.evvotec.sip.domain.model.messaging.ChatMessageDraft
import net.evvotec.sip.domain.model.messaging.ChatMode
import net.evvotec.sip.domain.model.messaging.CompanySmsGroup
import net.evvotec.sip.domain.model.messaging.CompanySmsGroupUpdate
import net.evvotec.sip.domain.model.messaging.ConnectionStatus
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.domain.model.messaging.MessageAffiliationUpdate
import net.evvotec.sip.domain.model.messaging.MessageHistoryContext
import net.evvotec.sip.domain.model.messaging.MessageHistoryResult
import net.evvotec.sip.domain.model.messaging.MessageReaction
import net.evvotec.sip.domain.model.messaging.MessageReactionUpdate
import net.evvotec.sip.domain.model.messaging.MessageMention
import net.evvotec.sip.domain.model.messaging.MessageReply
import net.evvotec.sip.domain.model.messaging.MessageStatus
import net.evvotec.sip.domain.model.messaging.MessageStatusUpdate
import net.evvotec.sip.domain.model.messaging.MessageSubjectUpdate
import net.evvotec.sip.domain.model.messaging.MessageUpdate
import net.evvotec.sip.domain.model.messaging.Presence
import net.evvotec.sip.domain.model.messaging.PresenceUpdate
import net.evvotec.sip.domain.model.messaging.ReactionsAuthors
import net.evvotec.sip.domain.model.messaging.RecentHistoryResult
import net.evvotec.sip.domain.model.messaging.attachments.MessageAttachment
import net.evvotec.sip.domain.model.messaging.attachments.Slot
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecord
import net.evvotec.sip.domain.model.messaging.search.FoundPublicChannel

/**
 * The messaging server (XMPP): the connection, what the server sends, and requests to it.
 */
interface IMessagingRepository {
    fun connect(host: String, domain: String, userName: String, port: Int, password: String): Single<ConnectionStatus>
    fun isConnected(): Boolean
    /** Completes once the connection is authenticated. */
    fun awaitConnection(): Completable
    fun observeConnectionStatus(): Observable<ConnectionStatus>
    /** Emits only authenticated connection statuses. */
    fun observeAuthenticatedConnection(): Observable<ConnectionStatus>
    fun onAuthenticated()
    fun prepareSync(): Completable
    fun reset()
    /** Closes the connection, which forgets its settings (no reconnect follows). */
    fun disconnect()
    /** The server account id of the user, as last stored. */
    fun getCachedState(): Long
    /** The full jid (with resource) this client sends from. */
    fun currentSender(): String?

    fun observeIncomingMessages(): Observable<Message>
    fun observeOutgoingMessages(): Observable<Message>
    fun observeMessageStateChanges(): Observable<MessageStatusUpdate>
    fun observeChatEvents(): Observable<Chat>
    fun observeChatDeletedEvents(): Observable<String>
    fun observeServerEvents(): Observable<out Any>
    fun observeSyncEvents(): Observable<out Any>
    fun observeChats(): Observable<Chat>
    fun observeChatUpdates(): Observable<Chat>
    fun observeUnreadCounts(): Observable<Pair<String, Int>>
    /** Edits of messages (the message as edited). */
    fun observeDraftUpdates(): Observable<MessageUpdate>
    fun observeTypingStatus(): Observable<ConnectionStatus>
    fun observeChatInteractions(): Observable<ChatInteraction>
    /** Subject changes of chats. */
    fun observeSearchUpdates(): Observable<MessageSubjectUpdate>
    fun getSubjectUpdatesObservable(): Observable<MessageSubjectUpdate>
    fun getAffiliationUpdatesObservable(): Observable<MessageAffiliationUpdate>
    /** Chats the user was added to. */
    fun getAddedChatsObservable(): Observable<Chat>
    /** Chat jid and whether it is muted. */
    fun getMuteStatusUpdatesObservable(): Observable<Pair<String, Boolean>>
    /** Chat jid and whether it is hidden. */
    fun getHiddenChatUpdatesObservable(): Observable<Pair<String, Boolean>>
    /** Chat jid and whether it is marked as unread. */
    fun getMarkedAsUnreadSignUpdatesObservable(): Observable<Pair<String, Boolean>>
    fun getMessageReactionFailedObservable(): Observable<MessageReaction>
    fun observeCompanySmsGroupAdded(): Observable<CompanySmsGroup>
    fun observeCompanySmsGroupUpdates(): Observable<CompanySmsGroupUpdate>
    /** Emits the jid of each removed company SMS group. */
    fun observeCompanySmsGroupRemoved(): Observable<String>
    /** Chat jid and whether the user customized that company SMS chat. */
    fun observeCompanySmsCustomizations(): Observable<Pair<String, Boolean>>

    fun observePresence(): Observable<PresenceUpdate>
    fun observePresenceUpdates(): Observable<PresenceUpdate>
    fun observePresenceDurationUpdates(): Observable<PresenceUpdate>
    fun requestPresenceUpdates(): Completable
    fun requestPresence(jid: String)
    fun requestSmsGroupPresence(jid: String)
    fun subscribePresence(jid: String)
    fun unsubscribePresence(jid: String)
    fun updatePersistentState(current: Presence.PersistentState?, state: Presence.PersistentState): Single<Presence>
    fun getContactNote(jid: String): Single<String>
    /** Sets the own presence note (status message); an empty one clears it. */
    fun updateStatusMessage(statusMessage: String): Completable

    fun getRecentHistory(chatJids: List<String>): Single<RecentHistoryResult>
    fun getRecentReverseHistory(timestamp: Long): Single<RecentHistoryResult>
    fun getRecentForwardHistory(timestamp: Long): Single<RecentHistoryResult>
    fun getFederatedRecentHistory(channelJids: Collection<String>): Single<RecentHistoryResult>
    fun loadRecentChats(): Single<List<RecentChat>>
    fun loadFederatedRecentChats(): Single<List<RecentChat>>
    fun loadBusinessRecentChats(): Single<List<RecentChat>>
    fun loadRecentChatsAfter(timestamp: Long): Single<ChatsHistory>
    fun loadRecentChatsBefore(timestamp: Long): Single<List<RecentChat>>
    fun loadChats(chatJids: List<String>): Single<List<RecentChat>>
    fun fetchChatHistory(limit: Int, chatJid: String): Single<MessageHistoryResult>
    fun loadLastMessages(chatJid: String, chatMode: ChatMode, limit: Int): Single<MessageHistoryResult>
    fun loadMessages(chatJid: String, chatMode: ChatMode, messageId: String?, isBack: Boolean, limit: Int): Single<MessageHistoryResult>
    fun loadMessagesAround(message: Message, limit: Int): Single<MessageHistoryContext>
    fun loadMessagesAroundReply(chatJid: String, chatMode: ChatMode, replyMessageId: String, limit: Int): Single<MessageHistoryContext>
    fun searchMessages(chatJid: String, chatMode: ChatMode, searchString: String, limit: Int): Single<MessageHistoryResult>
    fun getUnsentMessages(): Single<List<Message>>

    fun sendMessage(chatJid: String, senderJid: String, text: String, attachments: List<MessageAttachment>?, reply: MessageReply?, isSms: Boolean, mentions: List<MessageMention> = emptyList())
    fun resendMessage(
        timestamp: Long,
        chatJid: String,
        messageId: String,
        text: String?,
        subType: ChatSubType,
        reply: MessageReply?,
        attachment: MessageAttachment?
    ): Single<Message>
    fun saveMessage(message: Message)
    fun updateMessage(
        chatJid: String,
        messageId: String,
        senderJid: String,
        timestamp: Long,
        threadId: String?,
        isRead: Boolean,
        isDelivered: Boolean,
        isSent: Boolean,
        status: MessageStatus?
    )
    fun updateMessageStatus(update: MessageStatusUpdate)
    fun insertAttachmentMessage(isOutgoing: Boolean, chatJid: String, senderJid: String, attachment: String, record: UploadFileRecord)
    fun updateAttachmentMessage(isOutgoing: Boolean, chatJid: String, senderJid: String, attachment: String, record: UploadFileRecord, message: Message)
    /** Where a file of fileSize bytes, sent to recipientJid (as an MMS or not), is put and then fetched (the chat server's upload service). */
    fun requestUploadSlot(fileSize: Long, recipientJid: String, fileName: String, isMms: Boolean): Single<Slot>
    fun updateAttachmentState(messageId: String?, chatJid: String, fileName: String?, isUploaded: Boolean): Completable
    fun sendReadMarker(timestamp: Long, chatJid: String): Completable
    fun sendReadMarker(chatJid: String, messageId: String): Completable
    fun sendChatState(isGroupChat: Boolean, chatJid: String, threadId: String?)
    fun markAsUnread(isGroupChat: Boolean, chatJid: String, messageId: String?): Completable
    /** Sends the message again with the new text, as an edit of it. */
    fun editMessage(message: Message, text: String): Completable
    /** Removes the sent message from its chat, for everyone. */
    fun deleteMessage(message: Message): Completable
    fun updateMuteStatuses(chatJids: Collection<String>, isMuted: Boolean): Completable

    fun joinChat(chatJid: String): Single<Chat>
    fun joinChannel(chatJid: String): Completable
    fun getChannel(chatJid: String): Single<FoundPublicChannel>
    fun requestChannel(chatJid: String): Single<Chat>
    fun searchForChannels(phrase: String): Single<List<FoundPublicChannel>>
    fun getParticipants(chatJid: String): Single<List<String>>
    fun getActiveChats(includeHidden: Boolean): Single<List<Chat>>
    fun archive(chatJid: String): Completable
    fun clearHistory(chatJid: String): Completable
    fun deleteChat(chatJid: String): Completable

    /** Creates a group MMS chat of the numbers on the server. */
    fun createGroupMmsEntity(name: String, numbers: List<String>): Single<Chat>
    fun createCompanySmsChat(name: String, displayName: String, phoneNumber: String): Single<Chat>
    fun getCompanySmsGroup(groupJid: String): Single<CompanySmsGroup>
    fun getCompanySmsGroups(): Single<List<CompanySmsGroup>>
    fun requestSmsGroup(): Single<String>
    /** The SMS service domain; withLifecycle ties the request to the connection's lifecycle. */
    fun requestSmsServiceDomain(withLifecycle: Boolean): Single<String>
    /** The SMS service domain as last received. */
    fun getSmsServiceDomain(): Single<String>

    fun requestMessageReactionsUpdate(since: Long, chatJid: String): Single<MessageReactionUpdate>
    fun requestMessageReactionsAuthors(chatJid: String, messageId: String): Single<ReactionsAuthors>
    fun addReaction(chatJid: String, messageId: String, reactionId: String, isChecked: Boolean)
    fun removeReaction(chatJid: String, messageId: String, reactionId: String, isChecked: Boolean)

    // Channels: creating one, its members and info on the server (ManageChatInteractor)
    /** Creates the channel with the participants invited; its jid. */
    fun createChannel(title: String, description: String, isPrivate: Boolean, participantJids: List<String>): Single<String>
    fun addChannelParticipants(chatJid: String, participantJids: Collection<String>): Completable
    fun removeChannelParticipants(chatJid: String, participantJids: Collection<String>): Completable
    fun updateChannelInfo(chatJid: String, name: String, description: String): Completable
    fun leaveChannel(chatJid: String): Completable
    fun getChannelInfo(chatJid: String): Single<ChannelInfo>

    /** Sends the own chat state (typing, paused, active ...) to the chat; isGroupChat for channels and group chats. */
    fun sendChatState(isGroupChat: Boolean, chatJid: String, status: ChatInteraction.Status)
}
