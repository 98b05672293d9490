package net.evvotec.sip.data.repository.messaging

import io.reactivex.Completable
import io.reactivex.Observable
import net.evvotec.sip.data.model.messaging.chunks.ChatHistoryElement
import net.evvotec.sip.domain.model.messaging.Direction
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.domain.model.messaging.MessageHistoryResult
import net.evvotec.sip.domain.repository.messaging.IChatChunksRepositoryProxy

/** Hands the domain's history pages and new messages to the chunks repository as uids and times. */
class ChatChunksRepositoryProxy(private val repository: IChatChunksRepository) : IChatChunksRepositoryProxy {

    override fun observeChunks(chatJid: String): Observable<*> = repository.observeChunks(chatJid)

    override fun saveHistory(chatJid: String, userJid: String, direction: Direction, messages: MessageHistoryResult): Completable {
        val elements = messages.messages.mapNotNull { it.element() }.sortedBy { it.timestamp }
        val lastUid = if (direction == Direction.LAST_PAGE) elements.lastOrNull()?.uid else null
        return repository.mergeChunks(chatJid, lastUid, elements, direction)
    }

    override fun sendChunk(chatJid: String, message: Message): Completable =
        message.element()?.let { repository.saveChunk(chatJid, it.timestamp, it.uid) } ?: Completable.complete()

    override fun clearChunks(chatJid: String): Completable = repository.clearChunks(chatJid)

    override fun syncChunks(): Completable = repository.clearCache()

    private fun Message.element(): ChatHistoryElement? = (uid ?: stanzaId)?.let { ChatHistoryElement(it, timestamp) }
}
