/*
 * Every URI goes through one table, PATHS, indexed by match code. The static block, path, table
 * and query all read the same rows. Each call gets its connection from db() anew, so a helper set
 * later is used from the next call on. Writes notify observers of a URI only when rows changed,
 * and reaction counting notifies the reactions URI. applyBatch wraps the single operations, which
 * reach the database through db() as well, in one transaction.
 */
package net.evvotec.sipdata.db;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import java.util.ArrayList;

/**
 * The content provider behind every {@link SoftphoneContract} URI, over the app's database once
 * the app hands its open helper to {@link #appDatabaseHelper}, over {@link SoftphoneDb} before.
 * A plain table URI reads and writes its table. A joined URI reads a join whose columns carry
 * the names the callers select, under the alias "a", and takes the query parameters "limit"
 * and "distinct". Reactions are counted through reaction_increment and reaction_decrement
 * updates, and a delete through chat_attachments_join_message selects on the messages columns.
 */
public class SoftphoneDbProvider extends ContentProvider {

    /**
     * URIs must use this authority to match any entry.
     */
    public static final String AUTHORITY = "net.intermedia.mobile_callscape.db";

    public static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * A second name for the same matcher instance, so both names see the same entries.
     */
    public static final UriMatcher uriMatcher = URI_MATCHER;

    private static final int REACTION_INCREMENT = 100;
    private static final int REACTION_DECREMENT = 101;

    /** Path, table written, and for a joined path the query source; match code = index. */
    private static final String[][] PATHS = {
            {"calls", "calls"},
            {"voicemails", "voicemails"},
            {"chats", "chats"},
            {"chat_settings", "chat_settings"},
            {"chat_settings_change", "chat_settings_change2"},
            {"messages", "messages"},
            {"message_status", "message_statuses"},
            {"chat_participants", "chat_participants"},
            {"chat_chunks", "chat_chunks"},
            {"chat_boundaries", "chat_boundaries"},
            {"chat_attachments", "chat_attachments"},
            {"attachments_local_storage", "attachments_local_storage"},
            {"message_replies", "message_replies"},
            {"reactions", "reactions"},
            {"reaction_authors", "reaction_authors"},
            {"company_sms_groups", "company_sms_groups"},
            {"company_sms_group_chats", "company_sms_group_chats"},
            {"company_sms_group_member", "company_sms_group_members"},
            {"message_draft", "message_drafts"},
            {"outgoing_attachment", "outgoing_attachments"},
            {"chats_with_last_messages", null, "SELECT c.*, m.server_message_id, m.uid, m.msg_date, m.body,"
                    + " m.sender_id, m.sub_type, m.msg_update_state, m.version, m.format, m.is_mentioned, m.is_completed"
                    + " FROM chats c LEFT JOIN messages m ON m._id = c.last_msg_id"},
            {"chats_with_settings", null, "SELECT c.*, s.setting_id, s.value, s.is_synced"
                    + " FROM chats c LEFT JOIN chat_settings s ON s.chat_id = c._id"},
            {"chats_with_mark_as_unread_settings", null, "SELECT c.*, s.setting_id, s.value, s.is_synced"
                    + " FROM chats c LEFT JOIN chat_settings s ON s.chat_id = c._id AND s.setting_id = 1"},
            {"settings_with_chats", null, "SELECT s.*, c.jid, c.chat_sub_type"
                    + " FROM chat_settings s JOIN chats c ON c._id = s.chat_id"},
            {"chat_settings_change_with_participant", null, "SELECT s.*, c.jid, c.chat_sub_type, p.contact_jid"
                    + " FROM chat_settings_change2 s JOIN chats c ON c._id = s.chat_id"
                    + " LEFT JOIN chat_participants p ON p._id = s.sender_id"},
            {"chat_settings_change_with_chat", null, "SELECT s.*, c.jid, c.chat_sub_type"
                    + " FROM chat_settings_change2 s JOIN chats c ON c._id = s.chat_id"},
            {"messages_with_sender", null, "SELECT m.*, c.jid, c.chat_sub_type, p.contact_jid,"
                    + " t.attachment_slot_url, t.file_name, t.mime_type, t.file_size, t.file_width, t.file_height, l.local_path,"
                    + " r.reply_target_uid, r.reply_target_server_message_id, r.reply_sender_id, r.reply_body, r.reply_sub_type,"
                    + " r.reply_msg_date, r.reply_version, r.reply_attachment_slot_url, r.reply_file_name, r.reply_mime_type,"
                    + " r.reply_file_size, r.reply_file_width, r.reply_file_height, rl.local_path AS reply_attachment_local_storage_local_path"
                    + " FROM messages m JOIN chats c ON c._id = m.chat_id"
                    + " LEFT JOIN chat_participants p ON p._id = m.sender_id"
                    + " LEFT JOIN chat_attachments t ON t.server_message_id = m.server_message_id"
                    + " LEFT JOIN attachments_local_storage l ON l.attachment_slot = t.attachment_slot_url"
                    + " LEFT JOIN message_replies r ON r.server_message_id = m.server_message_id"
                    + " LEFT JOIN attachments_local_storage rl ON rl.attachment_slot = r.reply_attachment_slot_url"},
            {"messages_for_chats_with_sender", null, "SELECT m.*, c.jid, c.chat_sub_type, p.contact_jid"
                    + " FROM messages m JOIN chats c ON c._id = m.chat_id"
                    + " LEFT JOIN chat_participants p ON p._id = m.sender_id"},
            {"message_status_with_message", null, "SELECT s.*, m.msg_date"
                    + " FROM message_statuses s JOIN messages m ON m.server_message_id = s.server_message_id"},
            {"message_status_with_chat", null, "SELECT s.*, c.jid, c.chat_sub_type"
                    + " FROM message_statuses s JOIN chats c ON c._id = s.chat_id"},
            {"chat_chunks_with_chats", null, "SELECT k.*, c.jid FROM chat_chunks k JOIN chats c ON c._id = k.chat_id"},
            {"chat_boundaries_with_chats", null, "SELECT b.*, c.jid FROM chat_boundaries b JOIN chats c ON c._id = b.chat_id"},
            {"chat_attachments_join_message", null, "SELECT t.*, m.chat_id, m.msg_date"
                    + " FROM chat_attachments t JOIN messages m ON m.server_message_id = t.server_message_id"},
    };

    static {
        // Each match code is the row's index in PATHS. Inserting or reordering rows shifts the
        // codes, and 100 and 101 stay clear of them only while PATHS has fewer than 100 rows.
        for (int i = 0; i < PATHS.length; i++) {
            URI_MATCHER.addURI(AUTHORITY, PATHS[i][0], i);
        }
        // These two codes have no PATHS row. path() rejects them, so query, insert and delete
        // throw IllegalArgumentException for them, and update alone handles them.
        URI_MATCHER.addURI(AUTHORITY, "reaction_increment", REACTION_INCREMENT);
        URI_MATCHER.addURI(AUTHORITY, "reaction_decrement", REACTION_DECREMENT);
    }

    /**
     * The fallback helper, used only while appDatabaseHelper is null.
     */
    private SoftphoneDb softphoneDb;

    /** The app's Room database, set by the app when it builds it. */
    public static volatile SupportSQLiteOpenHelper appDatabaseHelper;

    @Override
    public boolean onCreate() {
        // Only builds the helper. Its database opens on the first getWritableDatabase call in
        // db().
        softphoneDb = new SoftphoneDb(getContext());
        return true;
    }

    /**
     * The app's database through Room's own connection, once handed over: a second connection to
     * the same file would meet Room's writes with "database is locked".
     */
    private SupportSQLiteDatabase db() {
        // The volatile field is read once into a local, so the null check and the use see the same
        // helper.
        SupportSQLiteOpenHelper helper = appDatabaseHelper;
        if (helper == null) {
            // Wraps the fallback's SQLiteDatabase in the framework adapter, so the rest of the
            // provider works against SupportSQLiteDatabase for both sources.
            return new FrameworkSQLiteDatabase(softphoneDb.getWritableDatabase());
        }
        return helper.getWritableDatabase();
    }

    private static String[] path(Uri uri) {
        int code = URI_MATCHER.match(uri);
        // match returns NO_MATCH, which is -1, for unknown URIs. Codes 100 and 101 fail here
        // because they lie past the last index.
        if (code < 0 || code >= PATHS.length) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return PATHS[code];
    }

    /** The table that a write through this URI changes; joined URIs take no plain writes. */
    private static String table(Uri uri) {
        // Index 1 is null for exactly the joined rows. For example, "messages_with_sender" throws
        // here, while "message_status" gives "message_statuses".
        String table = path(uri)[1];
        if (table == null) {
            throw new UnsupportedOperationException("Read-only URI " + uri);
        }
        return table;
    }

    private void notifyChange(Uri uri) {
        // With a null observer, every registered observer of this URI is notified.
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] path = path(uri);
        // A joined row's SELECT becomes a subquery aliased a, so projection, selection and order
        // use the join's output names. For example, reply_attachment_local_storage_local_path
        // stands as is for messages_with_sender.
        SupportSQLiteQueryBuilder builder = SupportSQLiteQueryBuilder.builder(path[1] != null ? path[1] : "(" + path[2] + ") a")
                .columns(projection).selection(selection, selectionArgs).orderBy(sortOrder);
        // parseBoolean gives true only for "true" in any case. A missing parameter gives false.
        if (Boolean.parseBoolean(uri.getQueryParameter("distinct"))) {
            builder.distinct();
        }
        // The limit string goes to the builder as given. For example, limit=20 caps the cursor at
        // 20 rows.
        if (uri.getQueryParameter("limit") != null) {
            builder.limit(uri.getQueryParameter("limit"));
        }
        Cursor cursor = db().query(builder.create());
        // The cursor is refreshed by notifyChange on this query URI. Writes notify the URI they
        // came through.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME types are declared: every URI gives null.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id;
        try {
            // With CONFLICT_NONE, a constraint violation throws. The SQLException catch takes it.
            id = db().insert(table(uri), SQLiteDatabase.CONFLICT_NONE, values);
        } catch (SQLException e) {
            // A thrown insert and a -1 result both end in a null return with no notification.
            // Inside applyBatch, ContentProviderOperation turns a null insert result into an
            // OperationApplicationException.
            id = -1;
        }
        if (id < 0) {
            return null;
        }
        notifyChange(uri);
        // The row id is appended to the URI the call came through. For example, id 42 on calls
        // gives .../calls/42.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SupportSQLiteDatabase db = db();
        int count;
        // This joined path accepts deletes: the selection filters messages, and the attachments of
        // the matching messages are deleted.
        if (path(uri)[0].equals("chat_attachments_join_message")) {
            // The selection is pasted into the subquery over messages. For example, "chat_id=?"
            // with {"7"} deletes the attachments of chat 7's messages. A null selection takes
            // every attachment whose server_message_id appears in messages.
            SupportSQLiteStatement statement = db.compileStatement("DELETE FROM chat_attachments WHERE server_message_id IN"
                    + " (SELECT server_message_id FROM messages" + (selection == null ? "" : " WHERE " + selection) + ")");
            // Arguments are bound in order from index 1. With null args, nothing is bound.
            for (int i = 0; selectionArgs != null && i < selectionArgs.length; i++) {
                statement.bindString(i + 1, selectionArgs[i]);
            }
            count = statement.executeUpdateDelete();
        } else {
            // For any other path, table() throws UnsupportedOperationException on the joined rows.
            count = db.delete(table(uri), selection, selectionArgs);
        }
        // No notification is sent when nothing was deleted.
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SupportSQLiteDatabase db = db();
        // The code comes from the matcher, not path(), because the two reaction codes have no
        // PATHS row.
        int code = URI_MATCHER.match(uri);
        int count;
        if (code == REACTION_INCREMENT || code == REACTION_DECREMENT) {
            // The author check, author row and counter change of one reaction share a transaction.
            // An exception rolls all of them back.
            db.beginTransaction();
            try {
                count = code == REACTION_INCREMENT ? addReaction(db, values) : removeReaction(db, values);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            // The reactions URI is notified instead of the increment or decrement URI, since query
            // throws for those.
            uri = SoftphoneContract.Reactions.reactionsUri;
        } else {
            // On the reaction paths the caller's selection is unused, and the key travels in
            // values.
            count = db.update(table(uri), SQLiteDatabase.CONFLICT_NONE, values, selection, selectionArgs);
        }
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    /**
     * Records the author's reaction once: the first author of a reaction adds the reaction with
     * counter 1 after the message's other reactions, each further author raises the counter.
     * Returns 0 when the author had already reacted so.
     */
    private static int addReaction(SupportSQLiteDatabase db, ContentValues values) {
        // key selects the reactions row. authorKey adds the author and selects the
        // reaction_authors row.
        String[] key = {values.getAsString("message_id"), values.getAsString("reaction_id")};
        String[] authorKey = {key[0], key[1], values.getAsString("author")};
        // Returning 0 for a repeated author makes update report no change and skip the
        // notification.
        if (count(db, "reaction_authors", "message_id=? AND reaction_id=? AND author=?", authorKey) > 0) {
            return 0;
        }
        // author_order is one past the highest order for this message and reaction. With no
        // authors, MAX is NULL and COALESCE gives 0. For example, existing orders 0 and 1 give 2.
        db.execSQL("INSERT INTO reaction_authors (message_id, reaction_id, author, author_order) SELECT ?, ?, ?,"
                + " COALESCE(MAX(author_order) + 1, 0) FROM reaction_authors WHERE message_id=? AND reaction_id=?",
                new Object[]{key[0], key[1], authorKey[2], key[0], key[1]});
        // A missing or null is_current_user_reacted counts as 0.
        int reacted = Boolean.TRUE.equals(values.getAsBoolean("is_current_user_reacted")) ? 1 : 0;
        if (count(db, "reactions", "message_id=? AND reaction_id=?", key) > 0) {
            // MAX keeps the mark once it is 1, so another author's reaction cannot clear it.
            db.execSQL("UPDATE reactions SET counter = counter + 1, is_current_user_reacted = MAX(is_current_user_reacted, ?)"
                    + " WHERE message_id=? AND reaction_id=?", new Object[]{reacted, key[0], key[1]});
        } else {
            // reaction_order is one past the highest over the message's reactions. For example,
            // orders 0 and 1 give 2, and an unreacted message gives 0.
            db.execSQL("INSERT INTO reactions (message_id, reaction_id, counter, reaction_order, is_current_user_reacted)"
                    + " SELECT ?, ?, 1, COALESCE(MAX(reaction_order) + 1, 0), ? FROM reactions WHERE message_id=?",
                    new Object[]{key[0], key[1], reacted, key[0]});
        }
        return 1;
    }

    /**
     * Takes the author's reaction back: lowers the counter, drops the reaction at 0 and clears
     * the current user's mark when it was theirs. Returns 0 when the author had not reacted so.
     */
    private static int removeReaction(SupportSQLiteDatabase db, ContentValues values) {
        String[] key = {values.getAsString("message_id"), values.getAsString("reaction_id")};
        // Deleting the author row also serves as the existence check. When no row is deleted,
        // nothing else changes.
        if (db.delete("reaction_authors", "message_id=? AND reaction_id=? AND author=?",
                new String[]{key[0], key[1], values.getAsString("author")}) == 0) {
            return 0;
        }
        int reacted = Boolean.TRUE.equals(values.getAsBoolean("is_current_user_reacted")) ? 1 : 0;
        // Passing 1 clears the current user's mark, and 0 leaves it as it was.
        db.execSQL("UPDATE reactions SET counter = counter - 1,"
                + " is_current_user_reacted = CASE WHEN ? = 1 THEN 0 ELSE is_current_user_reacted END"
                + " WHERE message_id=? AND reaction_id=?", new Object[]{reacted, key[0], key[1]});
        // Removes the reaction once its last author is gone. For example, counter 1 drops to 0 and
        // the row is deleted.
        db.delete("reactions", "message_id=? AND reaction_id=? AND counter<=0", key);
        return 1;
    }

    /** The number of rows of the table that match the selection. */
    private static long count(SupportSQLiteDatabase db, String table, String selection, String[] args) {
        // The table and selection are concatenated. Callers here pass constant strings and give
        // the values as bound args.
        try (Cursor cursor = db.query("SELECT COUNT(*) FROM " + table + " WHERE " + selection, args)) {
            // COUNT(*) always yields one row, so moveToFirst's result is not checked.
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    /** Applies the whole batch in one transaction: it all lands or none of it does. */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        SupportSQLiteDatabase db = db();
        db.beginTransaction();
        try {
            // super.applyBatch calls this provider's insert, update and delete for each operation,
            // and they reach the database through db(). An exception from any of them skips
            // setTransactionSuccessful, so endTransaction rolls the whole batch back.
            ContentProviderResult[] results = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }
}
