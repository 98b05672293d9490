/*
 * Stores and reads chat history chunks per chat jid through the chats, chunks and boundaries table
 * helpers, converting between stored chunk objects and domain chunks with ChatChunksDataMapper.
 * Writes look up the chat id first; -1 means no chat yet, and the helper's new-chat insert
 * operation is then passed along with the chunks. Save and merge calls return a chunk id and a
 * message uid, with -1 and null when there is nothing to report.
 */
package net.evvotec.sip.data.datasource.db

import net.evvotec.sip.data.datasource.db.helpers.IChatBoundariesTableHelper
import net.evvotec.sip.data.datasource.db.helpers.IChatChunksTableHelper
import net.evvotec.sip.data.datasource.db.helpers.IChatsTableHelper
import net.evvotec.sip.data.model.messaging.chunks.ChatHistoryElement
import net.evvotec.sip.data.model.messaging.db.ChatChunkObject
import net.evvotec.sip.data.model.messaging.mapper.ChatChunksDataMapper
import net.evvotec.sip.data.utils.chunks.ChunksMerger
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.messaging.ChatChunk
import net.evvotec.sip.domain.model.messaging.Direction

@UserScope
public class DataManagerChatChunks(
    chatsTableHelper: IChatsTableHelper,
    chatChunksTableHelper: IChatChunksTableHelper,
    chatBoundariesTableHelper: IChatBoundariesTableHelper,
    chatChunksDataMapper: ChatChunksDataMapper
) : IDataManagerChatChunks {
    private val chatsTableHelper: IChatsTableHelper
    private val chatChunksTableHelper: IChatChunksTableHelper
    private val chatBoundariesTableHelper: IChatBoundariesTableHelper
    private val chatChunksDataMapper: ChatChunksDataMapper
    init {
        this.chatsTableHelper = chatsTableHelper
        this.chatChunksTableHelper = chatChunksTableHelper
        this.chatBoundariesTableHelper = chatBoundariesTableHelper
        this.chatChunksDataMapper = chatChunksDataMapper
    }

    override fun getChunks(
        chatJid: String,
        lastMessageUid: String
    ): ArrayList<ChatChunk> {
        val chunks = this.chatChunksTableHelper.getChunksByJid(chatJid)
        val chatBoundaryUid = this.chatBoundariesTableHelper.getBoundaryUid(chatJid)
        return this.chatChunksDataMapper.fromChunkObjects(chatBoundaryUid, lastMessageUid, chunks)
    }

    /**
     * One boundary lookup per chat that has chunks; chats with no chunk rows are absent from the
     * map.
     */
    override fun loadChunks(): Map<String, List<ChatChunk>> =
        chatChunksTableHelper.getAllChunks().groupBy { it.chatJid }.mapValues { (chatJid, chunks) ->
            chatChunksDataMapper.fromChunkObjects(chatBoundariesTableHelper.getBoundaryUid(chatJid), "", chunks)
        }

    override fun removeChunks(chunkId: Long, chunkBoundaryId: Long, chatJid: String) {
        this.chatChunksTableHelper.updateChunkEnd(chunkId, chunkBoundaryId, chatJid)
    }

    override fun saveChunk(
        messageTimestamp: Long,
        chatJid: String,
        messageUid: String
    ): Pair<Long, String?> {
        // Wraps the one message in a chunk object, its timestamp and uid each passed twice and no
        // obsolete chunks, so the result follows insertOrUpdateChunk's rule.
        return insertOrUpdateChunk(
            chatJid, ChatChunkObject(-1, chatJid, messageTimestamp, messageUid, messageTimestamp, messageUid, true), emptyList()
        )
    }

    override fun saveChunks(
        chatJid: String,
        chunks: List<ChatChunk>
    ): Pair<Long?, String?> {
        val chatChunkId: Long?
        val lastMessageUid: String?
        val chatId = this.chatsTableHelper.getChatId(chatJid)
        // A new chat is only created when there are chunks to store; with none the result is (-1,
        // null) and nothing is written.
        if (chatId == -1L) {
            if (!chunks.isEmpty()) {
                val operationBuilder = this.chatsTableHelper.newChatInsertOperation(chatJid)
                chatChunkId = chatChunksTableHelper.insertChunksForNewChat(operationBuilder, chatChunksDataMapper.toChunkObjects(chunks))
                lastMessageUid = chunks.last().endUid
            } else {
                chatChunkId = -1
                lastMessageUid = null
            }
        } else {
            // For an existing chat the helper is called even with an empty list, and the uid is
            // then null.
            chatChunkId = chatChunksTableHelper.insertChunks(chatId, chatChunksDataMapper.toChunkObjects(chunks))
            lastMessageUid = chunks.lastOrNull()?.endUid
        }
        return Pair(chatChunkId, lastMessageUid)
    }

    override fun mergeChunks(chatJid: String, lastMessageUid: String?, stanzas: List<ChatHistoryElement>, direction: Direction): Pair<Long, String?> {
        val newChunk: ChatChunkObject
        val deletedChunks: List<ChatChunkObject>
        val merger = ChunksMerger(chatJid, lastMessageUid, stanzas, direction)
        var chatChunkId: Long = -1
        var trailingMessageUid: String? = null
        // The merger's stanzas decide the path: with stanzas the stored chunks are merged, without
        // them only a backward page can move the boundary.
        if (!merger.stanzas.isEmpty()) {
            val doChunksHaveToBeSaved = merger.merge(chatChunksTableHelper.getChunksByJid(chatJid))
            if (doChunksHaveToBeSaved) {
                newChunk = merger.newChunk
                deletedChunks = merger.obsoleteChunks
                // When merge reports a change, the new chunk and the obsolete ones go to the
                // helper together in one call.
                return insertOrUpdateChunk(chatJid, newChunk, deletedChunks)
            } else if (direction == Direction.LAST_PAGE){
                chatChunkId = merger.newChunk.id
                trailingMessageUid = merger.newChunk.endUid
                }
        } else if (direction == Direction.BACK && !lastMessageUid.isNullOrEmpty()) {
            val chatId = this.chatsTableHelper.getChatId(chatJid)
            if (chatId != -1L) {
                this.chatBoundariesTableHelper.updateBoundary(chatId, lastMessageUid)
                }
        }
        return Pair(chatChunkId, trailingMessageUid)
    }

    private fun insertOrUpdateChunk(chatJid: String, newChunk: ChatChunkObject, deletedChunks: List<ChatChunkObject>): Pair<Long, String?> {
        val chatChunkId: Long

        val chatId = this.chatsTableHelper.getChatId(chatJid)
        if (chatId == -1L) {
            val operationBuilder = this.chatsTableHelper.newChatInsertOperation(chatJid)
            chatChunkId = this.chatChunksTableHelper.insertChunkForNewChat(operationBuilder, newChunk, deletedChunks)
        } else {
            chatChunkId = this.chatChunksTableHelper.insertChunk(chatId, newChunk, deletedChunks)
        }
        // Only a chunk flagged last reports its id and end uid; a stored chunk with id 7 ending in
        // uid u gives (7, u), any earlier chunk gives (-1, null).
        return if (newChunk.isLast) {
            Pair(chatChunkId, newChunk.endUid)
        } else {
            Pair(-1L, null)
        }
    }
}
