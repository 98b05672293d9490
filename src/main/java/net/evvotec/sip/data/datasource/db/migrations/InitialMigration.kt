/*
 * Moves a database from version 0 to 1 by installing two triggers on chats that tie chat_settings
 * and outgoing_attachments rows to the lifetime of each chat row.
 */
package net.evvotec.sip.data.datasource.db.migrations

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@StabilityInferred(parameters = 0)
class InitialMigration : Migration(0, 1) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // Each new chats row gets two chat_settings rows, setting_id 0 and 1, both with value 0
        // and is_synced 1. IF NOT EXISTS leaves an existing trigger of this name unchanged.
        db.execSQL(
            """
                CREATE TRIGGER IF NOT EXISTS insert_chat
                AFTER INSERT ON chats
                FOR EACH ROW
                BEGIN
                    INSERT INTO chat_settings(chat_id, setting_id, value, is_synced)
                    VALUES (NEW._ID, 0, 0, 1), (NEW._ID, 1, 0, 1);
                END;
            """.trimIndent()
        )
        // Runs before a chats row is removed and deletes the rows in both tables whose chat_id
        // equals that row's _id.
        db.execSQL(
            """
                CREATE TRIGGER IF NOT EXISTS delete_chat
                BEFORE DELETE ON chats
                FOR EACH ROW
                BEGIN
                    DELETE FROM chat_settings WHERE chat_id=OLD._ID;
                    DELETE FROM outgoing_attachments WHERE chat_id=OLD._ID;
                END;
            """.trimIndent()
        )
    }
}
