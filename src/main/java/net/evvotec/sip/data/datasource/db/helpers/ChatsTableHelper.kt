/*
 * Looks up chat row ids by jid and builds the insert operation for a new chat row, which
 * ChatChunksTableHelper places first in its batches.
 */
package net.evvotec.sip.data.datasource.db.helpers

import android.content.ContentProviderOperation
import android.content.Context
import net.evvotec.sipdata.db.SoftphoneContract

class ChatsTableHelper(context: Context) : IChatsTableHelper {
    private val contentResolver = context.contentResolver

    /**
     * Reads only the first matching row, and returns -1 when there is none or the cursor is null.
     */
    override fun getChatId(chatJid: String): Long =
        contentResolver.query(SoftphoneContract.Chats.contentUri, arrayOf("_id"), "jid=?", arrayOf(chatJid), null)
            .use { if (it != null && it.moveToFirst()) it.getLong(0) else -1L }

    /**
     * Returned unbuilt so a caller can add it to a batch and reference its result by index.
     */
    override fun newChatInsertOperation(chatJid: String): ContentProviderOperation.Builder =
        ContentProviderOperation.newInsert(SoftphoneContract.Chats.contentUri).withValue("jid", chatJid)
}
