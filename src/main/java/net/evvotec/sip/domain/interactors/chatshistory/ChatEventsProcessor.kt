/*
 * Merges many repository and provider streams of chat changes into one stream of ChatEvent values,
 * and folds each event into a ChatsHistory snapshot. observeChatEvents builds every source on the
 * io scheduler, buffers backpressure and maps each item to one ChatEvent subtype. processChatEvent
 * takes the current history and one event and returns a new ChatsHistory plus an optional chat
 * jid. Most branches change the matching Chat and RecentChat in place and mark it BY_EVENT, so the
 * returned history shares those objects with the one passed in. A jid is returned for some events
 * whose chat is not in the list, and for every AddedChatUpdate, so the caller can act on that
 * chat.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import androidx.compose.runtime.internal.StabilityInferred
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import net.evvotec.sip.data.datasource.storages.cache.IInteractingChatsCache
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.interactors.chatshistory.ChatEvent.AddedChatUpdate
import net.evvotec.sip.domain.interactors.chatshistory.ChatEvent.AffiliationUpdate
import net.evvotec.sip.domain.interactors.chatshistory.ChatEvent.ChatIndirectUpdate
import net.evvotec.sip.domain.interactors.chatshistory.ChatEvent.ChatWithNewMessage
import net.evvotec.sip.domain.interactors.chatshistory.ChatEvent.DraftUpdated
import net.evvotec.sip.domain.interactors.chatshistory.ChatEvent.HideUpdate
import net.evvotec.sip.domain.interactors.chatshistory.ChatEvent.Ignored
import net.evvotec.sip.domain.interactors.chatshistory.ChatEvent.LastReadChatTimeUpdated
import net.evvotec.sip.domain.interactors.chatshistory.ChatEvent.MarkedAsUnreadSignUpdated
import net.evvotec.sip.domain.interactors.chatshistory.ChatEvent.MuteStatusUpdated
import net.evvotec.sip.domain.interactors.chatshistory.ChatEvent.PinStatusUpdated
import net.evvotec.sip.domain.interactors.chatshistory.ChatEvent.SubjectUpdate
import net.evvotec.sip.domain.model.chatshistory.ChatsHistory
import net.evvotec.sip.domain.model.chatshistory.ModificationSource
import net.evvotec.sip.domain.model.chatshistory.RecentChat
import net.evvotec.sip.domain.model.messaging.Affiliation
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatMessageDraft
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.domain.model.messaging.MessageAffiliationUpdate
import net.evvotec.sip.domain.model.messaging.MessageSubjectUpdate
import net.evvotec.sip.domain.model.messaging.UpdateMessageEvent
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.messaging.IChatMarkAsUnreadSignRepository
import net.evvotec.sip.domain.repository.messaging.IChatMessageDraftRepository
import net.evvotec.sip.domain.repository.messaging.IChatMuteStatusRepository
import net.evvotec.sip.domain.repository.messaging.IChatPinStatusProvider
import net.evvotec.sip.domain.repository.messaging.IChatRepository
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import net.evvotec.sip.domain.usecase.GetChatMessageDraftUseCase
import net.evvotec.sip.utils.extensions.toDeferredFlowable
import net.evvotec.sip.utils.extensions.toRxObservable
import net.evvotec.sip.utils.rx.Rx2Schedulers

/**
 * Keeps no mutable state of its own: the history being changed comes in as an argument, and the
 * only shared state read here is interactingChatsCache, which is queried for new messages.
 */
@UserScope
@StabilityInferred(parameters = 0)
class ChatEventsProcessor constructor(
    private val messagingRepository: IMessagingRepository,
    private val chatRepository: IChatRepository,
    private val contactRepository: IContactRepository,
    private val chatMuteStatusRepository: IChatMuteStatusRepository,
    private val chatMarkAsUnreadSignRepository: IChatMarkAsUnreadSignRepository,
    private val chatPinStatusProvider: IChatPinStatusProvider,
    private val draftRepository: IChatMessageDraftRepository,
    private val getChatMessageDraftUseCase: GetChatMessageDraftUseCase,
    private val interactingChatsCache: IInteractingChatsCache
) : IChatEventsProcessor {

    /**
     * Flowable.merge interleaves the eleven sources, so order is kept only within one source and
     * not across them. An error from any source ends the merged stream, and only the indirect chat
     * source turns its errors into Ignored.
     */
    override fun observeChatEvents(): Flowable<ChatEvent> {
        // Reaction updates are always dropped, and status updates pass only for outgoing messages.
        // For example, a MESSAGE_STATUS change on an incoming message is filtered out, while the
        // same change on an outgoing one goes on. distinctUntilChanged relies on the update
        // event's equals to drop repeats.
        val chatsEvents = chatRepository
            .getMessageUpdatesObservable()
            .toFlowable(BackpressureStrategy.BUFFER)
            .distinctUntilChanged()
            .subscribeOn(Rx2Schedulers.io())
            .filter { event ->
                event.updateType != UpdateMessageEvent.UpdateMessageType.REACTIONS &&
                    (event.message.isOutgoing || event.updateType != UpdateMessageEvent.UpdateMessageType.MESSAGE_STATUS)
            }
            .concatMapSingle { event ->
                val message: Message = event.message
                // Incoming messages need the chat state loaded from the recent history
                if (!message.isOutgoing) {
                    // Loads the recent history for this one chat and keeps its first chat, or null
                    // if the list is empty. Because concatMapSingle waits for each lookup,
                    // messages keep their arrival order, but a failed lookup errors the whole
                    // source.
                    messagingRepository.getRecentHistory(listOf(message.chatJid))
                        .map { result -> message to result.recentChats.firstOrNull() }
                } else {
                    // Outgoing messages carry no chat, so processChatEvent neither changes the
                    // unread count nor adds a chat it does not already list.
                    Single.just<Pair<Message, Chat?>>(message to null)
                }
            }
            .map { (message, chat) -> ChatWithNewMessage(message, chat) }
            .distinctUntilChanged()

        // The channel is stored before SubjectUpdate is emitted. concatMapSingle keeps updates
        // in their original order even when stores finish at different times.
        val subjectUpdates: Flowable<ChatEvent> = messagingRepository
            .getSubjectUpdatesObservable()
            .subscribeOn(Rx2Schedulers.io())
            .concatMapSingle { update ->
                chatRepository.updateSubject(update).toSingleDefault(update)
            }
            .toFlowable(BackpressureStrategy.BUFFER)
            .map(::SubjectUpdate)

        // All affiliation changes are forwarded unchanged, and processChatEvent keeps only those
        // that concern the current user.
        val affiliationsUpdates: Flowable<ChatEvent> = messagingRepository
            .getAffiliationUpdatesObservable()
            .subscribeOn(Rx2Schedulers.io())
            .toFlowable(BackpressureStrategy.BUFFER)
            .map(::AffiliationUpdate)

        // Each emission of the draft map yields one DraftUpdated per value, so unchanged drafts
        // are emitted again. processChatEvent drops those repeats through its empty and timestamp
        // checks.
        val draftUpdates = draftRepository.observeDrafts()
            .toDeferredFlowable(BackpressureStrategy.BUFFER)
            .subscribeOn(Rx2Schedulers.io())
            .flatMapIterable { it.values }
            .map(::DraftUpdated)

        // Mute changes come from two places: pairs from the messaging repository, and the
        // mute-status repository's map flattened into jid and isMuted pairs. Both end up as the
        // same event type.
        val mutedStatusUpdates = messagingRepository
            .getMuteStatusUpdatesObservable()
            .mergeWith(chatMuteStatusRepository.observeMuteStatuses().toRxObservable()
                .flatMapIterable { statuses -> statuses.map { (jid, status) -> jid to status.isMuted } })
            .subscribeOn(Rx2Schedulers.io())
            .toFlowable(BackpressureStrategy.BUFFER)
            .map { (chatJid, muted) -> MuteStatusUpdated(chatJid, muted) }

        // The provider tells pinned or not: a pin is stamped with the time it arrives, an unpin with 0.
        val pinnedStatusUpdates = chatPinStatusProvider.pinStatusSubject()
            .toFlowable(BackpressureStrategy.BUFFER)
            .subscribeOn(Rx2Schedulers.io())
            .map { (chatJid, pinned) -> PinStatusUpdated(chatJid, if (pinned) System.currentTimeMillis() else 0L) }

        val hideUpdates: Flowable<ChatEvent> = messagingRepository
            .getHiddenChatUpdatesObservable()
            .toFlowable(BackpressureStrategy.BUFFER)
            .subscribeOn(Rx2Schedulers.io())
            .map { (chatJid, hidden) -> HideUpdate(chatJid, hidden) }

        // Built the same way as the mute source: repository pairs merged with the unread-sign map,
        // which is flattened into jid and isMarked pairs.
        val markedAsUnreadSignUpdated = messagingRepository
            .getMarkedAsUnreadSignUpdatesObservable()
            .mergeWith(chatMarkAsUnreadSignRepository.observeUnreadSigns().toRxObservable()
                .flatMapIterable { signs -> signs.map { (jid, sign) -> jid to sign.isMarked } })
            .subscribeOn(Rx2Schedulers.io())
            .toFlowable(BackpressureStrategy.BUFFER)
            .map { (jid, result) -> MarkedAsUnreadSignUpdated(jid, result) }

        // A failed draft lookup still yields the chat, just without a draft. A failed chat query
        // emits one Ignored, and this source keeps running.
        val indirectChatsEvents = chatRepository
            .getChatIndirectUpdatesObservable()
            .toFlowable(BackpressureStrategy.BUFFER)
            .subscribeOn(Rx2Schedulers.io())
            .concatMapSingle { chatJid ->
                chatRepository.getChat(chatJid, contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty())
                    .flatMap { chat ->
                        getChatMessageDraftUseCase.getDraft(chat.jid)
                            .map { chat.apply { messageDraft = it } }
                            .onErrorReturn { chat }
                    }
                    .map { ChatIndirectUpdate(it) as ChatEvent }
                    .onErrorReturn { Ignored }
            }
            .onErrorReturn { Ignored }

        // Forwards the jid and timestamp as is; processChatEvent ignores times earlier than the
        // one already stored.
        val lastReadChatTimeEvents = chatRepository
            .getLastReadChatTimeUpdatesObservable()
            .toFlowable(BackpressureStrategy.BUFFER)
            .subscribeOn(Rx2Schedulers.io())
            .map { LastReadChatTimeUpdated(it.chatJid, it.timestamp) }

        // Newly added chats are only forwarded here; processChatEvent hands their jid back and
        // leaves the list unchanged.
        val addedChatEvents = messagingRepository
            .getAddedChatsObservable()
            .toFlowable(BackpressureStrategy.BUFFER)
            .subscribeOn(Rx2Schedulers.io())
            .map(::AddedChatUpdate)

        return Flowable.merge(
            listOf(
                chatsEvents,
                subjectUpdates,
                affiliationsUpdates,
                draftUpdates,
                mutedStatusUpdates,
                pinnedStatusUpdates,
                hideUpdates,
                markedAsUnreadSignUpdated,
                indirectChatsEvents,
                lastReadChatTimeEvents,
                addedChatEvents
            )
        )
    }

    /**
     * Applies one event to the history. The second part of the result is null whenever the list
     * was updated, and for a list that was not changed it may name a chat jid for the caller.
     */
    override fun processChatEvent(
        chatsHistory: ChatsHistory,
        chatEvent: ChatEvent
    ): Pair<ChatsHistory, String?> {
        // This is a var because the new-message branch may replace it with a copy that has a chat
        // appended; the final return reads it for unchanged results.
        var recentChats: List<RecentChat> = chatsHistory.recentChats
        val result: AppliedChatEventResult = when (chatEvent) {
            is ChatWithNewMessage -> {
                val newMessage: Message = chatEvent.message
                val updatedChat: RecentChat? = recentChats.find { (chat) -> chat.jid == newMessage.chatJid }
                // The stored last message must not be newer than the incoming one
                val isNotOlderMessage: Boolean =
                    ((updatedChat?.chat?.lastStanza as? Message)?.timestamp ?: Long.MIN_VALUE) <= newMessage.timestamp
                // If the chat is missing or its lastStanza is not a Message, the stored time
                // counts as Long.MIN_VALUE, so the check passes. With a stored time of 1000 and a
                // new one of 999 it fails, and the else branch runs.
                val newChat: Chat? = chatEvent.chat
                if (updatedChat != null && isNotOlderMessage) {
                    val chat: Chat = updatedChat.chat
                    chat.lastStanza = newMessage
                    chat.lastActivityTimestamp = newMessage.timestamp
                    chat.isHidden = false
                    updatedChat.modificationSource = ModificationSource.BY_EVENT
                    // The unread count changes only when the event carries a chat, which means the
                    // message was incoming. While the chat is being interacted with, the count is
                    // forced to 0 instead of taking the server value.
                    val isSendingRightNow: Boolean =
                        interactingChatsCache.isInteracting(newMessage.chatJid)

                    if (newChat != null) {
                        if (isSendingRightNow) {
                            chat.unreadCount = 0
                        } else {
                            chat.unreadCount = newChat.unreadCount
                        }
                    }
                    AppliedChatEventResult.UpdatedList(recentChats)
                } else {
                    // Reached when the chat is not listed or the message is older. If the chat is
                    // not listed, updatedChat?.chat?.jid is null and differs from the new chat's
                    // jid, so the chat is appended at the end. An older message for a listed chat,
                    // or an outgoing message for an unlisted one, changes nothing.
                    run {
                        if (newChat != null) {
                            if (newChat.jid != updatedChat?.chat?.jid) {
                                recentChats = recentChats.toMutableList().apply {
                                    add(RecentChat(newChat, ModificationSource.BY_EVENT))
                                }
                                AppliedChatEventResult.UpdatedList(recentChats)
                            } else {
                                AppliedChatEventResult.NotChangedList(null)
                            }
                        } else {
                            AppliedChatEventResult.NotChangedList(null)
                        }
                    }
                }
            }

            is SubjectUpdate -> {
                val subjectUpdate: MessageSubjectUpdate = chatEvent.subjectUpdate
                val chat: RecentChat? = recentChats.find { (chat) -> chat.jid == subjectUpdate.chatJid }
                if (chat == null) {
                    AppliedChatEventResult.NotChangedList(subjectUpdate.chatJid)
                } else {
                    // A null subject or description leaves the stored value as it is, so an update
                    // can change just one of them.
                    subjectUpdate.toSubject?.also { chat.chat.name = it }
                    subjectUpdate.description?.also { chat.chat.description = it }
                    chat.modificationSource = ModificationSource.BY_EVENT
                    AppliedChatEventResult.UpdatedList(recentChats)
                }
            }

            is AffiliationUpdate -> {
                val affiliationUpdate: MessageAffiliationUpdate = chatEvent.affiliationUpdate
                // Only affiliation changes for the current user matter. A change to OUTCAST or
                // NONE builds a new list without that chat, and all other changes leave the list
                // as it is.
                if (affiliationUpdate.who == contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty()) {
                    if (affiliationUpdate.to == Affiliation.OUTCAST || affiliationUpdate.to == Affiliation.NONE) {
                        AppliedChatEventResult.UpdatedList(
                            recentChats.filter {
                                it.chat.jid != affiliationUpdate.chatJid
                            }
                        )
                    } else {
                        AppliedChatEventResult.NotChangedList(null)
                    }
                } else {
                    AppliedChatEventResult.NotChangedList(null)
                }
            }

            is DraftUpdated -> {
                val newMessageDraft: ChatMessageDraft = chatEvent.messageDraft
                val chat: RecentChat? = recentChats.find { (chat) -> chat.jid == newMessageDraft.chatJid }
                if (chat == null) {
                    AppliedChatEventResult.NotChangedList(newMessageDraft.chatJid)
                } else {
                    val oldMessageDraft: ChatMessageDraft? = chat.chat.messageDraft
                    when {
                        // Both drafts empty means nothing changed. If both are non-empty with
                        // equal timestamps, the draft is a repeat from the draft map. A new empty
                        // draft over an old non-empty one falls through to the else branch and
                        // clears it.
                        newMessageDraft.isEmpty() && (oldMessageDraft == null || oldMessageDraft.isEmpty()) -> AppliedChatEventResult.NotChangedList(
                            null
                        )

                        !newMessageDraft.isEmpty() && oldMessageDraft?.timestamp == newMessageDraft.timestamp -> AppliedChatEventResult.NotChangedList(
                            null
                        )

                        else -> {
                            chat.chat.messageDraft = newMessageDraft
                            chat.modificationSource = ModificationSource.BY_EVENT
                            AppliedChatEventResult.UpdatedList(recentChats)
                        }
                    }
                }
            }

            is MuteStatusUpdated -> {
                val chat: RecentChat? = recentChats.find { (chat) -> chat.jid == chatEvent.chatJid }
                // An unlisted chat, or a chat whose mute flag already matches, gives no change.
                if (chat == null || chat.chat.isMuted == chatEvent.isMuted) {
                    AppliedChatEventResult.NotChangedList(null)
                } else {
                    chat.chat.isMuted = chatEvent.isMuted
                    chat.modificationSource = ModificationSource.BY_EVENT
                    AppliedChatEventResult.UpdatedList(recentChats)
                }
            }

            is MarkedAsUnreadSignUpdated -> {
                val chat: RecentChat? = recentChats.find { (chat) -> chat.jid == chatEvent.chatJid }
                val oldMarkedAsUnreadSign: Boolean? = chat?.chat?.isMarkedAsUnread
                val wasUnreadCountZero: Boolean? = chat?.chat?.unreadCount?.let { it <= 0 }
                // True only when the chat is being unmarked while its unread count is above zero.
                // For example, a count of 3 with isMarked false gives true, so the count is reset
                // to 0. A count of 0, or an unlisted chat, gives false.
                val shouldUpdateMarkAsUnreadState: Boolean =
                    wasUnreadCountZero?.let {
                        !chatEvent.isMarked && !it
                    } == true
                if (chat != null) {
                    // Skipped only when the flag already matches and no count reset is needed.
                    // Unmarking a chat that is not marked but has 3 unread messages still goes on
                    // to clear the count.
                    if (oldMarkedAsUnreadSign == chatEvent.isMarked && !shouldUpdateMarkAsUnreadState) {
                        AppliedChatEventResult.NotChangedList(null)
                    } else {
                        val c: Chat = chat.chat
                        if (shouldUpdateMarkAsUnreadState) {
                            c.unreadCount = 0
                        }
                        c.isMarkedAsUnread = chatEvent.isMarked
                        chat.modificationSource = ModificationSource.BY_EVENT
                        AppliedChatEventResult.UpdatedList(recentChats)
                    }
                } else {
                    AppliedChatEventResult.NotChangedList(null)
                }
            }

            is PinStatusUpdated -> {
                val chat: RecentChat? =
                    recentChats.find { (chat) -> chat.jid == chatEvent.chatJid }
                when {
                    chat == null -> AppliedChatEventResult.NotChangedList(chatEvent.chatJid)

                    // Only the sign of the timestamp is used: above 0 means pinned, and the value
                    // itself is never stored on the chat.
                    chat.chat.isPinned == (chatEvent.pinTimestamp > 0) -> AppliedChatEventResult.NotChangedList(
                        null
                    )

                    else -> {
                        chat.chat.isPinned = chatEvent.pinTimestamp > 0
                        chat.modificationSource = ModificationSource.BY_EVENT
                        AppliedChatEventResult.UpdatedList(recentChats)
                    }
                }
            }

            is HideUpdate -> {
                val chat: RecentChat? =
                    recentChats.find { (chat) -> chat.jid == chatEvent.chatJid }
                when {
                    chat == null -> AppliedChatEventResult.NotChangedList(null)
                    // Hiding or showing a chat that is already in that state changes nothing.
                    chat.chat.isHidden == chatEvent.isHidden -> AppliedChatEventResult.NotChangedList(null)
                    else -> {
                        chat.chat.isHidden = chatEvent.isHidden
                        chat.modificationSource = ModificationSource.BY_EVENT
                        AppliedChatEventResult.UpdatedList(recentChats)
                    }
                }
            }

            is LastReadChatTimeUpdated -> {
                val chat: RecentChat? = recentChats.find { (chat) -> chat.jid == chatEvent.chatJid }
                val lastReadTime: Long? = chat?.chat?.lastReadTime

                when {
                    chat == null -> AppliedChatEventResult.NotChangedList(null)

                    // The last-read time only moves forward, and an equal time still counts as an
                    // update. With 2000 stored, an event at 1500 is ignored, while one at 2500
                    // replaces it.
                    lastReadTime == null || lastReadTime <= chatEvent.time -> {
                        chat.chat.lastReadTime = chatEvent.time
                        chat.modificationSource = ModificationSource.BY_EVENT
                        AppliedChatEventResult.UpdatedList(recentChats)
                    }

                    else -> {
                        AppliedChatEventResult.NotChangedList(null)
                    }
                }
            }

            is ChatIndirectUpdate -> {
                val indirectChat: Chat = chatEvent.chat
                // Removes every entry with this jid and appends the freshly loaded chat at the
                // end, marked NOT_MODIFIED rather than BY_EVENT.
                val updatedChats: MutableList<RecentChat> = recentChats.filterNot { (chat) ->
                    chat.jid == indirectChat.jid
                }.toMutableList()
                updatedChats.add(RecentChat(indirectChat, ModificationSource.NOT_MODIFIED))
                AppliedChatEventResult.UpdatedList(updatedChats)
            }

            is AddedChatUpdate -> {
                // The list is left as it is; the jid is handed back to the caller.
                AppliedChatEventResult.NotChangedList(chatEvent.chat.jid)
            }

            Ignored -> AppliedChatEventResult.NotChangedList(null)
        }

        // Both cases build a new ChatsHistory that keeps the original source. On an update, the
        // list from the result is used and no jid is returned; otherwise recentChats is kept and
        // the jid from the result is returned.
        return when (result) {
            is AppliedChatEventResult.UpdatedList -> ChatsHistory(result.recentChats, chatsHistory.source) to null
            is AppliedChatEventResult.NotChangedList -> ChatsHistory(recentChats, chatsHistory.source) to result.chatJid
        }
    }
}
