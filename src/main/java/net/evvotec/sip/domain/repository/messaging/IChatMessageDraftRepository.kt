/*
 * Stores per-chat message drafts using RxJava 1 types, streaming all drafts as a map keyed by chat
 * id.
 */
package net.evvotec.sip.domain.repository.messaging

import net.evvotec.sip.domain.model.messaging.ChatMessageDraft
import rx.Completable
import rx.Observable
import rx.Single

interface IChatMessageDraftRepository {
    fun observeDrafts(): Observable<Map<String, ChatMessageDraft>>

    /**
     * The result is nullable, so a load may complete with no draft.
     */
    fun loadDraft(chatJid: String): Single<ChatMessageDraft?>

    fun saveDraft(chatJid: String, draft: ChatMessageDraft): Completable

    fun loadDraftWithReply(chatJid: String, replyToId: String): Single<ChatMessageDraft?>

    fun deleteDraft(chatJid: String): Completable
}
