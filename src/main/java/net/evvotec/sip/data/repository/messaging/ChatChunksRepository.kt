package net.evvotec.sip.data.repository.messaging

import io.reactivex.Completable
import io.reactivex.Observable
import java.util.concurrent.ConcurrentHashMap
import net.evvotec.sip.data.datasource.db.IDataManagerChatChunks
import net.evvotec.sip.data.datasource.storages.cache.IChunksCache
import net.evvotec.sip.data.model.messaging.chunks.ChatHistoryElement
import net.evvotec.sip.domain.model.messaging.ChatChunk
import net.evvotec.sip.domain.model.messaging.Direction

/** Chunks as stored by the data manager, cached per chat; the chat's newest uid flags its last chunk. */
class ChatChunksRepository(val dataManager: IDataManagerChatChunks, private val cache: IChunksCache) : IChatChunksRepository {

    private val lastUids = ConcurrentHashMap<String, String>()

    override fun observeChunks(chatJid: String): Observable<List<ChatChunk>> =
        cache.observeChunks(chatJid).startWith(Observable.fromCallable { cache.getChunks(chatJid) ?: reload(chatJid) })

    override fun mergeChunks(chatJid: String, lastMessageUid: String?, elements: List<ChatHistoryElement>, direction: Direction): Completable =
        Completable.fromAction {
            val (_, lastUid) = dataManager.mergeChunks(chatJid, lastMessageUid, elements, direction)
            lastUid?.let { lastUids[chatJid] = it }
            reload(chatJid)
        }

    override fun saveChunk(chatJid: String, timestamp: Long, uid: String): Completable = Completable.fromAction {
        dataManager.saveChunk(timestamp, chatJid, uid)
        lastUids[chatJid] = uid
        reload(chatJid)
    }

    override fun clearChunks(chatJid: String): Completable = Completable.fromAction { cache.removeChunks(chatJid) }

    override fun clearCache(): Completable = Completable.fromAction { cache.clear() }

    private fun reload(chatJid: String): List<ChatChunk> =
        dataManager.getChunks(chatJid, lastUids[chatJid].orEmpty()).also { cache.putChunks(chatJid, it) }
}
