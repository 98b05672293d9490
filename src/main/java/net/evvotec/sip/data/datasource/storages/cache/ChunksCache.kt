/*
 * Keeps each chat's chunk list in a concurrent map and announces every putChunks on a
 * PublishSubject, which observeChunks filters by chat jid.
 */
package net.evvotec.sip.data.datasource.storages.cache

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap
import net.evvotec.sip.data.model.messaging.mapper.ChatChunksDataMapper
import net.evvotec.sip.domain.model.messaging.ChatChunk

class ChunksCache(@Suppress("unused") private val mapper: ChatChunksDataMapper) : IChunksCache {

    private val chunks = ConcurrentHashMap<String, List<ChatChunk>>()

    private val updates = PublishSubject.create<Pair<String, List<ChatChunk>>>()

    override fun getChunks(chatJid: String): List<ChatChunk>? = chunks[chatJid]

    override fun putChunks(chatJid: String, chunks: List<ChatChunk>) {
        this.chunks[chatJid] = chunks
        updates.onNext(chatJid to chunks)
    }

    override fun removeChunks(chatJid: String) {
        chunks.remove(chatJid)
    }

    /**
     * A PublishSubject replays nothing, so subscribers see only puts made after they subscribe.
     * removeChunks and clear emit nothing.
     */
    override fun observeChunks(chatJid: String): Observable<List<ChatChunk>> = updates.filter { it.first == chatJid }.map { it.second }

    override fun clear() = chunks.clear()
}
