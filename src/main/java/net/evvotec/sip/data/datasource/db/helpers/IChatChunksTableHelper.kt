package net.evvotec.sip.data.datasource.db.helpers

import android.content.ContentProviderOperation
import net.evvotec.sip.data.model.messaging.db.ChatChunkObject

interface IChatChunksTableHelper {
    /** The chat's chunks, ordered by begin timestamp. */
    fun getChunksByJid(chatJid: String): List<ChatChunkObject>

    /** Every chat's chunks, oldest first. */
    fun getAllChunks(): List<ChatChunkObject>

    /** Removes the chat's chunks whose ids lie from chunkId to chunkBoundaryId. */
    fun updateChunkEnd(chunkId: Long, chunkBoundaryId: Long, chatJid: String)

    /** Inserts the chat row (chatInsert) and the chunks in one batch; returns the last chunk's id. */
    fun insertChunksForNewChat(chatInsert: ContentProviderOperation.Builder, chunks: List<ChatChunkObject>): Long

    fun insertChunks(chatId: Long, chunks: List<ChatChunkObject>): Long

    /** Inserts the chat row and the chunk, deleting deletedChunks, in one batch; returns the chunk's id. */
    fun insertChunkForNewChat(
        chatInsert: ContentProviderOperation.Builder,
        chunk: ChatChunkObject,
        deletedChunks: List<ChatChunkObject>
    ): Long

    fun insertChunk(chatId: Long, chunk: ChatChunkObject, deletedChunks: List<ChatChunkObject>): Long
}
