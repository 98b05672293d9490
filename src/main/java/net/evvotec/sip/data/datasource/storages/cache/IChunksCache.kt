package net.evvotec.sip.data.datasource.storages.cache

import io.reactivex.Observable
import net.evvotec.sip.domain.model.messaging.ChatChunk

/** The chats' loaded history ranges (chunks) kept in memory, by chat jid. */
interface IChunksCache {
    fun getChunks(chatJid: String): List<ChatChunk>?

    fun putChunks(chatJid: String, chunks: List<ChatChunk>)

    fun removeChunks(chatJid: String)

    /** Emits the chat's chunks each time they are put. */
    fun observeChunks(chatJid: String): Observable<List<ChatChunk>>

    fun clear()
}
