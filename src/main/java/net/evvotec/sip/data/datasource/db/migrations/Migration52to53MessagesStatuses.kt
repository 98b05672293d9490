/*
 * Moves to version 53 by adding chats.last_displayed_message_timestamp, filling it from
 * message_statuses, then rebuilding message_statuses so that only rows with status 0 or 1 remain.
 * The backfill must run before the rebuild, because the status 3 rows it reads are not copied into
 * the new table.
 */
package net.evvotec.sip.data.datasource.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

public class Migration52to53MessagesStatuses : Migration(52, 53) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "ALTER TABLE chats\n" +
                    "ADD COLUMN last_displayed_message_timestamp \n" +
                    "INTEGER NOT NULL DEFAULT 0"
        )

        // For each chat, takes the newest status_timestamp among its status 3 rows; for example,
        // rows at 100 and 250 give 250. COALESCE turns the NULL that MAX returns for a chat with
        // no such rows into 0, which the NOT NULL column requires.
        database.execSQL(
            "UPDATE chats\n" +
                    "SET last_displayed_message_timestamp = (\n" +
                    "   SELECT COALESCE(MAX(status_timestamp), 0)\n" +
                    "   FROM message_statuses\n" +
                    "   WHERE message_status = 3 AND chats._id = message_statuses.chat_id\n" +
                    ")"
        )

        database.execSQL("ALTER TABLE message_statuses RENAME TO OLD_message_statuses")

        database.execSQL(
            "CREATE TABLE message_statuses\n" +
                    "(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                    " chat_id INTEGER NOT NULL,\n" +
                    " server_message_id TEXT NOT NULL,\n" +
                    " status_timestamp INTEGER NOT NULL,\n" +
                    " message_status INTEGER NOT NULL\n" +
                    ")"
        )

        // Existing _id values are copied as they are, so ids of kept rows do not change.
        database.execSQL(
            """
            INSERT INTO message_statuses (_id, chat_id, server_message_id, status_timestamp, message_status)
            SELECT _id, chat_id, server_message_id, status_timestamp, message_status 
            FROM OLD_message_statuses
            WHERE message_status = 0 OR message_status = 1
            """.trimIndent()
        )

        database.execSQL("DROP TABLE OLD_message_statuses")

        // Creation fails if two kept rows share a server_message_id.
        database.execSQL(
            "CREATE UNIQUE INDEX \n" +
                "IF NOT EXISTS message_statuses_server_msg_id\n" +
                "ON message_statuses (server_message_id)"
        )

        database.execSQL(
            "CREATE INDEX \n" +
                "IF NOT EXISTS message_statuses_chat_id_status\n" +
                "ON message_statuses (chat_id, message_status)"
        )
    }

    public companion object {
        val statusTableNames = setOf("message_statuses")
    }
}
