/*
 * Drives the softphone content provider through the ContentResolver and SoftphoneContract URIs,
 * and calls CallManager and SoftphoneDb directly. It covers call lists replaced or merged by
 * CallManager, joined URIs that read across chats, participants, messages and attachments, and
 * reaction counters kept per author. It also covers a downgrade that rebuilds the schema. The
 * helpers count query rows and insert rows with every value written as a string.
 */
package net.evvotec.sipdata.db

import android.content.ContentValues
import android.content.Context
import org.robolectric.RuntimeEnvironment
import net.evvotec.sipdata.db.manager.CallManager
import net.evvotec.sipdata.models.CallLog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SoftphoneDbProviderTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val resolver = context.contentResolver

    /**
     * A minimal call row; only the id and duration vary between calls.
     */
    private fun call(id: String, duration: Int) = CallLog().apply { mCallId = id; mDate = 10L; mDuration = duration; mPhoneNumber = "100" }

    /**
     * Counts the rows of a query with no projection or sort order; use closes the cursor.
     */
    private fun count(uri: android.net.Uri, selection: String? = null, vararg args: String) =
        resolver.query(uri, null, selection, args, null)!!.use { it.count }

    /**
     * Every value is written as a string. The returned URI ends with the new row's id, which later
     * inserts use to link rows.
     */
    private fun insert(uri: android.net.Uri, vararg pairs: Pair<String, Any>) =
        resolver.insert(uri, ContentValues().apply { pairs.forEach { (k, v) -> put(k, v.toString()) } })!!

    @Test
    fun callsAreWrittenQueriedUpdatedAndDeletedThroughTheContract() {
        // With true the stored calls are replaced: the later update with only c and true leaves
        // one row.
        CallManager.updateCalls(context, arrayOf(call("a", 1), call("b", 2)), true)
        // With false, b is updated in place and a is kept, so two rows remain and b's duration is
        // 5.
        CallManager.updateCalls(context, arrayOf(call("b", 5)), false)
        // Sorting by call_id puts b last.
        resolver.query(SoftphoneContract.Calls.contentUri, arrayOf("call_id", "duration"), null, null, "call_id")!!.use {
            assertEquals(2, it.count)
            it.moveToLast()
            assertEquals(5, it.getInt(1))
        }
        // An update by selection returns the one row it changed.
        assertEquals(1, resolver.update(SoftphoneContract.Calls.contentUri, ContentValues().apply { put("duration", 9) }, "call_id=?", arrayOf("a")))
        // true again replaces every call, so only c is left.
        CallManager.updateCalls(context, arrayOf(call("c", 3)), true)
        assertEquals(1, count(SoftphoneContract.Calls.contentUri))
        CallManager.clearCalls(context)
        assertEquals(0, count(SoftphoneContract.Calls.contentUri))
    }

    @Test
    fun joinedUrisReadAcrossTablesAndDeleteByMessageColumns() {
        // The last path segment of the returned URI is the new chat's id.
        val chatId = insert(SoftphoneContract.Chats.contentUri, "jid" to "room@x").lastPathSegment!!
        val senderId = insert(SoftphoneContract.ChatParticipants.contentUri, "chat_id" to chatId, "contact_jid" to "bob@x").lastPathSegment!!
        insert(SoftphoneContract.Messages.contentUri, "server_message_id" to "s1", "chat_id" to chatId, "msg_date" to 1, "body" to "hi", "sender_id" to senderId)
        insert(SoftphoneContract.ChatAttachments.contentUri, "server_message_id" to "s1", "attachment_slot_url" to "u", "file_name" to "f.png")
        // Both messages and participants have a chat_id column, so the selection qualifies it with
        // the alias a.
        resolver.query(SoftphoneContract.Messages.withSenderUri, arrayOf("server_message_id", "jid", "contact_jid", "file_name"), "a.chat_id=?", arrayOf(chatId), null)!!.use {
            it.moveToFirst()
            // One joined row holds the message id, the chat's jid, the sender's contact_jid and
            // the attachment's file name.
            assertEquals(listOf("s1", "room@x", "bob@x", "f.png"), (0..3).map(it::getString))
        }
        // the chat insert trigger gives each chat its two settings
        assertEquals(2, count(SoftphoneContract.Chats.withSettingsUri, "jid=?", "room@x"))
        // This URI accepts a limit query parameter; the single chat yields one row.
        assertEquals(1, count(SoftphoneContract.Chats.withMarkAsUnreadSettingsUri.buildUpon().appendQueryParameter("limit", "5").build()))
        // The delete selects attachments by chat_id, a messages column that the attachment row was
        // never given, so the join supplies it.
        assertEquals(1, resolver.delete(SoftphoneContract.ChatAttachments.JOIN_MESSAGE_URI, "chat_id=?", arrayOf(chatId)))
        // The attachment row is removed from its own table as well.
        assertEquals(0, count(SoftphoneContract.ChatAttachments.contentUri))
    }

    @Test
    fun reactionsCountEachAuthorOnceAndVanishAtZero() {
        // Each update names message m, the reaction like and one author; the result is the number
        // of rows changed.
        fun react(uri: android.net.Uri, author: String) = resolver.update(uri, ContentValues().apply {
            put("message_id", "m"); put("reaction_id", "like"); put("author", author); put("is_current_user_reacted", "1")
        }, null, null)
        val up = SoftphoneContract.Reactions.reactionIncrementUri
        val down = SoftphoneContract.Reactions.reactionDecrementUri
        // Authors a and b each count once; a repeat by a changes nothing and returns 0.
        assertEquals(listOf(1, 1, 0), listOf(react(up, "a"), react(up, "b"), react(up, "a")))
        resolver.query(SoftphoneContract.Reactions.reactionsUri, arrayOf("counter", "is_current_user_reacted"), null, null, null)!!.use {
            it.moveToFirst()
            // The counter is 2 for two distinct authors, and the current-user flag is set.
            assertEquals(2 to 1, it.getInt(0) to it.getInt(1))
        }
        // a's first decrement counts, a second one by a returns 0, and b's brings the counter to
        // zero.
        assertEquals(listOf(1, 0, 1), listOf(react(down, "a"), react(down, "a"), react(down, "b")))
        // At zero, the reaction row disappears and so do its author rows.
        assertEquals(0, count(SoftphoneContract.Reactions.reactionsUri))
        assertEquals(0, count(SoftphoneContract.ReactionAuthors.contentUri))
    }

    @Test
    fun downgradeRebuildsTheSchemaEmpty() {
        // A row exists before the downgrade, so an empty table afterwards shows the schema was
        // rebuilt.
        insert(SoftphoneContract.Voicemails.contentUri, "phone_number" to "1")
        val helper = SoftphoneDb(context)
        // Calls onDowngrade directly, from version 2 to 1, on the open database.
        helper.writableDatabase.let { helper.onDowngrade(it, 2, 1) }
        assertEquals(0, count(SoftphoneContract.Voicemails.contentUri))
    }
}
