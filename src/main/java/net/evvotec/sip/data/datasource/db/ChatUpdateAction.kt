/*
 * Stores one time value on a single chat row when run as an Rx Action. Kinds 0 to 4 each write one
 * column through the content resolver of DataManagerMessages, matched by the chat's jid. Every
 * other kind hands the value to ChatsDao instead. Each constructor pairs a target type with the
 * kinds it supports, and run casts [target] without checking it.
 */
package net.evvotec.sip.data.datasource.db

import android.content.ContentValues
import io.reactivex.functions.Action
import net.evvotec.sipdata.db.SoftphoneContract
import net.evvotec.sipdata.utils.db.DbUtils

// Writes a per-chat time column selected by [kind] for the chat identified by [jid].
class ChatUpdateAction : Action {
    /**
     * Kind 0 writes last_preload_time, 1 mention_time, 2 reactions_tag, 3 pin_time and 4
     * last_history_changes_request_time; any other value takes the ChatsDao branch.
     */
    val kind: Int
    /**
     * Must be a DataManagerMessages for kinds 0 to 4 and a ChatsDao otherwise, or the cast in run
     * throws ClassCastException.
     */
    val target: Any
    val jid: String
    val time: Long

    /**
     * The fixed kind 5 is outside 0 to 4, so run always goes to the ChatsDao branch for objects
     * built here.
     */
    constructor(chatsDao: ChatsDao, jid: String, time: Long) {
        this.kind = 5
        this.target = chatsDao
        this.jid = jid
        this.time = time
    }

    /**
     * The caller must pass a kind from 0 to 4 here, because any other value makes run cast this
     * DataManagerMessages to ChatsDao.
     */
    constructor(dataManagerMessages: DataManagerMessages, time: Long, jid: String, kind: Int) {
        this.kind = kind
        this.target = dataManagerMessages
        this.time = time
        this.jid = jid
    }

    override fun run() {
        when (kind) {
            0 -> {
                val messages = target as DataManagerMessages
                val values = ContentValues()
                values.put("last_preload_time", time)
                // The row count returned by update is ignored, so a jid with no matching chat row
                // writes nothing and raises no error.
                messages.contentResolver.update(SoftphoneContract.Chats.contentUri, values, "jid=?", DbUtils.selectionArgs(jid))
            }
            1 -> {
                val messages = target as DataManagerMessages
                val values = ContentValues()
                values.put("mention_time", time)
                messages.contentResolver.update(SoftphoneContract.Chats.contentUri, values, "jid=?", DbUtils.selectionArgs(jid))
            }
            2 -> {
                val messages = target as DataManagerMessages
                val values = ContentValues()
                // reactions_tag receives the same long as the time columns, so this kind reuses
                // the time field as a tag value.
                values.put("reactions_tag", time)
                messages.contentResolver.update(SoftphoneContract.Chats.contentUri, values, "jid=?", DbUtils.selectionArgs(jid))
            }
            3 -> {
                val messages = target as DataManagerMessages
                val values = ContentValues()
                values.put("pin_time", time)
                messages.contentResolver.update(SoftphoneContract.Chats.contentUri, values, "jid=?", DbUtils.selectionArgs(jid))
            }
            4 -> {
                val messages = target as DataManagerMessages
                val values = ContentValues()
                values.put("last_history_changes_request_time", time)
                messages.contentResolver.update(SoftphoneContract.Chats.contentUri, values, "jid=?", DbUtils.selectionArgs(jid))
            }
            else -> (target as ChatsDao).setLastDisplayedTimestampIfNewer(time, jid)
        }
    }
}
