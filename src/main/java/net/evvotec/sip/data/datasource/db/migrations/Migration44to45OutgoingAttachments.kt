/*
 * Moves the database from version 44 to 45. It creates outgoing_attachments, rebuilds
 * message_drafts through a temporary table, and reinstalls the delete_chat trigger so that
 * deleting a chat clears its chat_settings and outgoing_attachments rows.
 */
package net.evvotec.sip.data.datasource.db.migrations

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@StabilityInferred(parameters = 0)
class Migration44to45OutgoingAttachments : Migration(44, 45) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            """
                CREATE TABLE IF NOT EXISTS outgoing_attachments (
                    _id INTEGER PRIMARY KEY,
                    chat_id INTEGER,
                    chat_jid TEXT,
                    original_uri TEXT NOT NULL DEFAULT '',
                    local_path TEXT,
                    file_name TEXT NOT NULL DEFAULT '',
                    file_size INTEGER NOT NULL DEFAULT 0,
                    mime_type TEXT,
                    file_width INTEGER,
                    file_height INTEGER,
                    download_url TEXT,
                    upload_url TEXT,
                    headers TEXT,
                    load_state INTEGER,
                    load_progress INTEGER,
                    error TEXT
            )""".trimIndent()
        )
        // Allows one row per chat_jid and original_uri pair, so a second insert of the same pair
        // breaks the constraint.
        db.execSQL(
            "CREATE UNIQUE INDEX IF NOT EXISTS outgoing_attachments_chat_jid_original_uri" +
                " ON outgoing_attachments(chat_jid, original_uri)"
        )
        // The rebuild renames the old table, creates message_drafts again, copies the rows across
        // and then drops the renamed table.
        db.execSQL(
            "ALTER TABLE message_drafts" +
                " RENAME TO message_drafts_tmp"
        )
        db.execSQL(
            """
                CREATE TABLE IF NOT EXISTS message_drafts (
                    _id INTEGER PRIMARY KEY,
                    chat_jid TEXT,
                    timestamp LONG NOT NULL DEFAULT 0,
                    text TEXT,
                    replay_message_id TEXT
                )
            """.trimIndent()
        )
        db.execSQL(
            "CREATE UNIQUE INDEX IF NOT EXISTS message_draft_chat_jid ON message_drafts(chat_jid)"
        )
        // _id is not copied, so each draft gets a new id, while chat_jid, timestamp, text and
        // replay_message_id carry over unchanged.
        db.execSQL("INSERT INTO message_drafts(chat_jid, timestamp, text, replay_message_id) SELECT chat_jid, timestamp, text, replay_message_id FROM message_drafts_tmp")
        db.execSQL("DROP TABLE message_drafts_tmp")

        // Dropping first matters, because CREATE TRIGGER IF NOT EXISTS alone would keep an
        // existing delete_chat definition instead of installing the one below.
        db.execSQL("DROP TRIGGER IF EXISTS delete_chat;")
        db.execSQL(
            "CREATE TRIGGER IF NOT EXISTS delete_chat" +
                " BEFORE DELETE ON chats" +
                " FOR EACH ROW" +
                " BEGIN" +
                " DELETE FROM chat_settings WHERE chat_id=OLD._ID;" +
                " DELETE FROM outgoing_attachments WHERE chat_id=OLD._ID;" +
                " END;"
        )
    }
}
