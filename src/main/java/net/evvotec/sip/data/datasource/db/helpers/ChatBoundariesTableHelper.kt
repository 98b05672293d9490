/*
 * Reads and writes each chat's boundary uid through the app's content provider, reading by chat
 * jid and writing by chat row id.
 */
package net.evvotec.sip.data.datasource.db.helpers

import android.content.ContentValues
import android.content.Context
import net.evvotec.sipdata.db.SoftphoneContract
import net.evvotec.sipdata.utils.db.DbUtils

class ChatBoundariesTableHelper(context: Context) : IChatBoundariesTableHelper {
    private val contentResolver = context.contentResolver

    /**
     * The query joins chats so it can filter by jid; use closes the cursor even if reading throws.
     */
    override fun getBoundaryUid(chatJid: String): String =
        contentResolver.query(SoftphoneContract.ChatBoundaries.withChatsUri, arrayOf("uid"), "jid=?", arrayOf(chatJid), null)
            .use { if (it != null && it.moveToFirst()) it.getString(0) else "" }

    override fun updateBoundary(chatId: Long, uid: String) {
        val values = ContentValues().apply {
            put("chat_id", chatId)
            put("uid", uid)
        }
        // Update first and insert only when no row has this chat_id, so the first call creates the
        // chat's row and later calls overwrite it.
        if (contentResolver.update(SoftphoneContract.ChatBoundaries.contentUri, values, "chat_id=?", DbUtils.toSelectionArgs(chatId)) == 0) {
            contentResolver.insert(SoftphoneContract.ChatBoundaries.contentUri, values)
        }
    }
}
