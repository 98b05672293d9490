/*
 * Looks up and clears per-message delivery status in the Room database with hand-written SQL.
 * getMessageStatus opens one transaction and first asks findStoredStatus for an explicit status
 * row. Only if that gives null does it compare the message date from findMessageDate with the
 * chat's last displayed timestamp from getLastDisplayedTimestamp. Each lookup helper binds its
 * parameters into a pooled RoomSQLiteQuery, reads at most the first row, and releases both cursor
 * and query in finally. deleteDeliveringMessages reuses one SharedSQLiteStatement and does nothing
 * until the returned Completable is subscribed.
 */
package net.evvotec.sip.data.datasource.db

import androidx.room.util.query
import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import io.reactivex.internal.operators.completable.CompletableFromCallable
import net.evvotec.sip.data.model.messaging.db.MessageStatus
import java.util.concurrent.Callable

class MessageDeliveringDao_Impl(database: RoomDatabase) : MessageDeliveringDao {
    val database: RoomDatabase
    val converter = MessageStatus.Converter()
    /**
     * Created once in init and shared by every delete call, so each acquire must be paired with a
     * release before the compiled statement can be reused.
     */
    val deleteStatement: SharedSQLiteStatement

    init {
        this.database = database
        deleteStatement = object : SharedSQLiteStatement(database) {
            public override fun createQuery(): String {
                return "DELETE FROM message_statuses WHERE server_message_id = ?"
            }
        }
    }

    /**
     * The delete runs only when the Completable is subscribed, on whichever thread subscribes. A
     * null id binds NULL, and since "= NULL" is never true in SQL, no rows are deleted in that
     * case.
     */
    override fun deleteDeliveringMessages(serverMessageId: String?): CompletableFromCallable {
        return CompletableFromCallable(object : Callable<Any?> {
            override fun call(): Any? {
                val acquire: SupportSQLiteStatement = deleteStatement.acquire()
                if (serverMessageId == null) {
                    acquire.bindNull(1)
                } else {
                    acquire.bindString(1, serverMessageId)
                }
                database.beginTransaction()
                try {
                    acquire.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                    // Released after the transaction ends and inside finally, so the shared
                    // statement is returned even when the delete throws.
                    deleteStatement.release(acquire)
                }
                return null
            }
        })
    }

    override fun getMessageStatus(
        serverMessageId: String,
        chatJid: String?,
        messageTimestamp: Long?
    ): MessageStatus? {
        // One transaction covers all three lookups, so they read a single consistent state of the
        // chats, messages and message_statuses tables.
        database.beginTransaction()
        return try {
            val storedStatus = findStoredStatus(serverMessageId, chatJid)
            (storedStatus ?: run {
                // Fallback example: with a last displayed timestamp of 1000, a message dated 1200
                // gives SENT, while one dated 1000 or 900 gives DISPLAYED. A chat with no row
                // reads as 0, so any message with a positive date is SENT.
                val date = getLastDisplayedTimestamp(chatJid)
                val messageDate =
                    findMessageDate(messageTimestamp ?: 0L, serverMessageId, chatJid)
                if (messageDate == null) {
                    null
                } else if (messageDate > date) {
                    MessageStatus.SENT
                } else {
                    MessageStatus.DISPLAYED
                }
            }).also {
                // Marked successful on both the stored and the computed path; if a lookup throws,
                // endTransaction runs without this mark.
                database.setTransactionSuccessful()
            }
        } finally {
            database.endTransaction()
        }
    }

    fun getLastDisplayedTimestamp(chatJid: String?): Long {
        val acquire: RoomSQLiteQuery = RoomSQLiteQuery.acquire("""
        SELECT last_displayed_message_timestamp from chats
        WHERE jid = ?
    """, 1)
        if (chatJid == null) {
            acquire.bindNull(1)
        } else {
            acquire.bindString(1, chatJid)
        }
        database.assertNotSuspendingTransaction()
        val query: Cursor = query(database, acquire, false)
        return try {
            // A chat with no matching row, including a null jid, yields 0 rather than null.
            if (query.moveToFirst()) query.getLong(0) else 0L
        } finally {
            query.close()
            acquire.release()
        }
    }

    fun findMessageDate(
        messageTimestamp: Long,
        serverMessageId: String,
        chatJid: String?
    ): Long? {
        val acquire: RoomSQLiteQuery = RoomSQLiteQuery.acquire("""
        SELECT msg_date FROM messages
        JOIN chats ON messages.chat_id = chats._id
        WHERE 
            messages.server_message_id = ? AND 
            messages.msg_date >= ? AND 
            chats.jid = ?
        """, 3)
        acquire.bindString(1, serverMessageId)
        acquire.bindLong(2, messageTimestamp)
        if (chatJid == null) {
            acquire.bindNull(3)
        } else {
            acquire.bindString(3, chatJid)
        }
        database.assertNotSuspendingTransaction()
        val query: Cursor = query(database, acquire, false)
        return try {
            // Only the first row is read; when several rows match, the query has no ORDER BY, so
            // which row comes first is not fixed.
            if (query.moveToFirst() && !query.isNull(0)) query.getLong(0) else null
        } finally {
            query.close()
            acquire.release()
        }
    }

    fun findStoredStatus(serverMessageId: String, chatJid: String?): MessageStatus? {
        val acquire: RoomSQLiteQuery = RoomSQLiteQuery.acquire("""
        SELECT message_status FROM message_statuses
        JOIN chats ON message_statuses.chat_id = chats._id
        WHERE
            message_statuses.server_message_id = ? AND 
            chats.jid = ?
        """, 2)
        acquire.bindString(1, serverMessageId)
        if (chatJid == null) {
            acquire.bindNull(2)
        } else {
            acquire.bindString(2, chatJid)
        }
        database.assertNotSuspendingTransaction()
        val query: Cursor = query(database, acquire, false)
        return try {
            if (query.moveToFirst()) {
                // A NULL column gives null here, which sends getMessageStatus to its timestamp
                // fallback.
                val statusValue: Int? = if (query.isNull(0)) null else query.getInt(0)
                if (statusValue != null) {
                    // Out-of-range values fall back to the first status
                    val statuses = MessageStatus.values()
                    // The stored integer is used as the position in MessageStatus.values(), so
                    // reordering the enum changes what existing rows mean.
                    if (statusValue >= 0 && statusValue < statuses.size) statuses[statusValue] else statuses[0]
                } else {
                    null
                }
            } else {
                null
            }
        } finally {
            query.close()
            acquire.release()
        }
    }
}
