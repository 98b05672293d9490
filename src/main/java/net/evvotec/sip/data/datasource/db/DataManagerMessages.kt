package net.evvotec.sip.data.datasource.db

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import io.reactivex.Completable
import io.reactivex.Single
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.data.model.messaging.db.MessageEntry
import net.evvotec.sip.data.model.messaging.mapper.DbChatEntriesCursorMapper
import net.evvotec.sipdata.db.SoftphoneContract
import net.evvotec.sipdata.utils.db.DbUtils

/**
 * Stores chats and their messages through the app's content provider. currentUserJid is the
 * signed-in user: messages from any other participant read back as incoming.
 */
class DataManagerMessages(context: Context, val currentUserJid: String?) {

    val contentResolver: ContentResolver = context.contentResolver

    /** Stores each message under its chat (and sender), creating both rows when missing. */
    fun saveMessages(messages: ArrayList<MessageEntry>): Completable = Completable.fromAction {
        for (entry in messages) {
            val chatId = getOrInsertChatId(entry.chatJid, entry.chatSubType)
            val senderJid = entry.participantJid ?: if (entry.isIncoming) entry.chatJid else currentUserJid
            val senderId = getOrInsertParticipantId(chatId, senderJid ?: continue)
            val uri = contentResolver.insert(SoftphoneContract.Messages.contentUri, ContentValues().apply {
                put("server_message_id", entry.stanzaId)
                put("chat_id", chatId)
                put("uid", entry.uid)
                put("msg_date", entry.timestamp)
                put("body", entry.message ?: "")
                put("sender_id", senderId)
                put("sub_type", entry.messageDbSubType.ordinal)
                put("msg_update_state", entry.updateState.ordinal)
                put("version", entry.version)
                put("format", entry.format)
                put("is_completed", entry.isCompleted)
            }) ?: continue
            // The chat's last message is the newest one stored.
            contentResolver.update(SoftphoneContract.Chats.contentUri, ContentValues().apply {
                put("last_msg_id", ContentUris.parseId(uri))
                put("last_msg_time", entry.timestamp)
            }, "_id=? AND last_msg_time<=?", DbUtils.toSelectionArgs(chatId, entry.timestamp))
        }
    }

    /** The chat's messages, newest first. */
    fun getMessagesForChat(jid: String): Single<List<MessageEntry>> = Single.fromCallable {
        contentResolver.query(
            SoftphoneContract.Messages.withSenderUri, null, "a.jid=?", arrayOf(jid), "a.msg_date DESC"
        ).use { DbChatEntriesCursorMapper.toMessageEntries(it, currentUserJid) }
    }

    /** Marks the chat read up to time: its last read time is set and no message counts unread. */
    fun updateLastReadMessage(chatJid: String, time: Long?): Completable = Completable.fromAction {
        contentResolver.update(SoftphoneContract.Chats.contentUri, ContentValues().apply {
            put("last_read_chat_time", time)
            put("unread_count", 0)
        }, "jid=?", DbUtils.toSelectionArgs(chatJid))
    }

    /** The number of messages from others in the chat newer than its last read time. */
    fun getChatUnreadCount(jid: String): Single<Int> = Single.fromCallable {
        contentResolver.query(
            SoftphoneContract.Messages.withSenderUri, arrayOf("a.contact_jid"),
            "a.jid=? AND a.msg_date>(SELECT last_read_chat_time FROM chats WHERE jid=?)",
            arrayOf(jid, jid), null
        ).use { c ->
            var count = 0
            while (c != null && c.moveToNext()) {
                if (c.getString(0) != currentUserJid) count++
            }
            count
        }
    }

    fun getChatIdByJid(jid: String): Long =
        contentResolver.query(SoftphoneContract.Chats.contentUri, arrayOf("_id"), "jid=?", arrayOf(jid), null)
            .use { if (it != null && it.moveToFirst()) it.getLong(0) else -1L }

    private fun getOrInsertChatId(jid: String, subType: ChatSubType): Long {
        val id = getChatIdByJid(jid)
        if (id != -1L) return id
        val uri = contentResolver.insert(SoftphoneContract.Chats.contentUri, ContentValues().apply {
            put("jid", jid)
            put("chat_sub_type", subType.ordinal)
        })
        return uri?.let { ContentUris.parseId(it) } ?: getChatIdByJid(jid)
    }

    private fun getOrInsertParticipantId(chatId: Long, jid: String): Long {
        val selectionArgs = DbUtils.toSelectionArgs(chatId, jid)
        contentResolver.query(
            SoftphoneContract.ChatParticipants.contentUri, arrayOf("_id"), "chat_id=? AND contact_jid=?", selectionArgs, null
        ).use { if (it != null && it.moveToFirst()) return it.getLong(0) }
        val uri = contentResolver.insert(SoftphoneContract.ChatParticipants.contentUri, ContentValues().apply {
            put("chat_id", chatId)
            put("contact_jid", jid)
        })
        return uri?.let { ContentUris.parseId(it) } ?: -1L
    }
}
