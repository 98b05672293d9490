/*
 * Creates and rebuilds the app's local SQLite schema for calls, voicemails, chats and their
 * messages, statuses, participants, reactions, attachments, SMS groups and drafts. onCreate and
 * onUpgrade both call onDowngrade, which ignores its version arguments and always drops everything
 * named in the nested name lists before recreating the full current schema, so any version change
 * discards all stored rows. The name lists and the CREATE statements must stay in step: a table
 * created without IF NOT EXISTS that is missing from the drop lists makes the rebuild fail on a
 * database that already holds it.
 */
package net.evvotec.sipdata.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SoftphoneDb extends SQLiteOpenHelper {

	public static final String DATABASE_NAME = "softphone.db";

	/**
	 * Passed to the helper, which compares it with the stored version when the database is opened
	 * and calls onUpgrade or onDowngrade on a mismatch; raising it therefore wipes every table.
	 */
	public static final int DATABASE_VERSION = 1;

	/**
	 * The SQL is built by concatenation, so the name must be a plain identifier; it comes from the
	 * constant arrays here. IF EXISTS makes dropping an absent table a no-op, which lets the lists
	 * hold tables a given database never had.
	 */
	public static void dropTable(SQLiteDatabase db, String tableName) {
		db.execSQL("DROP TABLE IF EXISTS " + tableName + ";");
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// On an empty database the drops of onDowngrade find nothing, so this builds the schema.
		onDowngrade(db, 0, DATABASE_VERSION);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		new StringBuilder("[onUpgrade() from ").append(oldVersion).append(" to ").append(newVersion).append("]");
		// No migration is known between versions: the schema is rebuilt as on a downgrade.
		onDowngrade(db, oldVersion, newVersion);
	}

	/**
	 * A null cursor factory selects the default cursor; the file is opened and the create or
	 * upgrade callback runs only when a readable or writable database is first requested.
	 */
	public SoftphoneDb(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * The drop phase runs triggers, then indexes, then temporary, current and retired tables, and
	 * every statement uses IF EXISTS, so on a new database it does nothing and only the create
	 * phase has effect.
	 */
	@Override
	public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// These triggers belong with the temporary table chats_pinned_backup, which is dropped
		// further down.
		for (String triggerName : TmpTriggers.tmpTriggerNames) {
			db.execSQL("DROP TRIGGER IF EXISTS " + triggerName + ";");
		}

		for (String triggerName : Triggers.triggerNames) {
			db.execSQL("DROP TRIGGER IF EXISTS " + triggerName + ";");
		}

		// Indexes not named in this list are still removed, because SQLite drops a table's indexes
		// together with the table below.
		for (String indexName : Indexes.indexNames) {
			db.execSQL("DROP INDEX IF EXISTS " + indexName + ";");
		}

		for (String tableName : TmpTables.tmpTableNames) {
			dropTable(db, tableName);
		}

		for (String tableName : Tables.tableNames) {
			dropTable(db, tableName);
		}

		// Nothing below recreates these tables, so after any rebuild they are gone.
		for (String tableName : OldTables.oldTableNames) {
			dropTable(db, tableName);
		}

		// This statement and the ones creating voicemails, chat_attachments,
		// attachments_local_storage and the three company_sms tables have no IF NOT EXISTS, so
		// each of those tables has to be listed in Tables.tableNames or the rebuild throws.
		db.execSQL("CREATE TABLE calls (call_id TEXT PRIMARY KEY, time LONG, duration INTEGER, type INTEGER NOT NULL DEFAULT 0, contact_id TEXT, contact_name TEXT, phone TEXT)");
		db.execSQL("CREATE TABLE voicemails (_id INTEGER PRIMARY KEY, phone_number TEXT, display_name TEXT, is_read INTEGER NOT NULL DEFAULT 0, duration INTEGER, date LONG, has_text INTEGER NOT NULL DEFAULT 0, transcription TEXT)");

		// UNIQUE (jid) ON CONFLICT REPLACE means inserting a chat whose jid already exists deletes
		// the old row and inserts a new one; with AUTOINCREMENT the new row gets a fresh _id, and
		// insert_chat then adds settings rows for that new id.
		db.execSQL("CREATE TABLE IF NOT EXISTS chats (_id INTEGER PRIMARY KEY AUTOINCREMENT, jid TEXT, name TEXT, description TEXT, last_msg_type INTEGER NOT NULL DEFAULT 0, last_msg_id INTEGER, last_msg_time LONG NOT NULL DEFAULT 0, chat_sub_type INTEGER NOT NULL DEFAULT 0, pin_time INTEGER NOT NULL DEFAULT 0, created_by_current_user INTEGER NOT NULL DEFAULT 0, draft_text TEXT , last_history_changes_request_time INTEGER NOT NULL DEFAULT 0 , mention_time INTEGER NOT NULL DEFAULT 0 , is_joined INTEGER NOT NULL DEFAULT 1, reactions_tag INTEGER NOT NULL DEFAULT 0 , last_read_chat_time LONG NOT NULL DEFAULT 0, unread_count INTEGER DEFAULT NULL, last_preload_time LONG NOT NULL DEFAULT 0, is_hidden INTEGER NOT NULL DEFAULT 0, UNIQUE (jid) ON CONFLICT REPLACE);");
		db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS chats_jid ON chats(jid)");
		db.execSQL("CREATE INDEX IF NOT EXISTS chats_chat_sub_type ON chats(chat_sub_type)");
		db.execSQL("CREATE TABLE IF NOT EXISTS chat_settings (_id INTEGER PRIMARY KEY AUTOINCREMENT, chat_id INTEGER NOT NULL, setting_id INTEGER NOT NULL, value INTEGER NOT NULL, is_synced INTEGER NOT NULL);");

		// For every inserted chat, two chat_settings rows are added, with setting_id 0 and 1,
		// value 0 and is_synced 1. NEW._ID resolves to the _id column because SQLite column names
		// are case-insensitive.
		db.execSQL("CREATE TRIGGER IF NOT EXISTS insert_chat AFTER INSERT ON chats FOR EACH ROW BEGIN INSERT INTO chat_settings(chat_id, setting_id, value, is_synced) VALUES (NEW._ID, 0, 0, 1), (NEW._ID, 1, 0, 1); END;");
		// Before a chat row is deleted, its settings and outgoing attachments are removed;
		// messages, participants and other chat_id tables are not touched by this trigger. SQLite
		// resolves the trigger body when it runs, so outgoing_attachments may be created after
		// this trigger.
		db.execSQL("CREATE TRIGGER IF NOT EXISTS delete_chat BEFORE DELETE ON chats FOR EACH ROW BEGIN DELETE FROM chat_settings WHERE chat_id=OLD._ID; DELETE FROM outgoing_attachments WHERE chat_id=OLD._ID; END;");

		// A message received again with the same server_message_id replaces the whole stored row,
		// and the row gets a new _id.
		db.execSQL("CREATE TABLE IF NOT EXISTS messages (_id INTEGER PRIMARY KEY AUTOINCREMENT, server_message_id TEXT NOT NULL, chat_id INTEGER NOT NULL, uid TEXT, msg_date LONG NOT NULL, body TEXT NOT NULL, sender_id INTEGER NOT NULL, sub_type INTEGER NOT NULL DEFAULT 0, msg_update_state INTEGER NOT NULL DEFAULT 0, version INTEGER NOT NULL DEFAULT 0, format TEXT, is_mentioned INTEGER NOT NULL DEFAULT 0, is_completed INTEGER NOT NULL DEFAULT 1, UNIQUE (server_message_id) ON CONFLICT REPLACE)");
		db.execSQL("CREATE INDEX IF NOT EXISTS messages_server_msg_id ON messages(server_message_id)");
		// One status is kept per server_message_id for each is_incoming_status value, so incoming
		// and outgoing statuses are held apart and a newer insert for the same pair overwrites the
		// older one.
		db.execSQL("CREATE TABLE IF NOT EXISTS message_statuses (_id INTEGER PRIMARY KEY AUTOINCREMENT, chat_id INTEGER, server_message_id TEXT NOT NULL, status_timestamp INTEGER NOT NULL, message_status INTEGER NOT NULL, is_incoming_status INTEGER NOT NULL DEFAULT 0, UNIQUE (server_message_id,is_incoming_status) ON CONFLICT REPLACE)");
		db.execSQL("CREATE INDEX IF NOT EXISTS message_statuses_server_msg_id_is_incoming_status ON message_statuses(server_message_id, is_incoming_status)");
		db.execSQL("CREATE INDEX IF NOT EXISTS message_statuses_chat_id_status_is_incoming_status ON message_statuses(chat_id, message_status, is_incoming_status)");

		db.execSQL("CREATE TABLE IF NOT EXISTS chat_participants (_id INTEGER PRIMARY KEY AUTOINCREMENT, chat_id INTEGER, server_contact_id INTEGER, contact_jid TEXT NOT NULL, name TEXT,affiliation INTEGER NOT NULL DEFAULT 2)");
		db.execSQL("CREATE INDEX IF NOT EXISTS chat_participants_chat_id ON chat_participants(chat_id)");
		// This unique index has no conflict clause, so a second insert of the same contact_jid
		// into one chat fails with a constraint error unless the caller picks a conflict
		// algorithm.
		db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS chat_participants_contact_jid ON chat_participants(chat_id, contact_jid)");

		db.execSQL("CREATE TABLE IF NOT EXISTS chat_chunks (_id INTEGER PRIMARY KEY AUTOINCREMENT, chat_id INTEGER NOT NULL, chunk_begin_date LONG NOT NULL, chunk_begin_uid TEXT NOT NULL, chunk_end_date LONG NOT NULL, chunk_end_uid TEXT NOT NULL)");
		db.execSQL("CREATE TABLE IF NOT EXISTS chat_boundaries (_id INTEGER PRIMARY KEY AUTOINCREMENT, chat_id INTEGER NOT NULL, uid TEXT NOT NULL)");
		// SQLite treats NULLs as distinct in UNIQUE constraints, so rows with a null
		// target_participant_jid never replace each other even when they share a
		// server_message_id.
		db.execSQL("CREATE TABLE IF NOT EXISTS chat_settings_change2 (_id INTEGER PRIMARY KEY AUTOINCREMENT, server_message_id TEXT NOT NULL, uid TEXT, chat_id INTEGER NOT NULL, sender_id INTEGER, target_participant_jid TEXT, update_type INTEGER NOT NULL DEFAULT 0, updated_value TEXT, updated_value_additional TEXT DEFAULT NULL , timestamp INTEGER NOT NULL DEFAULT 0, UNIQUE (server_message_id,target_participant_jid) ON CONFLICT REPLACE)");
		db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS chat_settings_change_server_msg_id_target_participant_jid ON chat_settings_change2(server_message_id, target_participant_jid)");

		// Holds at most one attachment per message; a later insert with the same server_message_id
		// replaces the earlier row.
		db.execSQL("CREATE TABLE chat_attachments (_id INTEGER PRIMARY KEY AUTOINCREMENT, server_message_id TEXT NOT NULL, attachment_slot_url TEXT NOT NULL, file_name TEXT NOT NULL, mime_type TEXT, file_size LONG, file_width INTEGER, file_height INTEGER, UNIQUE (server_message_id) ON CONFLICT REPLACE)");
		// Maps each attachment slot to one local file path; inserting the same slot again replaces
		// the stored path.
		db.execSQL("CREATE TABLE attachments_local_storage (_id INTEGER PRIMARY KEY AUTOINCREMENT, attachment_slot TEXT NOT NULL, local_path TEXT NOT NULL, UNIQUE (attachment_slot) ON CONFLICT REPLACE)");
		// Each message keeps its own copy of the replied-to message's sender, body, date and file
		// fields, one reply row per server_message_id.
		db.execSQL("CREATE TABLE IF NOT EXISTS message_replies (_id INTEGER PRIMARY KEY AUTOINCREMENT, server_message_id TEXT NOT NULL, reply_target_uid TEXT NOT NULL, reply_target_server_message_id TEXT NOT NULL, reply_sender_id TEXT NOT NULL, reply_body TEXT NOT NULL, reply_sub_type INTEGER NOT NULL, reply_msg_date LONG NOT NULL, reply_version INTEGER NOT NULL DEFAULT 0, reply_attachment_slot_url TEXT, reply_file_name TEXT, reply_mime_type TEXT, reply_file_size LONG, reply_file_width INTEGER, reply_file_height INTEGER, UNIQUE (server_message_id) ON CONFLICT REPLACE)");
		db.execSQL("CREATE TABLE IF NOT EXISTS reactions (_id INTEGER PRIMARY KEY AUTOINCREMENT, message_id TEXT NOT NULL, reaction_id TEXT NOT NULL, counter INTEGER NOT NULL, reaction_order INTEGER NOT NULL, is_current_user_reacted INTEGER NOT NULL )");
		db.execSQL("CREATE INDEX IF NOT EXISTS reactions_message_id ON reactions(message_id)");
		// Without a conflict clause, inserting a second row with the same message_id and
		// reaction_id fails unless the caller chooses replace or ignore.
		db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS reactions_message_id_reaction_id ON reactions(message_id, reaction_id)");
		db.execSQL("CREATE TABLE IF NOT EXISTS reaction_authors (_id INTEGER PRIMARY KEY AUTOINCREMENT, message_id TEXT NOT NULL, reaction_id TEXT NOT NULL, author TEXT NOT NULL, author_order INTEGER NOT NULL )");
		db.execSQL("CREATE INDEX IF NOT EXISTS reaction_authors_message_id ON reaction_authors(message_id)");
		db.execSQL("CREATE INDEX IF NOT EXISTS reaction_authors_message_id_reaction_id ON reaction_authors(message_id, reaction_id)");
		// An author appears at most once per reaction on a message.
		db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS reaction_authors_message_id_reaction_id_author ON reaction_authors(message_id, reaction_id, author)");

		db.execSQL("CREATE TABLE company_sms_groups (id TEXT PRIMARY KEY, name TEXT, phone TEXT )");
		db.execSQL("CREATE TABLE company_sms_group_chats (_id INTEGER PRIMARY KEY AUTOINCREMENT, group_id TEXT, chat_jid TEXT );");
		db.execSQL("CREATE INDEX IF NOT EXISTS company_sms_group_chats_chat_jid ON company_sms_group_chats(chat_jid)");
		db.execSQL("CREATE TABLE company_sms_group_members (_id INTEGER PRIMARY KEY AUTOINCREMENT, group_jid TEXT, member_jid TEXT );");
		db.execSQL("CREATE INDEX IF NOT EXISTS company_sms_group_members_group_jid ON company_sms_group_members(group_jid)");

		// The unique index on chat_jid allows one draft per chat; rows with a null chat_jid do not
		// collide with each other.
		db.execSQL("CREATE TABLE IF NOT EXISTS message_drafts (_id INTEGER PRIMARY KEY, chat_jid TEXT, timestamp LONG NOT NULL DEFAULT 0, text TEXT, replay_message_id TEXT )");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS message_draft_chat_jid ON message_drafts(chat_jid)");

		db.execSQL("CREATE TABLE IF NOT EXISTS outgoing_attachments (_id INTEGER PRIMARY KEY, chat_id INTEGER, chat_jid TEXT, original_uri TEXT NOT NULL DEFAULT '', local_path TEXT, file_name TEXT NOT NULL DEFAULT '', file_size INTEGER NOT NULL DEFAULT 0, mime_type TEXT, file_width INTEGER, file_height INTEGER, download_url TEXT, upload_url TEXT, headers TEXT, load_state INTEGER, load_progress INTEGER, error TEXT )");
        // The same source uri cannot be queued twice for one chat_jid; a repeated insert fails
        // unless the caller picks a conflict algorithm.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS outgoing_attachments_chat_jid_original_uri ON outgoing_attachments(chat_jid, original_uri)");
	}

	/**
	 * Tables dropped by onDowngrade in this order; every table the create phase makes should be
	 * named here.
	 */
	public interface Tables {

		String[] tableNames = {
				"calls",
				"voicemails",
				"chats",
				"messages",
				"message_statuses",
				"message_replies",
				"reactions",
				"reaction_authors",
				"chat_participants",
				"chat_chunks",
				"chat_settings_change2",
				"chat_attachments",
				"attachments_local_storage",
				"chat_boundaries",
				"chat_settings",
				"company_sms_groups",
				"company_sms_group_chats",
				"company_sms_group_members",
				"message_drafts",
				"outgoing_attachments",
		};
	}

	/**
	 * chats_pinned_backup is not created in this helper; listing it makes every rebuild remove it.
	 */
	public interface TmpTables {

		String[] tmpTableNames = {
			"chats_pinned_backup"
		};
	}

	/**
	 * Dropped first in onDowngrade, ahead of the temporary table they sit with.
	 */
	public interface TmpTriggers {

		String[] tmpTriggerNames = {
			"chats_pinned_backup_trigger",
			"chats_pinned_cleanup_trigger",
			"chats_pinned_delete_trigger"
		};
	}

    /**
     * Dropped on every rebuild and never recreated.
     */
    public interface OldTables {

        String[] oldTableNames = {
            "favorite_phones",
            "favorite_phones_2",
            "contact_hashes",
            "chat_settings_change",
            "adviser_log",
            "adviser_rules"
        };
    }

    /**
     * Dropped by name before the tables; names that no statement below creates are harmless
     * because of IF EXISTS.
     */
    public interface Indexes {

        String[] indexNames = {
            "reactions_message_id",
            "reactions_message_id_reaction_id",
            "reaction_authors_message_id",
            "reaction_authors_message_id_reaction_id",
            "reaction_authors_message_id_reaction_id_author",
            "company_sms_group_members_group_jid",
            "company_sms_group_chats_chat_jid",
            "message_draft_chat_jid",
            "message_draft_attachment_local_file_path",
            "message_statuses_chat_id_status",
            "message_statuses_server_msg_id",
            "chats_jid",
            "chats_chat_sub_type",
            "chat_participants_chat_id",
            "chat_participants_contact_jid",
            "messages_server_msg_id",
            "chat_settings_change_server_msg_id_target_participant_jid",
            "outgoing_attachments_chat_jid_original_uri"
        };
    }

    /**
     * Both triggers are on chats and are recreated by the create phase; dropping them first means
     * the rebuild does not depend on the table drop removing them.
     */
    public interface Triggers {

		String[] triggerNames = {
			"insert_chat",
			"delete_chat"
		};
	}
}
