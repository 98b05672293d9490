/*
 * Reads one of two record kinds from the content resolver, keyed by two strings. Type 0 returns
 * the outgoing attachment record for chat JID firstKey and original URI secondKey as an
 * UploadFileRecordEntry, and throws DataNotFoundException when there is none. Any other type
 * returns the reaction author entries for message firstKey and reaction secondKey, or an empty
 * list when the resolver gives no cursor. Both branches close their cursor before returning or
 * throwing.
 */
package net.evvotec.sip.data.datasource.db;

import android.database.Cursor;
import android.net.Uri;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import net.evvotec.sip.data.model.messaging.db.UploadFileRecordEntry;
import net.evvotec.sip.data.model.messaging.exceptions.DataNotFoundException;
import net.evvotec.sip.data.model.messaging.mapper.DbChatEntriesCursorMapper;
import net.evvotec.sipdata.db.SoftphoneContract;
import net.evvotec.sipdata.utils.db.DbUtils;

public final class MessageAttachmentQuery implements Callable {
    public final int type;
    public final DataManagerMessages dataManagerMessages;
    public final String firstKey;
    public final String secondKey;

    public MessageAttachmentQuery(DataManagerMessages dataManagerMessages, String str, String str2, int type) {
        this.type = type;
        this.dataManagerMessages = dataManagerMessages;
        this.firstKey = str;
        this.secondKey = str2;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws DataNotFoundException {
        String str = this.secondKey;
        String str2 = this.firstKey;
        DataManagerMessages dataManagerMessages = this.dataManagerMessages;
        switch (this.type) {
            case 0:
                // Latest outgoing attachment of the chat (firstKey) with the given original uri (secondKey)
                Cursor cursor = dataManagerMessages.contentResolver.query(SoftphoneContract.OutgoingAttachments.contentUri, new String[]{"original_uri", "local_path", "file_name", "file_size", "mime_type", "file_width", "file_height", "download_url", "upload_url", "headers", "error", "load_state", "load_progress", "_id"}, "chat_jid=? AND original_uri=?", DbUtils.selectionArgs(str2, str), "_id DESC");
                UploadFileRecordEntry uploadFileRecordEntry;
                try {
                    // A null cursor and an empty result both raise DataNotFoundException, and the
                    // catch block below still closes a non-null cursor before rethrowing.
                    if (cursor == null || !cursor.moveToFirst()) {
                        throw new DataNotFoundException("There is no such attachment for this chat");
                    }
                    String m = DbUtils.getStringOrNull(cursor, "original_uri");
                    // Null original_uri and file_name become empty strings. The other nullable
                    // columns stay null, while file_size, load_state and load_progress default to
                    // 0.
                    String obj = m != null ? m : "";
                    String m2 = DbUtils.getStringOrNull(cursor, "file_name");
                    // The entry's chat JID is taken from firstKey, not from a column, since the
                    // selection already pins it.
                    uploadFileRecordEntry = new UploadFileRecordEntry(str2, obj, DbUtils.getStringOrNull(cursor, "local_path"), m2 != null ? m2 : "", DbUtils.getLongOrDefault(cursor, "file_size", 0L), DbUtils.getStringOrNull(cursor, "mime_type"), DbUtils.getIntOrNull(cursor, "file_width"), DbUtils.getIntOrNull(cursor, "file_height"), DbUtils.getStringOrNull(cursor, "download_url"), DbUtils.getStringOrNull(cursor, "upload_url"), DbUtils.getStringOrNull(cursor, "headers"), DbUtils.getIntOrNull(cursor, "error"), DbUtils.getIntOrDefault(0, cursor, "load_state"), DbUtils.getIntOrDefault(0, cursor, "load_progress"), DbUtils.getIntOrNull(cursor, "_id"));
                } catch (Throwable error) {
                    // Every throwable, including the not-found exception, closes the cursor first.
                    // A failing close is attached as suppressed, so the original error is the one
                    // rethrown.
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                    }
                    throw error;
                }
                // On the success path the cursor is closed here. It cannot be null at this point,
                // because a null cursor would have thrown above.
                cursor.close();
                return uploadFileRecordEntry;
            default:
                // Authors of a reaction (secondKey) on a message (firstKey)
                Uri reactionAuthorsUri = SoftphoneContract.ReactionAuthors.contentUri;
                List reactionAuthors;
                // With a null sort order, the row order is whatever the provider returns, and the
                // author_order column is handed to the mapper rather than used in the query.
                try (Cursor query = dataManagerMessages.contentResolver.query(reactionAuthorsUri, new String[]{"message_id", "reaction_id", "author", "author_order"}, "message_id = ? AND reaction_id = ?", DbUtils.selectionArgs(str2, str), null)) {
                    // Try-with-resources allows a null resource, so a null cursor yields an empty
                    // list instead of failing.
                    reactionAuthors = query != null ? DbChatEntriesCursorMapper.toReactionAuthorEntries(query) : Collections.emptyList();
                }
                return reactionAuthors;
        }
    }
}
