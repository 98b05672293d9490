/*
 * Moves the database from version 46 to 47 by giving every existing chat a setting_id 1 row and
 * reinstalling the insert_chat trigger.
 */
package net.evvotec.sip.data.datasource.db.migrations

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@StabilityInferred(parameters = 0)
class Migration46to47MarkAsUnread : Migration(46, 47) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // Inserts one row per chat with is_synced 0, so three chats yield three new rows.
        db.execSQL("INSERT INTO chat_settings(chat_id, setting_id, value, is_synced) SELECT _id, 1, 0, 0 FROM chats;")
        // Dropping first ensures the definition below replaces any existing insert_chat trigger.
        db.execSQL("DROP TRIGGER IF EXISTS insert_chat;")
        db.execSQL(
            "CREATE TRIGGER IF NOT EXISTS insert_chat AFTER" +
                " INSERT ON chats" +
                " FOR EACH ROW" +
                " BEGIN" +
                " INSERT INTO chat_settings(chat_id, setting_id, value, is_synced)" +
                " VALUES (NEW._ID, 0, 0, 1), (NEW._ID, 1, 0, 1);" +
                " END;"
        )
    }
}
