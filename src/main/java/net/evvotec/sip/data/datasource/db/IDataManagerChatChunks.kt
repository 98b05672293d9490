/*
 * Declares the chunk store for chat history keyed by chat jid: reading one chat's chunks or all of
 * them, saving one message or whole chunks, merging fetched stanzas in a paging direction, and
 * removeChunks.
 */
package net.evvotec.sip.data.datasource.db

import net.evvotec.sip.data.model.messaging.chunks.ChatHistoryElement
import net.evvotec.sip.domain.model.messaging.ChatChunk
import net.evvotec.sip.domain.model.messaging.Direction

public interface IDataManagerChatChunks {
    public fun getChunks(
        chatJid: String,
        lastMessageUid: String
    ): ArrayList<ChatChunk>

    public fun removeChunks(chunkId: Long, chunkBoundaryId: Long, chatJid: String)

    public fun saveChunk(
        messageTimestamp: Long,
        chatJid: String,
        messageUid: String
    ): Pair<Long, String?>

    /**
     * Unlike saveChunk and mergeChunks, the returned chunk id here is nullable.
     */
    public fun saveChunks(
        chatJid: String,
        chunks: List<ChatChunk>
    ): Pair<Long?, String?>

    public fun mergeChunks(
        chatJid: String,
        lastMessageUid: String?,
        stanzas: List<ChatHistoryElement>,
        direction: Direction
    ): Pair<Long, String?>

    /** Every stored chunk, by chat jid, as getChunks gives them with no last message uid. */
    public fun loadChunks(): Map<String, List<ChatChunk>>
}
