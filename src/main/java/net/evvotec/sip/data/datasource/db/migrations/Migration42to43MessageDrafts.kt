/*
 * Moves the database from version 42 to 43 by creating message_drafts and seeding it with each
 * chat's jid, last message time and draft text.
 */
package net.evvotec.sip.data.datasource.db.migrations

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@StabilityInferred(parameters = 0)
class Migration42to43MessageDrafts : Migration(42, 43) {

    override fun migrate(db: SupportSQLiteDatabase) {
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
        // The unique index exists before the copy below, so only the first chats row for each jid
        // is copied.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS message_draft_chat_jid ON message_drafts(chat_jid)")
        // OR IGNORE skips rows that would break the unique index. Every chats row with a null jid
        // is still copied, because SQLite's unique index lets NULLs repeat. SQLite assigns _id,
        // and replay_message_id stays null.
        db.execSQL("INSERT OR IGNORE INTO message_drafts(chat_jid, timestamp, text) SELECT jid, last_msg_time, draft_text FROM chats;")
    }
}
