/*
 * Moves the database from version 43 to 44 by emptying the chat and message tables and adding
 * indexes, while keeping pin times across the wipe. Pinned chats are first saved into
 * chats_pinned_backup by jid. An insert trigger restores a saved pin when a chat with that jid is
 * inserted again, and an update trigger then deletes the saved entry once the pin matches it. The
 * trigger that clears saved pins on chat deletion is created last, after the wipe.
 */
package net.evvotec.sip.data.datasource.db.migrations

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@StabilityInferred(parameters = 0)
class Migration43to44MessageIndices : Migration(43, 44) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // ON CONFLICT REPLACE keeps one row per jid, so a later insert for the same jid replaces
        // the earlier row.
        db.execSQL("CREATE TABLE IF NOT EXISTS chats_pinned_backup (_id INTEGER PRIMARY KEY AUTOINCREMENT, jid TEXT, pin_time INTEGER NOT NULL DEFAULT 0, UNIQUE (jid) ON CONFLICT REPLACE);")
        db.execSQL("INSERT INTO chats_pinned_backup (jid, pin_time)  SELECT jid, pin_time FROM chats WHERE pin_time > 0; ")

        db.execSQL("CREATE TRIGGER IF NOT EXISTS chats_pinned_backup_trigger AFTER INSERT ON chats WHEN NEW.jid IN (SELECT jid FROM chats_pinned_backup) BEGIN UPDATE chats SET pin_time = (SELECT pin_time FROM chats_pinned_backup WHERE jid = NEW.jid) WHERE jid = NEW.jid; END;")
        // The UPDATE in the insert trigger above fires this trigger, so restoring a pin removes
        // its backup row and each saved pin is applied only once.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS chats_pinned_cleanup_trigger AFTER UPDATE ON chats WHEN NEW.pin_time = (SELECT pin_time FROM chats_pinned_backup WHERE jid = NEW.jid) BEGIN DELETE FROM chats_pinned_backup WHERE jid = NEW.jid; END;")

        // Runs after the backup is filled and before chats_pinned_delete_trigger exists, so
        // deleting every chat leaves the saved pins in place.
        for (tableName in tableNames) {
            db.execSQL("DELETE FROM $tableName")
        }

        // The unique index is created after the wipe, so duplicate jids in old rows cannot make it
        // fail.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS chats_jid ON chats(jid)")
        db.execSQL("CREATE INDEX IF NOT EXISTS messages_server_msg_id ON messages(server_message_id)")
        db.execSQL("CREATE INDEX IF NOT EXISTS chat_participants_chat_id ON chat_participants(chat_id)")
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS chat_participants_contact_jid ON chat_participants(chat_id, contact_jid)")

        db.execSQL("CREATE INDEX IF NOT EXISTS message_statuses_server_msg_id_is_incoming_status ON message_statuses(server_message_id, is_incoming_status)")
        db.execSQL("CREATE INDEX IF NOT EXISTS message_statuses_chat_id_status_is_incoming_status ON message_statuses(chat_id, message_status, is_incoming_status)")
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS chat_settings_change_server_msg_id_target_participant_jid ON chat_settings_change2(server_message_id, target_participant_jid)")
        db.execSQL("CREATE TRIGGER IF NOT EXISTS chats_pinned_delete_trigger BEFORE DELETE ON chats FOR EACH ROW BEGIN DELETE FROM chats_pinned_backup WHERE jid = OLD.jid; END;")
    }

    private companion object {
        private val tableNames = listOf(
            "chats",
            "chat_settings",
            "chat_settings_change2",
            "messages",
            "message_statuses",
            "chat_participants",
            "chat_chunks",
            "chat_boundaries",
            "reactions",
            "reaction_authors",
            "message_replies",
        )
    }
}
