package net.evvotec.sip.data.repository.messaging

import net.evvotec.sip.data.datasource.db.IDataManagerMessages
import net.evvotec.sip.data.model.messaging.db.ChatMessageDraftEntry
import net.evvotec.sip.data.model.messaging.db.MessageEntry
import net.evvotec.sip.data.model.messaging.mapper.ChatDraftMapper
import net.evvotec.sip.domain.model.messaging.ChatMessageDraft
import net.evvotec.sip.domain.repository.messaging.IChatMessageDraftRepository
import net.evvotec.sip.utils.extensions.toV1Completable
import rx.Completable
import rx.Observable
import rx.Single
import rx.subjects.PublishSubject

/**
 * The chats' unsent drafts (table message_drafts): text and the message replied to. subject emits
 * each saved draft, and an empty one for a deleted draft.
 */
class ChatMessageDraftRepository(
    private val messages: IDataManagerMessages,
    private val draftMapper: ChatDraftMapper,
) : IChatMessageDraftRepository {

    val subject: PublishSubject<ChatMessageDraft> = PublishSubject.create()

    /** All drafts by chat jid, again after each change; empty drafts drop out. */
    override fun observeDrafts(): Observable<Map<String, ChatMessageDraft>> = Single.fromCallable {
        @Suppress("UNCHECKED_CAST")
        (messages.loadDrafts().blockingGet() as List<ChatMessageDraftEntry>).associate { it.chatJid to toDraft(it, null) }
    }.toObservable().flatMap { start ->
        subject.serialize().scan(start) { drafts, draft -> if (draft.isEmpty()) drafts - draft.chatJid else drafts + (draft.chatJid to draft) }
    }

    /** The chat's draft without the message it replies to; null when there is none. */
    override fun loadDraft(chatJid: String): Single<ChatMessageDraft?> = Single.fromCallable { entry(chatJid)?.let { toDraft(it, null) } }

    /** The chat's draft with the message it replies to, read for the user accountJid; null when there is none. */
    override fun loadDraftWithReply(chatJid: String, replyToId: String): Single<ChatMessageDraft?> =
        Single.fromCallable { entry(chatJid)?.let { toDraft(it, replyToId) } }

    /** An empty draft deletes the stored one. */
    override fun saveDraft(chatJid: String, draft: ChatMessageDraft): Completable {
        if (draft.isEmpty()) return deleteDraft(chatJid)
        val entry = ChatMessageDraftEntry(draft.timestamp, chatJid, draft.text, draft.replyingMessage?.stanzaId)
        return messages.saveDraft(entry).toV1Completable().doOnCompleted { subject.onNext(draft.copy(chatJid = chatJid)) }
    }

    override fun deleteDraft(chatJid: String): Completable = Completable.fromAction {
        messages.deleteDraft(messages.getChatId(chatJid).blockingGet() as Long).blockingAwait()
        subject.onNext(ChatMessageDraft(chatJid, 0L, null, emptyList(), null))
    }

    @Suppress("UNCHECKED_CAST")
    private fun entry(chatJid: String): ChatMessageDraftEntry? =
        (messages.loadDrafts().blockingGet() as List<ChatMessageDraftEntry>).firstOrNull { it.chatJid == chatJid }

    /** accountJid, when given, reads the message replied to for that user. */
    private fun toDraft(entry: ChatMessageDraftEntry, accountJid: String?): ChatMessageDraft {
        val reply = if (accountJid == null || entry.replyMessageId == null) null
        else (messages.getMessageById(entry.replyMessageId).onErrorReturnItem(Unit).blockingGet() as? MessageEntry)
            ?.let { draftMapper.dbMessageDataMapper.toMessage(accountJid, it) }
        return ChatMessageDraft(entry.chatJid, entry.timestamp, entry.text, emptyList(), reply)
    }
}
