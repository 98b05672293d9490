/*
 * Describes the version 54 Room schema to RoomOpenHelper. It creates all twenty tables with their
 * indices, drops them for a rebuild, runs the registered callbacks on create and open, and checks
 * an existing file against the expected layout. RoomOpenHelper decides which of these methods to
 * call and when. createAllTables and onValidateSchema must describe the same tables, columns,
 * defaults and indices, because a database built by the first is later compared by the second.
 * State is shared with the enclosing AppDatabase_Impl through its static accessors for the
 * callback list, the open database handle and the invalidation tracker.
 */
package net.evvotec.sip.data.datasource.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Delegate bound to one AppDatabase_Impl. createOpenHelper builds one per open helper and hands it
 * to RoomOpenHelper together with the identity hash that createAllTables writes.
 */
class AppDatabase_Impl$1 extends RoomOpenHelper.Delegate {
    /**
     * Owner database whose inherited callback list, database field and invalidation tracker the
     * lifecycle methods reach through static accessors, since those members are not public.
     */
    public final AppDatabase_Impl appDatabase;

    public AppDatabase_Impl$1(AppDatabase_Impl appDatabase) {
        // 54 is the schema version RoomOpenHelper compares with the version stored in the file to
        // choose between create, upgrade and a plain open. A change to the statements below or to
        // onValidateSchema goes together with a new version here and a new identity hash in both
        // places it appears.
        super(54);
        this.appDatabase = appDatabase;
    }

    /**
     * Called by RoomOpenHelper only for a file that has no schema yet, or after dropAllTables
     * during a rebuild. onValidateSchema then checks the result.
     */
    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Statements run in the listed order, with each index right after the table it covers,
        // because CREATE INDEX fails on a table that does not exist yet. IF NOT EXISTS lets a
        // rerun over a partly built file skip objects already present. The unique index on
        // attachment_slot allows one local path row per slot; inserting the same slot a second
        // time violates it.
        execSQL(supportSQLiteDatabase,
                "CREATE TABLE IF NOT EXISTS `attachments_local_storage` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `attachment_slot` TEXT NOT NULL, `local_path` TEXT NOT NULL)",
                "CREATE UNIQUE INDEX IF NOT EXISTS `attachments_local_storage_attachment_slot` ON `attachments_local_storage` (`attachment_slot`)",
                "CREATE TABLE IF NOT EXISTS `calls` (`call_id` TEXT NOT NULL, `time` INTEGER, `duration` INTEGER, `type` INTEGER NOT NULL DEFAULT 0, `contact_id` TEXT, `contact_name` TEXT, `phone` TEXT, `reason` TEXT NOT NULL DEFAULT 'NOT_DEFINED', `call_type` TEXT, `call_identity` TEXT, `hg_name` TEXT, `hg_status` TEXT, `hg_answered_by` TEXT, `hg_client_name` TEXT, `hg_answered_id` INTEGER, PRIMARY KEY(`call_id`))",
                "CREATE TABLE IF NOT EXISTS `chat_attachments` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_message_id` TEXT NOT NULL, `attachment_slot_url` TEXT NOT NULL, `file_name` TEXT NOT NULL, `mime_type` TEXT, `file_size` INTEGER, `file_width` INTEGER, `file_height` INTEGER)");
        // chat_boundaries and chat_chunks get no index here, and chat_participants fills
        // affiliation with 2 when an insert leaves it out. The split into several execSQL calls
        // only groups the statements; order across the calls still matters for the indices.
        execSQL(supportSQLiteDatabase,
                "CREATE UNIQUE INDEX IF NOT EXISTS `chat_attachments_server_msg_id` ON `chat_attachments` (`server_message_id`)",
                "CREATE TABLE IF NOT EXISTS `chat_boundaries` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `chat_id` INTEGER NOT NULL, `uid` TEXT NOT NULL)",
                "CREATE TABLE IF NOT EXISTS `chat_chunks` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chat_id` INTEGER NOT NULL, `chunk_begin_date` INTEGER NOT NULL, `chunk_begin_uid` TEXT NOT NULL, `chunk_end_date` INTEGER NOT NULL, `chunk_end_uid` TEXT NOT NULL)",
                "CREATE TABLE IF NOT EXISTS `chat_participants` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `chat_id` INTEGER, `server_contact_id` INTEGER, `contact_jid` TEXT NOT NULL, `name` TEXT, `affiliation` INTEGER NOT NULL DEFAULT 2)");
        // The unique pair (chat_id, contact_jid) lets one jid appear in chats 1 and 2, but a
        // second row with chat_id 1 and that jid fails. chat_id is nullable, and SQLite treats
        // NULLs in a unique index as distinct, so rows with a NULL chat_id never collide with each
        // other.
        execSQL(supportSQLiteDatabase,
                "CREATE INDEX IF NOT EXISTS `chat_participants_chat_id` ON `chat_participants` (`chat_id`)",
                "CREATE UNIQUE INDEX IF NOT EXISTS `chat_participants_contact_jid` ON `chat_participants` (`chat_id`, `contact_jid`)",
                "CREATE TABLE IF NOT EXISTS `chat_settings` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `chat_id` INTEGER NOT NULL, `setting_id` INTEGER NOT NULL, `value` INTEGER NOT NULL, `is_synced` INTEGER NOT NULL)",
                "CREATE TABLE IF NOT EXISTS `chat_settings_change2` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `server_message_id` TEXT NOT NULL, `uid` TEXT, `chat_id` INTEGER NOT NULL, `sender_id` INTEGER, `target_participant_jid` TEXT, `update_type` INTEGER NOT NULL DEFAULT 0, `updated_value` TEXT, `updated_value_additional` TEXT DEFAULT NULL, `timestamp` INTEGER NOT NULL DEFAULT 0)");
        // The unique pair (server_message_id, target_participant_jid) admits several change rows
        // for one server message as long as their targets differ; rows whose target is NULL never
        // collide. In chats, jid is unique while chat_sub_type gets a plain index, and most flags
        // and times default to 0, with is_joined defaulting to 1.
        execSQL(supportSQLiteDatabase,
                "CREATE UNIQUE INDEX IF NOT EXISTS `chat_settings_change_server_msg_id_target_participant_jid` ON `chat_settings_change2` (`server_message_id`, `target_participant_jid`)",
                "CREATE TABLE IF NOT EXISTS `chats` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `jid` TEXT, `name` TEXT, `description` TEXT, `last_msg_type` INTEGER NOT NULL DEFAULT 0, `last_msg_id` INTEGER, `last_msg_time` INTEGER NOT NULL DEFAULT 0, `chat_sub_type` INTEGER NOT NULL DEFAULT 0, `pin_time` INTEGER NOT NULL DEFAULT 0, `created_by_current_user` INTEGER NOT NULL DEFAULT 0, `draft_text` TEXT, `last_history_changes_request_time` INTEGER NOT NULL DEFAULT 0, `mention_time` INTEGER NOT NULL DEFAULT 0, `is_joined` INTEGER NOT NULL DEFAULT 1, `reactions_tag` INTEGER NOT NULL DEFAULT 0, `last_read_chat_time` INTEGER NOT NULL DEFAULT 0, `unread_count` INTEGER DEFAULT NULL, `last_preload_time` INTEGER NOT NULL DEFAULT 0, `is_hidden` INTEGER NOT NULL DEFAULT 0, `last_displayed_message_timestamp` INTEGER NOT NULL DEFAULT 0)",
                "CREATE INDEX IF NOT EXISTS `chats_chat_sub_type` ON `chats` (`chat_sub_type`)",
                "CREATE UNIQUE INDEX IF NOT EXISTS `chats_jid` ON `chats` (`jid`)");
        // The two link tables hold nullable text columns with no declared foreign keys. Their
        // indices on chat_jid and group_jid are not unique, so the same pair can be stored twice.
        execSQL(supportSQLiteDatabase,
                "CREATE TABLE IF NOT EXISTS `company_sms_group_chats` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `group_id` TEXT, `chat_jid` TEXT)",
                "CREATE INDEX IF NOT EXISTS `company_sms_group_chats_chat_jid` ON `company_sms_group_chats` (`chat_jid`)",
                "CREATE TABLE IF NOT EXISTS `company_sms_group_members` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `group_jid` TEXT, `member_jid` TEXT)",
                "CREATE INDEX IF NOT EXISTS `company_sms_group_members_group_jid` ON `company_sms_group_members` (`group_jid`)");
        // company_sms_groups keys on a TEXT id, and message_drafts declares `_id` INTEGER NOT NULL
        // as a table-level primary key without AUTOINCREMENT. The unique chat_jid index keeps at
        // most one draft per chat jid, while rows with a NULL chat_jid may repeat.
        execSQL(supportSQLiteDatabase,
                "CREATE TABLE IF NOT EXISTS `company_sms_groups` (`id` TEXT NOT NULL, `name` TEXT, `phone` TEXT, PRIMARY KEY(`id`))",
                "CREATE TABLE IF NOT EXISTS `message_drafts` (`_id` INTEGER NOT NULL, `chat_jid` TEXT, `timestamp` INTEGER NOT NULL DEFAULT 0, `text` TEXT, `replay_message_id` TEXT, PRIMARY KEY(`_id`))",
                "CREATE UNIQUE INDEX IF NOT EXISTS `message_draft_chat_jid` ON `message_drafts` (`chat_jid`)",
                "CREATE TABLE IF NOT EXISTS `message_replies` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_message_id` TEXT NOT NULL, `reply_target_uid` TEXT NOT NULL, `reply_target_server_message_id` TEXT NOT NULL, `reply_sender_id` TEXT NOT NULL, `reply_body` TEXT NOT NULL, `reply_sub_type` INTEGER NOT NULL, `reply_msg_date` INTEGER NOT NULL, `reply_version` INTEGER NOT NULL DEFAULT 0, `reply_attachment_slot_url` TEXT, `reply_file_name` TEXT, `reply_mime_type` TEXT, `reply_file_size` INTEGER, `reply_file_width` INTEGER, `reply_file_height` INTEGER)");
        // The unique indices on server_message_id keep at most one reply row and one status row
        // per server message. message_statuses also gets a plain composite index on (chat_id,
        // message_status) for lookups by chat and status together.
        execSQL(supportSQLiteDatabase,
                "CREATE UNIQUE INDEX IF NOT EXISTS `message_replies_server_msg_id` ON `message_replies` (`server_message_id`)",
                "CREATE TABLE IF NOT EXISTS `message_statuses` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chat_id` INTEGER NOT NULL, `server_message_id` TEXT NOT NULL, `status_timestamp` INTEGER NOT NULL, `message_status` INTEGER NOT NULL)",
                "CREATE INDEX IF NOT EXISTS `message_statuses_chat_id_status` ON `message_statuses` (`chat_id`, `message_status`)",
                "CREATE UNIQUE INDEX IF NOT EXISTS `message_statuses_server_msg_id` ON `message_statuses` (`server_message_id`)");
        // Unlike the indices on replies, statuses and chat attachments, the one on
        // messages.server_message_id is not unique. outgoing_attachments defaults original_uri and
        // file_name to empty strings, and its unique (chat_jid, original_uri) pair makes a second
        // row with the same source for one chat jid conflict.
        execSQL(supportSQLiteDatabase,
                "CREATE TABLE IF NOT EXISTS `messages` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_message_id` TEXT NOT NULL, `chat_id` INTEGER NOT NULL, `uid` TEXT, `msg_date` INTEGER NOT NULL, `body` TEXT NOT NULL, `sender_id` INTEGER NOT NULL, `sub_type` INTEGER NOT NULL DEFAULT 0, `msg_update_state` INTEGER NOT NULL DEFAULT 0, `version` INTEGER NOT NULL DEFAULT 0, `format` TEXT, `is_mentioned` INTEGER NOT NULL DEFAULT 0, `is_completed` INTEGER NOT NULL DEFAULT 1)",
                "CREATE INDEX IF NOT EXISTS `messages_server_msg_id` ON `messages` (`server_message_id`)",
                "CREATE TABLE IF NOT EXISTS `outgoing_attachments` (`_id` INTEGER, `chat_id` INTEGER, `chat_jid` TEXT, `original_uri` TEXT NOT NULL DEFAULT '', `local_path` TEXT, `file_name` TEXT NOT NULL DEFAULT '', `file_size` INTEGER NOT NULL DEFAULT 0, `mime_type` TEXT, `file_width` INTEGER, `file_height` INTEGER, `download_url` TEXT, `upload_url` TEXT, `headers` TEXT, `load_state` INTEGER, `load_progress` INTEGER, `error` TEXT, PRIMARY KEY(`_id`))",
                "CREATE UNIQUE INDEX IF NOT EXISTS `outgoing_attachments_chat_jid_original_uri` ON `outgoing_attachments` (`chat_jid`, `original_uri`)");
        // The three indices cover growing prefixes of (message_id, reaction_id, author). Only the
        // full triple is unique, so one author is stored at most once per reaction on a message,
        // while a message may hold many reactions and authors.
        execSQL(supportSQLiteDatabase,
                "CREATE TABLE IF NOT EXISTS `reaction_authors` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `message_id` TEXT NOT NULL, `reaction_id` TEXT NOT NULL, `author` TEXT NOT NULL, `author_order` INTEGER NOT NULL)",
                "CREATE INDEX IF NOT EXISTS `reaction_authors_message_id` ON `reaction_authors` (`message_id`)",
                "CREATE INDEX IF NOT EXISTS `reaction_authors_message_id_reaction_id` ON `reaction_authors` (`message_id`, `reaction_id`)",
                "CREATE UNIQUE INDEX IF NOT EXISTS `reaction_authors_message_id_reaction_id_author` ON `reaction_authors` (`message_id`, `reaction_id`, `author`)");
        // reactions keeps one row per (message_id, reaction_id), for example one counter row per
        // reaction on a message. voicemails uses a table-level primary key on `_id` with NOT NULL
        // and no AUTOINCREMENT.
        execSQL(supportSQLiteDatabase,
                "CREATE TABLE IF NOT EXISTS `reactions` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `message_id` TEXT NOT NULL, `reaction_id` TEXT NOT NULL, `counter` INTEGER NOT NULL, `reaction_order` INTEGER NOT NULL, `is_current_user_reacted` INTEGER NOT NULL)",
                "CREATE INDEX IF NOT EXISTS `reactions_message_id` ON `reactions` (`message_id`)",
                "CREATE UNIQUE INDEX IF NOT EXISTS `reactions_message_id_reaction_id` ON `reactions` (`message_id`, `reaction_id`)",
                "CREATE TABLE IF NOT EXISTS `voicemails` (`_id` INTEGER NOT NULL, `phone_number` TEXT, `display_name` TEXT, `is_read` INTEGER NOT NULL DEFAULT 0, `duration` INTEGER, `date` INTEGER, `has_text` INTEGER NOT NULL DEFAULT 0, `transcription` TEXT, PRIMARY KEY(`_id`))");
        // Room's bookkeeping table is created with the others. dropAllTables leaves it in place,
        // and the INSERT OR REPLACE below rewrites its row.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash, the same string given to RoomOpenHelper in
        // AppDatabase_Impl.createOpenHelper, which compares it with the stored value on open.
        // INSERT OR REPLACE keeps a single row even when this runs again after a rebuild.
        supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6ceb1e4528f729cd1dcbd8ccb83b4ede')");
    }

    /**
     * RoomOpenHelper calls this when it rebuilds the file instead of migrating it, and follows it
     * with createAllTables and onCreate.
     */
    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // IF EXISTS keeps the drop going when a table is absent, for example in a file older than
        // that table. The statements name the same twenty tables createAllTables makes; a table
        // added there but not here would survive a rebuild with its old layout.
        execSQL(supportSQLiteDatabase, "DROP TABLE IF EXISTS `attachments_local_storage`",
                "DROP TABLE IF EXISTS `calls`", "DROP TABLE IF EXISTS `chat_attachments`",
                "DROP TABLE IF EXISTS `chat_boundaries`");
        execSQL(supportSQLiteDatabase, "DROP TABLE IF EXISTS `chat_chunks`",
                "DROP TABLE IF EXISTS `chat_participants`", "DROP TABLE IF EXISTS `chat_settings`",
                "DROP TABLE IF EXISTS `chat_settings_change2`");
        execSQL(supportSQLiteDatabase, "DROP TABLE IF EXISTS `chats`",
                "DROP TABLE IF EXISTS `company_sms_group_chats`", "DROP TABLE IF EXISTS `company_sms_group_members`",
                "DROP TABLE IF EXISTS `company_sms_groups`");
        execSQL(supportSQLiteDatabase, "DROP TABLE IF EXISTS `message_drafts`",
                "DROP TABLE IF EXISTS `message_replies`", "DROP TABLE IF EXISTS `message_statuses`",
                "DROP TABLE IF EXISTS `messages`");
        execSQL(supportSQLiteDatabase, "DROP TABLE IF EXISTS `outgoing_attachments`",
                "DROP TABLE IF EXISTS `reaction_authors`", "DROP TABLE IF EXISTS `reactions`",
                "DROP TABLE IF EXISTS `voicemails`");
        // The callback pass is skipped entirely when the owner's callback list is null. Its size
        // is read once before the loop.
        if (AppDatabase_Impl.getDropCallbackHolder(this.appDatabase) != null) {
            int size = AppDatabase_Impl.getDropCallbacks(this.appDatabase).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) AppDatabase_Impl.getDropCallbackList(this.appDatabase).get(i)).getClass();
            }
        }
    }

    /**
     * Runs after createAllTables and validation on a newly created file. Each registered
     * RoomDatabase.Callback receives onCreate in list order with the same database handle.
     */
    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // A null callback list skips the loop; an empty list runs it zero times.
        if (AppDatabase_Impl.getCreateCallbackHolder(this.appDatabase) != null) {
            int size = AppDatabase_Impl.getCreateCallbacks(this.appDatabase).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) AppDatabase_Impl.getCreateCallbackList(this.appDatabase).get(i)).onCreate(supportSQLiteDatabase);
            }
        }
    }

    /**
     * Runs on every open, after any create, migration or rebuild for that open has finished.
     */
    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
        // The handle is stored first, so the tracker setup and the callbacks below find the
        // owner's database field already assigned.
        AppDatabase_Impl.setDatabase(this.appDatabase, supportSQLiteDatabase);
        // Sets up change tracking on this connection for the twenty tables named in
        // AppDatabase_Impl.createInvalidationTracker, before any callback can run a query.
        AppDatabase_Impl.initInvalidationTracker(this.appDatabase, supportSQLiteDatabase);
        // Open callbacks run last, in list order, once the database field and the tracker are
        // ready.
        if (AppDatabase_Impl.getOpenCallbackHolder(this.appDatabase) != null) {
            int size = AppDatabase_Impl.getOpenCallbackCount(this.appDatabase).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) AppDatabase_Impl.getOpenCallbacks(this.appDatabase).get(i)).onOpen(supportSQLiteDatabase);
            }
        }
    }

    /**
     * This schema needs no step after migrations.
     */
    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
    }

    /**
     * Called before any migration runs.
     */
    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Removes Room's FTS content-sync triggers from the file before migration statements run.
        DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
    }

    /**
     * Builds the expected TableInfo of each table from its entity definition and compares it with
     * what TableInfo.read gets from SQLite. Tables are checked in the same order createAllTables
     * creates them. The first mismatch returns a failed result whose text names the table, its
     * entity class and both layouts. When all twenty match, the result is valid. RoomOpenHelper
     * calls this after creating or migrating the file and uses the text when it reports a failure.
     */
    @Override // androidx.room.RoomOpenHelper.Delegate
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Capacity equals the column count, including the last column added through putColumn.
        // Column arguments are the name, the declared type, the not-null flag, the primary key
        // position (0 when the column is not in the key), the default as SQL text, and the marker
        // for a column defined by an entity.
        HashMap columnsLocalStorage = new HashMap(3);
        // `_id` is declared INTEGER PRIMARY KEY AUTOINCREMENT without NOT NULL, so it expects
        // notNull false at key position 1. chat_attachments declares NOT NULL on the same kind of
        // column and expects true.
        columnsLocalStorage.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        columnsLocalStorage.put("attachment_slot", new TableInfo.Column("attachment_slot", "TEXT", true, 0, null, 1));
        // No table in this schema declares foreign keys, so each expected foreign key set is
        // empty, and a file that has one fails the comparison.
        HashSet foreignKeysLocalStorage = putColumn(columnsLocalStorage, "local_path", new TableInfo.Column("local_path", "TEXT", true, 0, null, 1), 0);
        // Index arguments are the name, the unique flag, the column list and a parallel list of
        // sort orders. ASC is expected because no order is declared in the CREATE INDEX
        // statements.
        HashSet indicesLocalStorage = new HashSet(1);
        indicesLocalStorage.add(new TableInfo.Index("attachments_local_storage_attachment_slot", true, Arrays.asList("attachment_slot"), Arrays.asList("ASC")));
        // The expected layout is assembled from the name, the columns, the empty foreign key set
        // and the indices.
        TableInfo expectedLocalStorage = new TableInfo("attachments_local_storage", columnsLocalStorage, foreignKeysLocalStorage, indicesLocalStorage);
        // Reads the stored layout from SQLite. A table missing from the file yields no columns, so
        // the check below fails.
        TableInfo existingLocalStorage = TableInfo.read(supportSQLiteDatabase, "attachments_local_storage");
        // Any difference in a column's type, nullability, primary key position or default, or in
        // an index's name, uniqueness, columns or orders, makes this false.
        if (!expectedLocalStorage.equals(existingLocalStorage)) {
            // The message carries both layouts so a failing open shows which column or index
            // differs.
            return new RoomOpenHelper.ValidationResult(false, ("attachments_local_storage(net.evvotec.sip.data.datasource.db.entities.AttachmentLocalStorageEntity).\n Expected:\n" + expectedLocalStorage + "\n Found:\n" + existingLocalStorage));
        }
        // 15 slots: 14 puts below plus hg_answered_id added through putColumn, matching the 15
        // columns of the CREATE TABLE for calls.
        HashMap columnsCalls = new HashMap(15);
        // call_id is TEXT NOT NULL and the only primary key column, so its position is 1 and
        // notNull is true.
        columnsCalls.put("call_id", new TableInfo.Column("call_id", "TEXT", true, 1, null, 1));
        columnsCalls.put("time", new TableInfo.Column("time", "INTEGER", false, 0, null, 1));
        columnsCalls.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, 1));
        // Defaults are compared as the SQL text SQLite stores, so DEFAULT 0 is expected as the
        // string 0.
        columnsCalls.put("type", new TableInfo.Column("type", "INTEGER", true, 0, "0", 1));
        columnsCalls.put("contact_id", new TableInfo.Column("contact_id", "TEXT", false, 0, null, 1));
        columnsCalls.put("contact_name", new TableInfo.Column("contact_name", "TEXT", false, 0, null, 1));
        columnsCalls.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1));
        // The expected default keeps the single quotes of the literal 'NOT_DEFINED', as the stored
        // text does.
        columnsCalls.put("reason", new TableInfo.Column("reason", "TEXT", true, 0, "'NOT_DEFINED'", 1));
        columnsCalls.put("call_type", new TableInfo.Column("call_type", "TEXT", false, 0, null, 1));
        columnsCalls.put("call_identity", new TableInfo.Column("call_identity", "TEXT", false, 0, null, 1));
        columnsCalls.put("hg_name", new TableInfo.Column("hg_name", "TEXT", false, 0, null, 1));
        columnsCalls.put("hg_status", new TableInfo.Column("hg_status", "TEXT", false, 0, null, 1));
        columnsCalls.put("hg_answered_by", new TableInfo.Column("hg_answered_by", "TEXT", false, 0, null, 1));
        columnsCalls.put("hg_client_name", new TableInfo.Column("hg_client_name", "TEXT", false, 0, null, 1));
        HashSet foreignKeysCalls = putColumn(columnsCalls, "hg_answered_id", new TableInfo.Column("hg_answered_id", "INTEGER", false, 0, null, 1), 0);
        // calls has no secondary index, so an extra index found in the file makes validation fail.
        HashSet indicesCalls = new HashSet(0);
        TableInfo expectedCalls = new TableInfo("calls", columnsCalls, foreignKeysCalls, indicesCalls);
        TableInfo existingCalls = TableInfo.read(supportSQLiteDatabase, "calls");
        if (!expectedCalls.equals(existingCalls)) {
            return new RoomOpenHelper.ValidationResult(false, ("calls(net.evvotec.sip.data.datasource.db.entities.CallEntity).\n Expected:\n" + expectedCalls + "\n Found:\n" + existingCalls));
        }
        // Eight columns: seven puts and file_height through putColumn.
        HashMap columnsChatAttachments = new HashMap(8);
        // Here `_id` carries NOT NULL in its declaration, so notNull is true.
        columnsChatAttachments.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        columnsChatAttachments.put("server_message_id", new TableInfo.Column("server_message_id", "TEXT", true, 0, null, 1));
        columnsChatAttachments.put("attachment_slot_url", new TableInfo.Column("attachment_slot_url", "TEXT", true, 0, null, 1));
        columnsChatAttachments.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, 1));
        columnsChatAttachments.put("mime_type", new TableInfo.Column("mime_type", "TEXT", false, 0, null, 1));
        columnsChatAttachments.put("file_size", new TableInfo.Column("file_size", "INTEGER", false, 0, null, 1));
        columnsChatAttachments.put("file_width", new TableInfo.Column("file_width", "INTEGER", false, 0, null, 1));
        HashSet foreignKeysChatAttachments = putColumn(columnsChatAttachments, "file_height", new TableInfo.Column("file_height", "INTEGER", false, 0, null, 1), 0);
        HashSet indicesChatAttachments = new HashSet(1);
        indicesChatAttachments.add(new TableInfo.Index("chat_attachments_server_msg_id", true, Arrays.asList("server_message_id"), Arrays.asList("ASC")));
        TableInfo expectedChatAttachments = new TableInfo("chat_attachments", columnsChatAttachments, foreignKeysChatAttachments, indicesChatAttachments);
        TableInfo existingChatAttachments = TableInfo.read(supportSQLiteDatabase, "chat_attachments");
        if (!expectedChatAttachments.equals(existingChatAttachments)) {
            return new RoomOpenHelper.ValidationResult(false, ("chat_attachments(net.evvotec.sip.data.datasource.db.entities.ChatAttachmentsEntity).\n Expected:\n" + expectedChatAttachments + "\n Found:\n" + existingChatAttachments));
        }
        // chat_boundaries is checked with three columns and no indices; `_id` has no NOT NULL,
        // like attachments_local_storage.
        HashMap columnsChatBoundaries = new HashMap(3);
        columnsChatBoundaries.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        columnsChatBoundaries.put("chat_id", new TableInfo.Column("chat_id", "INTEGER", true, 0, null, 1));
        HashSet foreignKeysChatBoundaries = putColumn(columnsChatBoundaries, "uid", new TableInfo.Column("uid", "TEXT", true, 0, null, 1), 0);
        HashSet indicesChatBoundaries = new HashSet(0);
        TableInfo expectedChatBoundaries = new TableInfo("chat_boundaries", columnsChatBoundaries, foreignKeysChatBoundaries, indicesChatBoundaries);
        TableInfo existingChatBoundaries = TableInfo.read(supportSQLiteDatabase, "chat_boundaries");
        if (!expectedChatBoundaries.equals(existingChatBoundaries)) {
            return new RoomOpenHelper.ValidationResult(false, ("chat_boundaries(net.evvotec.sip.data.datasource.db.entities.ChatBoundaryEntity).\n Expected:\n" + expectedChatBoundaries + "\n Found:\n" + existingChatBoundaries));
        }
        // All six chat_chunks columns expect NOT NULL, matching the declaration; the table has no
        // indices.
        HashMap columnsChatChunks = new HashMap(6);
        columnsChatChunks.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        columnsChatChunks.put("chat_id", new TableInfo.Column("chat_id", "INTEGER", true, 0, null, 1));
        columnsChatChunks.put("chunk_begin_date", new TableInfo.Column("chunk_begin_date", "INTEGER", true, 0, null, 1));
        columnsChatChunks.put("chunk_begin_uid", new TableInfo.Column("chunk_begin_uid", "TEXT", true, 0, null, 1));
        columnsChatChunks.put("chunk_end_date", new TableInfo.Column("chunk_end_date", "INTEGER", true, 0, null, 1));
        HashSet foreignKeysChatChunks = putColumn(columnsChatChunks, "chunk_end_uid", new TableInfo.Column("chunk_end_uid", "TEXT", true, 0, null, 1), 0);
        HashSet indicesChatChunks = new HashSet(0);
        TableInfo expectedChatChunks = new TableInfo("chat_chunks", columnsChatChunks, foreignKeysChatChunks, indicesChatChunks);
        TableInfo existingChatChunks = TableInfo.read(supportSQLiteDatabase, "chat_chunks");
        if (!expectedChatChunks.equals(existingChatChunks)) {
            return new RoomOpenHelper.ValidationResult(false, ("chat_chunks(net.evvotec.sip.data.datasource.db.entities.ChatChunkEntity).\n Expected:\n" + expectedChatChunks + "\n Found:\n" + existingChatChunks));
        }
        HashMap columnsChatParticipants = new HashMap(6);
        // Only contact_jid and affiliation are NOT NULL in chat_participants; chat_id and
        // server_contact_id stay nullable.
        columnsChatParticipants.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        columnsChatParticipants.put("chat_id", new TableInfo.Column("chat_id", "INTEGER", false, 0, null, 1));
        columnsChatParticipants.put("server_contact_id", new TableInfo.Column("server_contact_id", "INTEGER", false, 0, null, 1));
        columnsChatParticipants.put("contact_jid", new TableInfo.Column("contact_jid", "TEXT", true, 0, null, 1));
        columnsChatParticipants.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        // affiliation expects the default text 2, matching DEFAULT 2 in createAllTables.
        HashSet foreignKeysChatParticipants = putColumn(columnsChatParticipants, "affiliation", new TableInfo.Column("affiliation", "INTEGER", true, 0, "2", 1), 0);
        HashSet indicesChatParticipants = new HashSet(2);
        // The plain index on chat_id is expected alongside the unique pair below.
        indicesChatParticipants.add(new TableInfo.Index("chat_participants_chat_id", false, Arrays.asList("chat_id"), Arrays.asList("ASC")));
        // The column list follows the declaration order (chat_id, contact_jid), and the order list
        // has one ASC for each column.
        indicesChatParticipants.add(new TableInfo.Index("chat_participants_contact_jid", true, Arrays.asList("chat_id", "contact_jid"), Arrays.asList("ASC", "ASC")));
        TableInfo expectedChatParticipants = new TableInfo("chat_participants", columnsChatParticipants, foreignKeysChatParticipants, indicesChatParticipants);
        TableInfo existingChatParticipants = TableInfo.read(supportSQLiteDatabase, "chat_participants");
        if (!expectedChatParticipants.equals(existingChatParticipants)) {
            return new RoomOpenHelper.ValidationResult(false, ("chat_participants(net.evvotec.sip.data.datasource.db.entities.ChatParticipantEntity).\n Expected:\n" + expectedChatParticipants + "\n Found:\n" + existingChatParticipants));
        }
        // chat_settings expects five NOT NULL columns besides `_id` and no indices.
        HashMap columnsChatSettings = new HashMap(5);
        columnsChatSettings.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        columnsChatSettings.put("chat_id", new TableInfo.Column("chat_id", "INTEGER", true, 0, null, 1));
        columnsChatSettings.put("setting_id", new TableInfo.Column("setting_id", "INTEGER", true, 0, null, 1));
        columnsChatSettings.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, 1));
        HashSet foreignKeysChatSettings = putColumn(columnsChatSettings, "is_synced", new TableInfo.Column("is_synced", "INTEGER", true, 0, null, 1), 0);
        HashSet indicesChatSettings = new HashSet(0);
        TableInfo expectedChatSettings = new TableInfo("chat_settings", columnsChatSettings, foreignKeysChatSettings, indicesChatSettings);
        TableInfo existingChatSettings = TableInfo.read(supportSQLiteDatabase, "chat_settings");
        if (!expectedChatSettings.equals(existingChatSettings)) {
            return new RoomOpenHelper.ValidationResult(false, ("chat_settings(net.evvotec.sip.data.datasource.db.entities.ChatSettingEntity).\n Expected:\n" + expectedChatSettings + "\n Found:\n" + existingChatSettings));
        }
        // Ten columns for chat_settings_change2, with capacity counted the same way as the other
        // tables.
        HashMap columnsSettingsChange = new HashMap(10);
        columnsSettingsChange.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        columnsSettingsChange.put("server_message_id", new TableInfo.Column("server_message_id", "TEXT", true, 0, null, 1));
        columnsSettingsChange.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, 1));
        columnsSettingsChange.put("chat_id", new TableInfo.Column("chat_id", "INTEGER", true, 0, null, 1));
        columnsSettingsChange.put("sender_id", new TableInfo.Column("sender_id", "INTEGER", false, 0, null, 1));
        columnsSettingsChange.put("target_participant_jid", new TableInfo.Column("target_participant_jid", "TEXT", false, 0, null, 1));
        columnsSettingsChange.put("update_type", new TableInfo.Column("update_type", "INTEGER", true, 0, "0", 1));
        columnsSettingsChange.put("updated_value", new TableInfo.Column("updated_value", "TEXT", false, 0, null, 1));
        // The column declares DEFAULT NULL, so its default is expected as the SQL text NULL rather
        // than as a missing default.
        columnsSettingsChange.put("updated_value_additional", new TableInfo.Column("updated_value_additional", "TEXT", false, 0, "NULL", 1));
        // timestamp is NOT NULL with default 0, so inserts that leave it out store 0.
        HashSet foreignKeysSettingsChange = putColumn(columnsSettingsChange, "timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, "0", 1), 0);
        HashSet indicesSettingsChange = new HashSet(1);
        // A composite unique index over the message id and the target jid, in that order.
        indicesSettingsChange.add(new TableInfo.Index("chat_settings_change_server_msg_id_target_participant_jid", true, Arrays.asList("server_message_id", "target_participant_jid"), Arrays.asList("ASC", "ASC")));
        TableInfo expectedSettingsChange = new TableInfo("chat_settings_change2", columnsSettingsChange, foreignKeysSettingsChange, indicesSettingsChange);
        TableInfo existingSettingsChange = TableInfo.read(supportSQLiteDatabase, "chat_settings_change2");
        if (!expectedSettingsChange.equals(existingSettingsChange)) {
            return new RoomOpenHelper.ValidationResult(false, ("chat_settings_change2(net.evvotec.sip.data.datasource.db.entities.ChatSettingsChangeEntity).\n Expected:\n" + expectedSettingsChange + "\n Found:\n" + existingSettingsChange));
        }
        // chats has the most columns: 19 puts plus last_displayed_message_timestamp through
        // putColumn.
        HashMap columnsChats = new HashMap(20);
        // `_id` is NOT NULL with AUTOINCREMENT, so notNull is true at key position 1.
        columnsChats.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        columnsChats.put("jid", new TableInfo.Column("jid", "TEXT", false, 0, null, 1));
        columnsChats.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        columnsChats.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        columnsChats.put("last_msg_type", new TableInfo.Column("last_msg_type", "INTEGER", true, 0, "0", 1));
        columnsChats.put("last_msg_id", new TableInfo.Column("last_msg_id", "INTEGER", false, 0, null, 1));
        columnsChats.put("last_msg_time", new TableInfo.Column("last_msg_time", "INTEGER", true, 0, "0", 1));
        columnsChats.put("chat_sub_type", new TableInfo.Column("chat_sub_type", "INTEGER", true, 0, "0", 1));
        columnsChats.put("pin_time", new TableInfo.Column("pin_time", "INTEGER", true, 0, "0", 1));
        columnsChats.put("created_by_current_user", new TableInfo.Column("created_by_current_user", "INTEGER", true, 0, "0", 1));
        columnsChats.put("draft_text", new TableInfo.Column("draft_text", "TEXT", false, 0, null, 1));
        columnsChats.put("last_history_changes_request_time", new TableInfo.Column("last_history_changes_request_time", "INTEGER", true, 0, "0", 1));
        columnsChats.put("mention_time", new TableInfo.Column("mention_time", "INTEGER", true, 0, "0", 1));
        // is_joined is the one chats flag that defaults to 1 instead of 0.
        columnsChats.put("is_joined", new TableInfo.Column("is_joined", "INTEGER", true, 0, "1", 1));
        columnsChats.put("reactions_tag", new TableInfo.Column("reactions_tag", "INTEGER", true, 0, "0", 1));
        columnsChats.put("last_read_chat_time", new TableInfo.Column("last_read_chat_time", "INTEGER", true, 0, "0", 1));
        // unread_count is nullable with an explicit DEFAULT NULL, expected as the text NULL.
        columnsChats.put("unread_count", new TableInfo.Column("unread_count", "INTEGER", false, 0, "NULL", 1));
        columnsChats.put("last_preload_time", new TableInfo.Column("last_preload_time", "INTEGER", true, 0, "0", 1));
        columnsChats.put("is_hidden", new TableInfo.Column("is_hidden", "INTEGER", true, 0, "0", 1));
        HashSet foreignKeysChats = putColumn(columnsChats, "last_displayed_message_timestamp", new TableInfo.Column("last_displayed_message_timestamp", "INTEGER", true, 0, "0", 1), 0);
        HashSet indicesChats = new HashSet(2);
        // Two chats indices are expected, the plain one on chat_sub_type and the unique one on
        // jid; both must be present in the file.
        indicesChats.add(new TableInfo.Index("chats_chat_sub_type", false, Arrays.asList("chat_sub_type"), Arrays.asList("ASC")));
        indicesChats.add(new TableInfo.Index("chats_jid", true, Arrays.asList("jid"), Arrays.asList("ASC")));
        TableInfo expectedChats = new TableInfo("chats", columnsChats, foreignKeysChats, indicesChats);
        TableInfo existingChats = TableInfo.read(supportSQLiteDatabase, "chats");
        if (!expectedChats.equals(existingChats)) {
            return new RoomOpenHelper.ValidationResult(false, ("chats(net.evvotec.sip.data.datasource.db.entities.ChatEntity).\n Expected:\n" + expectedChats + "\n Found:\n" + existingChats));
        }
        HashMap columnsGroupChats = new HashMap(3);
        // The group link tables expect nullable columns throughout apart from the `_id` key.
        columnsGroupChats.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        columnsGroupChats.put("group_id", new TableInfo.Column("group_id", "TEXT", false, 0, null, 1));
        HashSet foreignKeysGroupChats = putColumn(columnsGroupChats, "chat_jid", new TableInfo.Column("chat_jid", "TEXT", false, 0, null, 1), 0);
        HashSet indicesGroupChats = new HashSet(1);
        indicesGroupChats.add(new TableInfo.Index("company_sms_group_chats_chat_jid", false, Arrays.asList("chat_jid"), Arrays.asList("ASC")));
        TableInfo expectedGroupChats = new TableInfo("company_sms_group_chats", columnsGroupChats, foreignKeysGroupChats, indicesGroupChats);
        TableInfo existingGroupChats = TableInfo.read(supportSQLiteDatabase, "company_sms_group_chats");
        if (!expectedGroupChats.equals(existingGroupChats)) {
            return new RoomOpenHelper.ValidationResult(false, ("company_sms_group_chats(net.evvotec.sip.data.datasource.db.entities.CompanySmsGroupChatEntity).\n Expected:\n" + expectedGroupChats + "\n Found:\n" + existingGroupChats));
        }
        HashMap columnsGroupMembers = new HashMap(3);
        columnsGroupMembers.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        columnsGroupMembers.put("group_jid", new TableInfo.Column("group_jid", "TEXT", false, 0, null, 1));
        HashSet foreignKeysGroupMembers = putColumn(columnsGroupMembers, "member_jid", new TableInfo.Column("member_jid", "TEXT", false, 0, null, 1), 0);
        HashSet indicesGroupMembers = new HashSet(1);
        indicesGroupMembers.add(new TableInfo.Index("company_sms_group_members_group_jid", false, Arrays.asList("group_jid"), Arrays.asList("ASC")));
        TableInfo expectedGroupMembers = new TableInfo("company_sms_group_members", columnsGroupMembers, foreignKeysGroupMembers, indicesGroupMembers);
        TableInfo existingGroupMembers = TableInfo.read(supportSQLiteDatabase, "company_sms_group_members");
        if (!expectedGroupMembers.equals(existingGroupMembers)) {
            return new RoomOpenHelper.ValidationResult(false, ("company_sms_group_members(net.evvotec.sip.data.datasource.db.entities.CompanySmsGroupMemberEntity).\n Expected:\n" + expectedGroupMembers + "\n Found:\n" + existingGroupMembers));
        }
        // company_sms_groups has three columns and no secondary index.
        HashMap columnsGroups = new HashMap(3);
        // The key is a TEXT id declared NOT NULL, so notNull is true at position 1.
        columnsGroups.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        columnsGroups.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        HashSet foreignKeysGroups = putColumn(columnsGroups, "phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1), 0);
        HashSet indicesGroups = new HashSet(0);
        TableInfo expectedGroups = new TableInfo("company_sms_groups", columnsGroups, foreignKeysGroups, indicesGroups);
        TableInfo existingGroups = TableInfo.read(supportSQLiteDatabase, "company_sms_groups");
        if (!expectedGroups.equals(existingGroups)) {
            return new RoomOpenHelper.ValidationResult(false, ("company_sms_groups(net.evvotec.sip.data.datasource.db.entities.CompanySmsGroupEntity).\n Expected:\n" + expectedGroups + "\n Found:\n" + existingGroups));
        }
        // message_drafts expects five columns and the unique chat_jid index.
        HashMap columnsDrafts = new HashMap(5);
        // The table-level PRIMARY KEY on an INTEGER NOT NULL column expects notNull true at
        // position 1.
        columnsDrafts.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        columnsDrafts.put("chat_jid", new TableInfo.Column("chat_jid", "TEXT", false, 0, null, 1));
        columnsDrafts.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, "0", 1));
        columnsDrafts.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
        HashSet foreignKeysDrafts = putColumn(columnsDrafts, "replay_message_id", new TableInfo.Column("replay_message_id", "TEXT", false, 0, null, 1), 0);
        HashSet indicesDrafts = new HashSet(1);
        indicesDrafts.add(new TableInfo.Index("message_draft_chat_jid", true, Arrays.asList("chat_jid"), Arrays.asList("ASC")));
        TableInfo expectedDrafts = new TableInfo("message_drafts", columnsDrafts, foreignKeysDrafts, indicesDrafts);
        TableInfo existingDrafts = TableInfo.read(supportSQLiteDatabase, "message_drafts");
        if (!expectedDrafts.equals(existingDrafts)) {
            return new RoomOpenHelper.ValidationResult(false, ("message_drafts(net.evvotec.sip.data.datasource.db.entities.MessageDraftEntity).\n Expected:\n" + expectedDrafts + "\n Found:\n" + existingDrafts));
        }
        // message_replies expects 15 columns: 14 puts plus reply_file_height through putColumn.
        HashMap columnsReplies = new HashMap(15);
        columnsReplies.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        columnsReplies.put("server_message_id", new TableInfo.Column("server_message_id", "TEXT", true, 0, null, 1));
        columnsReplies.put("reply_target_uid", new TableInfo.Column("reply_target_uid", "TEXT", true, 0, null, 1));
        columnsReplies.put("reply_target_server_message_id", new TableInfo.Column("reply_target_server_message_id", "TEXT", true, 0, null, 1));
        columnsReplies.put("reply_sender_id", new TableInfo.Column("reply_sender_id", "TEXT", true, 0, null, 1));
        columnsReplies.put("reply_body", new TableInfo.Column("reply_body", "TEXT", true, 0, null, 1));
        columnsReplies.put("reply_sub_type", new TableInfo.Column("reply_sub_type", "INTEGER", true, 0, null, 1));
        columnsReplies.put("reply_msg_date", new TableInfo.Column("reply_msg_date", "INTEGER", true, 0, null, 1));
        // Of the reply columns, only reply_version has a default, 0.
        columnsReplies.put("reply_version", new TableInfo.Column("reply_version", "INTEGER", true, 0, "0", 1));
        // The attachment columns of a reply are nullable, so a reply without a file leaves them
        // empty.
        columnsReplies.put("reply_attachment_slot_url", new TableInfo.Column("reply_attachment_slot_url", "TEXT", false, 0, null, 1));
        columnsReplies.put("reply_file_name", new TableInfo.Column("reply_file_name", "TEXT", false, 0, null, 1));
        columnsReplies.put("reply_mime_type", new TableInfo.Column("reply_mime_type", "TEXT", false, 0, null, 1));
        columnsReplies.put("reply_file_size", new TableInfo.Column("reply_file_size", "INTEGER", false, 0, null, 1));
        columnsReplies.put("reply_file_width", new TableInfo.Column("reply_file_width", "INTEGER", false, 0, null, 1));
        HashSet foreignKeysReplies = putColumn(columnsReplies, "reply_file_height", new TableInfo.Column("reply_file_height", "INTEGER", false, 0, null, 1), 0);
        HashSet indicesReplies = new HashSet(1);
        indicesReplies.add(new TableInfo.Index("message_replies_server_msg_id", true, Arrays.asList("server_message_id"), Arrays.asList("ASC")));
        TableInfo expectedReplies = new TableInfo("message_replies", columnsReplies, foreignKeysReplies, indicesReplies);
        TableInfo existingReplies = TableInfo.read(supportSQLiteDatabase, "message_replies");
        if (!expectedReplies.equals(existingReplies)) {
            return new RoomOpenHelper.ValidationResult(false, ("message_replies(net.evvotec.sip.data.datasource.db.entities.MessageReplyEntity).\n Expected:\n" + expectedReplies + "\n Found:\n" + existingReplies));
        }
        // message_statuses expects five columns, all NOT NULL.
        HashMap columnsStatuses = new HashMap(5);
        columnsStatuses.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        columnsStatuses.put("chat_id", new TableInfo.Column("chat_id", "INTEGER", true, 0, null, 1));
        columnsStatuses.put("server_message_id", new TableInfo.Column("server_message_id", "TEXT", true, 0, null, 1));
        columnsStatuses.put("status_timestamp", new TableInfo.Column("status_timestamp", "INTEGER", true, 0, null, 1));
        HashSet foreignKeysStatuses = putColumn(columnsStatuses, "message_status", new TableInfo.Column("message_status", "INTEGER", true, 0, null, 1), 0);
        HashSet indicesStatuses = new HashSet(2);
        // The non-unique composite index lists chat_id before message_status, so its column list
        // and order list have two entries each.
        indicesStatuses.add(new TableInfo.Index("message_statuses_chat_id_status", false, Arrays.asList("chat_id", "message_status"), Arrays.asList("ASC", "ASC")));
        indicesStatuses.add(new TableInfo.Index("message_statuses_server_msg_id", true, Arrays.asList("server_message_id"), Arrays.asList("ASC")));
        TableInfo expectedStatuses = new TableInfo("message_statuses", columnsStatuses, foreignKeysStatuses, indicesStatuses);
        TableInfo existingStatuses = TableInfo.read(supportSQLiteDatabase, "message_statuses");
        if (!expectedStatuses.equals(existingStatuses)) {
            return new RoomOpenHelper.ValidationResult(false, ("message_statuses(net.evvotec.sip.data.datasource.db.entities.MessageStatusEntity).\n Expected:\n" + expectedStatuses + "\n Found:\n" + existingStatuses));
        }
        // messages expects 13 columns: twelve puts and is_completed through putColumn.
        HashMap columnsMessages = new HashMap(13);
        columnsMessages.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        columnsMessages.put("server_message_id", new TableInfo.Column("server_message_id", "TEXT", true, 0, null, 1));
        columnsMessages.put("chat_id", new TableInfo.Column("chat_id", "INTEGER", true, 0, null, 1));
        columnsMessages.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, 1));
        columnsMessages.put("msg_date", new TableInfo.Column("msg_date", "INTEGER", true, 0, null, 1));
        columnsMessages.put("body", new TableInfo.Column("body", "TEXT", true, 0, null, 1));
        columnsMessages.put("sender_id", new TableInfo.Column("sender_id", "INTEGER", true, 0, null, 1));
        columnsMessages.put("sub_type", new TableInfo.Column("sub_type", "INTEGER", true, 0, "0", 1));
        columnsMessages.put("msg_update_state", new TableInfo.Column("msg_update_state", "INTEGER", true, 0, "0", 1));
        columnsMessages.put("version", new TableInfo.Column("version", "INTEGER", true, 0, "0", 1));
        columnsMessages.put("format", new TableInfo.Column("format", "TEXT", false, 0, null, 1));
        columnsMessages.put("is_mentioned", new TableInfo.Column("is_mentioned", "INTEGER", true, 0, "0", 1));
        // is_completed defaults to 1, while the other message flags default to 0.
        HashSet foreignKeysMessages = putColumn(columnsMessages, "is_completed", new TableInfo.Column("is_completed", "INTEGER", true, 0, "1", 1), 0);
        HashSet indicesMessages = new HashSet(1);
        // The only messages index is expected as non-unique; changing it to unique here alone
        // would make every existing file fail validation.
        indicesMessages.add(new TableInfo.Index("messages_server_msg_id", false, Arrays.asList("server_message_id"), Arrays.asList("ASC")));
        TableInfo expectedMessages = new TableInfo("messages", columnsMessages, foreignKeysMessages, indicesMessages);
        TableInfo existingMessages = TableInfo.read(supportSQLiteDatabase, "messages");
        if (!expectedMessages.equals(existingMessages)) {
            return new RoomOpenHelper.ValidationResult(false, ("messages(net.evvotec.sip.data.datasource.db.entities.MessageEntity).\n Expected:\n" + expectedMessages + "\n Found:\n" + existingMessages));
        }
        // outgoing_attachments expects 16 columns: fifteen puts plus error through putColumn.
        HashMap columnsOutgoing = new HashMap(16);
        // `_id` is an INTEGER table-level primary key without NOT NULL, so notNull is false.
        columnsOutgoing.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        columnsOutgoing.put("chat_id", new TableInfo.Column("chat_id", "INTEGER", false, 0, null, 1));
        columnsOutgoing.put("chat_jid", new TableInfo.Column("chat_jid", "TEXT", false, 0, null, 1));
        // The empty-string default is expected as two single quotes, the SQL text for ''.
        columnsOutgoing.put("original_uri", new TableInfo.Column("original_uri", "TEXT", true, 0, "''", 1));
        columnsOutgoing.put("local_path", new TableInfo.Column("local_path", "TEXT", false, 0, null, 1));
        columnsOutgoing.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, "''", 1));
        // file_size is NOT NULL with default 0.
        columnsOutgoing.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, "0", 1));
        columnsOutgoing.put("mime_type", new TableInfo.Column("mime_type", "TEXT", false, 0, null, 1));
        columnsOutgoing.put("file_width", new TableInfo.Column("file_width", "INTEGER", false, 0, null, 1));
        columnsOutgoing.put("file_height", new TableInfo.Column("file_height", "INTEGER", false, 0, null, 1));
        columnsOutgoing.put("download_url", new TableInfo.Column("download_url", "TEXT", false, 0, null, 1));
        columnsOutgoing.put("upload_url", new TableInfo.Column("upload_url", "TEXT", false, 0, null, 1));
        columnsOutgoing.put("headers", new TableInfo.Column("headers", "TEXT", false, 0, null, 1));
        columnsOutgoing.put("load_state", new TableInfo.Column("load_state", "INTEGER", false, 0, null, 1));
        columnsOutgoing.put("load_progress", new TableInfo.Column("load_progress", "INTEGER", false, 0, null, 1));
        HashSet foreignKeysOutgoing = putColumn(columnsOutgoing, "error", new TableInfo.Column("error", "TEXT", false, 0, null, 1), 0);
        HashSet indicesOutgoing = new HashSet(1);
        // The unique pair (chat_jid, original_uri) is checked with the columns in that order.
        indicesOutgoing.add(new TableInfo.Index("outgoing_attachments_chat_jid_original_uri", true, Arrays.asList("chat_jid", "original_uri"), Arrays.asList("ASC", "ASC")));
        TableInfo expectedOutgoing = new TableInfo("outgoing_attachments", columnsOutgoing, foreignKeysOutgoing, indicesOutgoing);
        TableInfo existingOutgoing = TableInfo.read(supportSQLiteDatabase, "outgoing_attachments");
        if (!expectedOutgoing.equals(existingOutgoing)) {
            return new RoomOpenHelper.ValidationResult(false, ("outgoing_attachments(net.evvotec.sip.data.datasource.db.entities.OutgoingAttachmentEntity).\n Expected:\n" + expectedOutgoing + "\n Found:\n" + existingOutgoing));
        }
        // reaction_authors expects five columns and three indices.
        HashMap columnsReactionAuthors = new HashMap(5);
        columnsReactionAuthors.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        columnsReactionAuthors.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 0, null, 1));
        columnsReactionAuthors.put("reaction_id", new TableInfo.Column("reaction_id", "TEXT", true, 0, null, 1));
        columnsReactionAuthors.put("author", new TableInfo.Column("author", "TEXT", true, 0, null, 1));
        HashSet foreignKeysReactionAuthors = putColumn(columnsReactionAuthors, "author_order", new TableInfo.Column("author_order", "INTEGER", true, 0, null, 1), 0);
        HashSet indicesReactionAuthors = new HashSet(3);
        indicesReactionAuthors.add(new TableInfo.Index("reaction_authors_message_id", false, Arrays.asList("message_id"), Arrays.asList("ASC")));
        indicesReactionAuthors.add(new TableInfo.Index("reaction_authors_message_id_reaction_id", false, Arrays.asList("message_id", "reaction_id"), Arrays.asList("ASC", "ASC")));
        // Of the three indices, only this full triple is expected to be unique; the two prefix
        // indices are plain.
        indicesReactionAuthors.add(new TableInfo.Index("reaction_authors_message_id_reaction_id_author", true, Arrays.asList("message_id", "reaction_id", "author"), Arrays.asList("ASC", "ASC", "ASC")));
        TableInfo expectedReactionAuthors = new TableInfo("reaction_authors", columnsReactionAuthors, foreignKeysReactionAuthors, indicesReactionAuthors);
        TableInfo existingReactionAuthors = TableInfo.read(supportSQLiteDatabase, "reaction_authors");
        if (!expectedReactionAuthors.equals(existingReactionAuthors)) {
            return new RoomOpenHelper.ValidationResult(false, ("reaction_authors(net.evvotec.sip.data.datasource.db.entities.ReactionAuthorEntity).\n Expected:\n" + expectedReactionAuthors + "\n Found:\n" + existingReactionAuthors));
        }
        // reactions expects six columns, all but `_id` NOT NULL.
        HashMap columnsReactions = new HashMap(6);
        columnsReactions.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        columnsReactions.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 0, null, 1));
        columnsReactions.put("reaction_id", new TableInfo.Column("reaction_id", "TEXT", true, 0, null, 1));
        columnsReactions.put("counter", new TableInfo.Column("counter", "INTEGER", true, 0, null, 1));
        columnsReactions.put("reaction_order", new TableInfo.Column("reaction_order", "INTEGER", true, 0, null, 1));
        HashSet foreignKeysReactions = putColumn(columnsReactions, "is_current_user_reacted", new TableInfo.Column("is_current_user_reacted", "INTEGER", true, 0, null, 1), 0);
        HashSet indicesReactions = new HashSet(2);
        indicesReactions.add(new TableInfo.Index("reactions_message_id", false, Arrays.asList("message_id"), Arrays.asList("ASC")));
        // The unique pair (message_id, reaction_id) goes together with the plain index on
        // message_id above.
        indicesReactions.add(new TableInfo.Index("reactions_message_id_reaction_id", true, Arrays.asList("message_id", "reaction_id"), Arrays.asList("ASC", "ASC")));
        TableInfo expectedReactions = new TableInfo("reactions", columnsReactions, foreignKeysReactions, indicesReactions);
        TableInfo existingReactions = TableInfo.read(supportSQLiteDatabase, "reactions");
        if (!expectedReactions.equals(existingReactions)) {
            return new RoomOpenHelper.ValidationResult(false, ("reactions(net.evvotec.sip.data.datasource.db.entities.ReactionEntity).\n Expected:\n" + expectedReactions + "\n Found:\n" + existingReactions));
        }
        // voicemails is the last table checked and has no secondary index.
        HashMap columnsVoicemails = new HashMap(8);
        // `_id` is declared INTEGER NOT NULL with a table-level primary key, so notNull is true.
        columnsVoicemails.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        columnsVoicemails.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0, null, 1));
        columnsVoicemails.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0, null, 1));
        columnsVoicemails.put("is_read", new TableInfo.Column("is_read", "INTEGER", true, 0, "0", 1));
        columnsVoicemails.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, 1));
        columnsVoicemails.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, 1));
        columnsVoicemails.put("has_text", new TableInfo.Column("has_text", "INTEGER", true, 0, "0", 1));
        HashSet foreignKeysVoicemails = putColumn(columnsVoicemails, "transcription", new TableInfo.Column("transcription", "TEXT", false, 0, null, 1), 0);
        HashSet indicesVoicemails = new HashSet(0);
        TableInfo expectedVoicemails = new TableInfo("voicemails", columnsVoicemails, foreignKeysVoicemails, indicesVoicemails);
        TableInfo existingVoicemails = TableInfo.read(supportSQLiteDatabase, "voicemails");
        if (!expectedVoicemails.equals(existingVoicemails)) {
            return new RoomOpenHelper.ValidationResult(false, ("voicemails(net.evvotec.sip.data.datasource.db.entities.VoicemailEntity).\n Expected:\n" + expectedVoicemails + "\n Found:\n" + existingVoicemails));
        }
        // Reached only when all twenty tables match; a valid result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    /**
     * Runs the statements in argument order on the same handle. A statement that throws stops the
     * rest of that call, and the exception reaches RoomOpenHelper.
     */
    private static void execSQL(SupportSQLiteDatabase db, String... sqls) {
        for (String sql : sqls) {
            db.execSQL(sql);
        }
    }

    // Adds the last column of a table and returns the empty foreign key set that follows it.
    private static HashSet putColumn(HashMap columns, String name, TableInfo.Column column, int foreignKeys) {
        // HashMap.put replaces an entry with the same name, so a name already in the map
        // overwrites that column instead of adding one.
        columns.put(name, column);
        // The int is only the initial capacity of the returned set, not a count of foreign keys;
        // every call passes 0.
        return new HashSet(foreignKeys);
    }
}
