/*
 * Moves the database from version 49 to 50 by rebuilding several tables to a fixed column layout,
 * then adding indexes and triggers. Each rebuild first creates a *_tmp table with the target
 * schema. recreateTable then swaps that table in under the real name and copies the shared columns
 * across. Indexes and triggers are created only after their table is rebuilt, because those of the
 * old table leave with it. All statements run in order on the one SupportSQLiteDatabase passed to
 * migrate.
 */
package net.evvotec.sip.data.datasource.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import net.evvotec.sip.utils.extensions.getStringOrNull

public class Migration49to50InitialRoomSchema : Migration(49, 50) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // This index is built on the existing table without a rebuild, so creation fails if two
        // rows already share an attachment_slot.
        db.execSQL(
            "CREATE UNIQUE INDEX IF NOT EXISTS attachments_local_storage_attachment_slot " +
                    "ON attachments_local_storage(attachment_slot)"
        )
        // calls
        db.execSQL(
            "CREATE TABLE calls_tmp (call_id TEXT PRIMARY KEY NOT NULL, " +
                    "time INTEGER,duration INTEGER,type INTEGER NOT NULL DEFAULT 0,contact_id TEXT," +
                    "contact_name TEXT,phone TEXT)"
        )
        // For calls the copy becomes INSERT INTO
        // calls(call_id,time,duration,type,contact_id,contact_name,phone) SELECT
        // call_id,time,duration,type,contact_id,contact_name,phone FROM tmp_calls, so the old
        // calls table must already have all seven of these columns.
        recreateTable(db, tableName = "calls_tmp", newTableName = "calls")

        // chat_attachments
        db.execSQL(
            "CREATE TABLE chat_attachments_tmp (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,server_message_id TEXT NOT NULL," +
                    "attachment_slot_url TEXT NOT NULL,file_name TEXT NOT NULL,mime_type TEXT," +
                    "file_size INTEGER,file_width INTEGER,file_height INTEGER)"
        )
        recreateTable(db, tableName = "chat_attachments_tmp", newTableName = "chat_attachments")
        // This is created after the swap because indexes of the old table follow it to
        // tmp_chat_attachments and are dropped with it. It fails if copied rows repeat a
        // server_message_id.
        db.execSQL(
            "CREATE UNIQUE INDEX IF NOT EXISTS chat_attachments_server_msg_id " +
                    "ON chat_attachments(server_message_id)"
        )
        // chat_chunks
        db.execSQL(
            "CREATE TABLE chat_chunks_tmp (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                    "chat_id INTEGER NOT NULL,chunk_begin_date INTEGER NOT NULL," +
                    "chunk_begin_uid TEXT NOT NULL,chunk_end_date INTEGER NOT NULL," +
                    "chunk_end_uid TEXT NOT NULL)"
        )
        recreateTable(db, tableName = "chat_chunks_tmp", newTableName = "chat_chunks")
        // chats
        db.execSQL(
            "CREATE TABLE chats_tmp (" +
                    "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                    "jid TEXT," +
                    "name TEXT," +
                    "description TEXT," +
                    "last_msg_type INTEGER NOT NULL DEFAULT 0," +
                    "last_msg_id INTEGER," +
                    "last_msg_time INTEGER NOT NULL DEFAULT 0," +
                    "chat_sub_type INTEGER NOT NULL DEFAULT 0," +
                    "pin_time INTEGER NOT NULL DEFAULT 0," +
                    "created_by_current_user INTEGER NOT NULL DEFAULT 0," +
                    "draft_text TEXT ," +
                    "last_history_changes_request_time INTEGER NOT NULL DEFAULT 0 ," +
                    "mention_time INTEGER NOT NULL DEFAULT 0 ," +
                    "is_joined INTEGER NOT NULL DEFAULT 1," +
                    "reactions_tag INTEGER NOT NULL DEFAULT 0 ," +
                    "last_read_chat_time INTEGER NOT NULL DEFAULT 0," +
                    "unread_count INTEGER DEFAULT NULL," +
                    "last_preload_time INTEGER NOT NULL DEFAULT 0," +
                    "is_hidden INTEGER NOT NULL DEFAULT 0" +
                    ")"
        )
        // Every column listed above is filled from the old table, even those with a DEFAULT, so
        // defaults such as is_joined 1 apply only to rows inserted later.
        recreateTable(db, tableName = "chats_tmp", newTableName = "chats")
        // Creation fails if two copied chats share a jid.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS chats_jid ON chats(jid)")
        db.execSQL("CREATE INDEX IF NOT EXISTS chats_chat_sub_type ON chats(chat_sub_type)")
        // This trigger is created after the copy, so rows moved in by recreateTable do not fire
        // it. From then on each new chat gets two chat_settings rows, with setting_id 0 and 1,
        // both with value 0 and is_synced 1.
        db.execSQL(
            "CREATE TRIGGER IF NOT EXISTS insert_chat AFTER INSERT ON chats FOR EACH ROW BEGIN INSERT " +
                    "INTO chat_settings(chat_id, setting_id, value, is_synced) VALUES (NEW._ID, 0, 0, 1), " +
                    "(NEW._ID, 1, 0, 1); END;"
        )
        // Removes a chat's chat_settings and outgoing_attachments rows before the chat row itself
        // is deleted.
        db.execSQL(
            "CREATE TRIGGER IF NOT EXISTS delete_chat BEFORE DELETE ON chats FOR EACH ROW BEGIN DELETE " +
                    "FROM chat_settings WHERE chat_id=OLD._ID; DELETE FROM outgoing_attachments " +
                    "WHERE chat_id=OLD._ID; END;"
        )
        // company_sms_groups
        db.execSQL(
            "CREATE TABLE company_sms_groups_tmp (" +
                    "id TEXT NOT NULL PRIMARY KEY," +
                    "name TEXT," +
                    "phone TEXT" +
                    ")"
        )
        recreateTable(db, tableName = "company_sms_groups_tmp", newTableName = "company_sms_groups")
        // This index is on company_sms_group_members, which this migration does not rebuild.
        db.execSQL(
            "CREATE INDEX IF NOT EXISTS company_sms_group_members_group_jid " +
                    "ON company_sms_group_members(group_jid)"
        )
        // message_drafts: drafts with a null chat_jid are not copied
        db.execSQL(
            "CREATE TABLE message_drafts_tmp (" +
                    "_id INTEGER NOT NULL PRIMARY KEY," +
                    "chat_jid TEXT,timestamp INTEGER NOT NULL DEFAULT 0," +
                    "text TEXT,replay_message_id TEXT" +
                    ")"
        )
        // This table is swapped by hand rather than through recreateTable because its rows are
        // merged per chat_jid instead of copied one for one.
        db.execSQL("ALTER TABLE message_drafts RENAME TO tmp_message_drafts")
        db.execSQL("ALTER TABLE message_drafts_tmp RENAME TO message_drafts")
        // GROUP BY chat_jid keeps one draft per chat, and SQLite takes the bare columns from the
        // row holding MAX(timestamp). For example, drafts for one jid at timestamps 5 and 9 leave
        // only the one at 9.
        db.execSQL(
            "INSERT INTO message_drafts(_id, chat_jid, timestamp, text, replay_message_id) " +
                    "SELECT _id, chat_jid, MAX(timestamp), text, replay_message_id FROM tmp_message_drafts " +
                    "WHERE chat_jid IS NOT NULL OR chat_jid != \"\" GROUP BY chat_jid"
        )
        db.execSQL("DROP TABLE tmp_message_drafts")
        // This unique index can be built because the grouped copy above leaves at most one row per
        // chat_jid.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS message_draft_chat_jid ON message_drafts(chat_jid)")
        // message_replies
        db.execSQL(
            "CREATE TABLE message_replies_tmp (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                    "server_message_id TEXT NOT NULL,reply_target_uid TEXT NOT NULL," +
                    "reply_target_server_message_id TEXT NOT NULL,reply_sender_id TEXT NOT NULL," +
                    "reply_body TEXT NOT NULL,reply_sub_type INTEGER NOT NULL," +
                    "reply_msg_date INTEGER NOT NULL,reply_version INTEGER NOT NULL DEFAULT 0," +
                    "reply_attachment_slot_url TEXT,reply_file_name TEXT," +
                    "reply_mime_type TEXT,reply_file_size INTEGER," +
                    "reply_file_width INTEGER,reply_file_height INTEGER)"
        )
        recreateTable(db, tableName = "message_replies_tmp", newTableName = "message_replies")
        // Creation fails if two copied replies share a server_message_id.
        db.execSQL(
            "CREATE UNIQUE INDEX IF NOT EXISTS message_replies_server_msg_id " +
            "ON message_replies(server_message_id)")
        // messages
        db.execSQL(
            "CREATE TABLE messages_tmp (" +
                "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "server_message_id TEXT NOT NULL," +
                "chat_id INTEGER NOT NULL," +
                "uid TEXT," +
                "msg_date INTEGER NOT NULL," +
                "body TEXT NOT NULL," +
                "sender_id INTEGER NOT NULL," +
                "sub_type INTEGER NOT NULL DEFAULT 0," +
                "msg_update_state INTEGER NOT NULL DEFAULT 0," +
                "version INTEGER NOT NULL DEFAULT 0," +
                "format TEXT," +
                "is_mentioned INTEGER NOT NULL DEFAULT 0," +
                "is_completed INTEGER NOT NULL DEFAULT 1" +
                ")"
        )
        recreateTable(db, tableName = "messages_tmp", newTableName = "messages")
        // This index is plain, not unique, so repeated server_message_id values in messages do not
        // stop the migration.
        db.execSQL("CREATE INDEX IF NOT EXISTS messages_server_msg_id ON messages(server_message_id)")
        // voicemails
        db.execSQL(
            "CREATE TABLE voicemails_tmp (_id INTEGER NOT NULL PRIMARY KEY,phone_number TEXT," +
                "display_name TEXT,is_read INTEGER NOT NULL DEFAULT 0,duration INTEGER,date INTEGER," +
                "has_text INTEGER NOT NULL DEFAULT 0,transcription TEXT)"
        )
        recreateTable(db, tableName = "voicemails_tmp", newTableName = "voicemails")
    }

    public companion object {

        // Replaces newTableName with tableName, copying over the columns that tableName declares
        private fun recreateTable(db: SupportSQLiteDatabase, tableName: String, newTableName: String) {
            val columnNames = db.query("PRAGMA table_info($tableName);").use { cursor ->
                mutableListOf<String>().apply {
                    if(cursor.moveToFirst()){
                        do {
                            val name = cursor.getStringOrNull("name").orEmpty()
                            add(name)
                        } while (cursor.moveToNext())
                    }
                }
            }.joinToString(",")
            // The live table is renamed out of the way first to free its name; only then can the
            // tmp table take that name and receive rows from tmp_.
            db.execSQL("ALTER TABLE $newTableName RENAME TO tmp_${newTableName}")
            db.execSQL("ALTER TABLE $tableName RENAME TO $newTableName")
            // Only columns declared by the new schema are copied, so columns found only in the old
            // table are lost, and a column missing from the old table makes the statement fail. An
            // old NULL copied into a NOT NULL column also fails, because an explicit NULL does not
            // take the column default.
            db.execSQL("INSERT INTO $newTableName($columnNames) SELECT $columnNames FROM tmp_${newTableName}")
            // Dropping the old table also removes the indexes and triggers that followed it
            // through the rename.
            db.execSQL("DROP TABLE tmp_${newTableName}")
        }
    }
}
