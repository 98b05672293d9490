package net.evvotec.sip.data.datasource.db.helpers

import android.content.ContentProviderOperation

interface IChatsTableHelper {
    /** The chat's row id, or -1 when the chat is not stored. */
    fun getChatId(chatJid: String): Long

    fun newChatInsertOperation(chatJid: String): ContentProviderOperation.Builder
}
