package net.evvotec.sip.data.repository.messaging

import io.reactivex.Completable
import io.reactivex.Observable
import net.evvotec.sip.data.model.messaging.chunks.ChatHistoryElement
import net.evvotec.sip.domain.model.messaging.ChatChunk
import net.evvotec.sip.domain.model.messaging.Direction

/** Which ranges (chunks) of each chat's history are stored, merged as pages of history arrive. */
interface IChatChunksRepository {
    /** The chat's chunks now and after each change. */
    fun observeChunks(chatJid: String): Observable<List<ChatChunk>>

    /** Merges a loaded page into the chunks; lastMessageUid is the chat's newest message on a last page. */
    fun mergeChunks(chatJid: String, lastMessageUid: String?, elements: List<ChatHistoryElement>, direction: Direction): Completable

    /** Adds a single new message (the chat's newest). */
    fun saveChunk(chatJid: String, timestamp: Long, uid: String): Completable

    /** Drops the chat's cached chunks: they are read from storage again. */
    fun clearChunks(chatJid: String): Completable

    fun clearCache(): Completable
}
