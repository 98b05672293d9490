/*
 * Reads and writes chat chunks through the app's content provider; each chunk holds begin and end
 * dates and uids and belongs to a chat row. Reads run one query sorted by begin date. The insert
 * methods build ContentProviderOperation lists and send them in a single applyBatch; for a new
 * chat, the chat insert from ChatsTableHelper goes first and each chunk insert takes its chat_id
 * from that result by back reference.
 */
package net.evvotec.sip.data.datasource.db.helpers

import android.content.ContentProviderOperation
import android.content.ContentUris
import android.content.Context
import net.evvotec.sip.data.model.messaging.db.ChatChunkObject
import net.evvotec.sipdata.db.SoftphoneContract
import net.evvotec.sipdata.utils.db.DbUtils

class ChatChunksTableHelper(context: Context) : IChatChunksTableHelper {
    private val contentResolver = context.contentResolver

    override fun getChunksByJid(chatJid: String): List<ChatChunkObject> = query("jid=?", arrayOf(chatJid))

    override fun getAllChunks(): List<ChatChunkObject> = query(null, null)

    private fun query(selection: String?, args: Array<String>?): List<ChatChunkObject> =
        contentResolver.query(
            SoftphoneContract.ChatChunks.withChatsUri,
            arrayOf("_id", "jid", "chunk_begin_date", "chunk_begin_uid", "chunk_end_date", "chunk_end_uid"),
            selection, args, "chunk_begin_date ASC"
        ).use { c ->
            val chunks = ArrayList<ChatChunkObject>()
            // query may return a null cursor; then the loop is skipped and an empty list is
            // returned.
            while (c != null && c.moveToNext()) {
                // Indexes 0 to 5 follow the projection order above, so the two must change
                // together.
                chunks.add(ChatChunkObject(c.getLong(0), c.getString(1), c.getLong(2), c.getString(3), c.getLong(4), c.getString(5)))
            }
            chunks
        }

    override fun updateChunkEnd(chunkId: Long, chunkBoundaryId: Long, chatJid: String) {
        // Both bounds are inclusive and the subquery limits the delete to the jid's chat: chunkId
        // 5 and chunkBoundaryId 8 remove rows 5, 6, 7 and 8 of that chat only.
        contentResolver.delete(
            SoftphoneContract.ChatChunks.CONTENT_URI,
            "_id>=? AND _id<=? AND chat_id=(SELECT _id FROM chats WHERE jid=?)",
            DbUtils.toSelectionArgs(chunkId, chunkBoundaryId, chatJid)
        )
    }

    override fun insertChunksForNewChat(chatInsert: ContentProviderOperation.Builder, chunks: List<ChatChunkObject>): Long {
        val operations = arrayListOf(chatInsert.build())
        // Back reference index 0 fills chat_id with the id from the chat insert, so that operation
        // must stay first.
        chunks.forEach { operations.add(insertOperation(it).withValueBackReference("chat_id", 0).build()) }
        // With an empty chunks list only the chat is inserted, and the returned id is the chat
        // row's.
        return apply(operations)
    }

    /**
     * An empty list builds no operations, so apply returns -1 without calling the provider.
     */
    override fun insertChunks(chatId: Long, chunks: List<ChatChunkObject>): Long =
        apply(chunks.mapTo(ArrayList()) { insertOperation(it).withValue("chat_id", chatId).build() })

    override fun insertChunkForNewChat(
        chatInsert: ContentProviderOperation.Builder,
        chunk: ChatChunkObject,
        deletedChunks: List<ChatChunkObject>
    ): Long {
        val operations = arrayListOf(chatInsert.build())
        // Deletes come after the chat insert, keeping it at index 0 for the chunk's back
        // reference.
        operations.addAll(deleteOperations(deletedChunks))
        operations.add(insertOperation(chunk).withValueBackReference("chat_id", 0).build())
        return apply(operations)
    }

    override fun insertChunk(chatId: Long, chunk: ChatChunkObject, deletedChunks: List<ChatChunkObject>): Long {
        // deleteOperations returns a new mutable list, so the insert can be appended to it.
        val operations = deleteOperations(deletedChunks)
        operations.add(insertOperation(chunk).withValue("chat_id", chatId).build())
        return apply(operations)
    }

    private fun insertOperation(chunk: ChatChunkObject) =
        ContentProviderOperation.newInsert(SoftphoneContract.ChatChunks.CONTENT_URI)
            .withValue("chunk_begin_date", chunk.beginTimestamp)
            .withValue("chunk_begin_uid", chunk.beginUid)
            .withValue("chunk_end_date", chunk.endTimestamp)
            .withValue("chunk_end_uid", chunk.endUid)

    private fun deleteOperations(chunks: List<ChatChunkObject>): ArrayList<ContentProviderOperation> =
        chunks.filter { it.id != -1L }.mapTo(ArrayList()) {
            ContentProviderOperation.newDelete(SoftphoneContract.ChatChunks.CONTENT_URI)
                .withSelection("_id=?", DbUtils.toSelectionArgs(it.id)).build()
        }

    /** Applies the batch; the id of the row the last operation inserted, or -1. */
    private fun apply(operations: ArrayList<ContentProviderOperation>): Long {
        if (operations.isEmpty()) return -1L
        // The last operation's result supplies the uri; for an insert it ends in the new row id. A
        // null authority makes !! throw.
        val uri = contentResolver.applyBatch(SoftphoneContract.baseUri.authority!!, operations).last().uri
        // A result with no uri yields -1.
        return uri?.let { ContentUris.parseId(it) } ?: -1L
    }
}
