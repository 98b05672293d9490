package net.evvotec.sip.data.datasource.db;

import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import net.evvotec.sip.data.model.messaging.mapper.DbChatEntriesCursorMapper;
import net.evvotec.sipdata.db.SoftphoneContract;
import net.evvotec.sipdata.utils.db.DbUtils;

/**
 * Pages one chat's messages (type 0), affiliation updates (type 1) or subject updates (any other
 * type) around a timestamp. With descending set it reads items at or before the timestamp;
 * otherwise it reads items at or after it.
 */
public final class ChatSettingsChangeQuery implements Callable {
    public final int type;
    public final DataManagerMessages dataManagerMessages;
    public final boolean descending;
    public final String jid;
    public final long timestamp;
    public final int limit;

    public ChatSettingsChangeQuery(DataManagerMessages dataManagerMessages, boolean z, String str, long j, int i, int i2) {
        this.type = i2;
        this.dataManagerMessages = dataManagerMessages;
        this.descending = z;
        this.jid = str;
        this.timestamp = j;
        this.limit = i;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        List list;
        int i = this.type;
        String str = "timestamp DESC";
        int i2 = this.limit;
        String str2 = this.jid;
        long j = this.timestamp;
        boolean z = this.descending;
        String str3 = "<=";
        // Both bounds are inclusive, so an item stamped exactly at the timestamp appears in both
        // an older page and a newer page. For example, with timestamp 1000, a descending read uses
        // <= 1000 and an ascending read uses >= 1000.
        DataManagerMessages dataManagerMessages = this.dataManagerMessages;
        switch (i) {
            case 0:
                if (z) {
                    str = "msg_date DESC";
                } else {
                    str3 = ">=";
                    str = "msg_date ASC";
                }
                // The ascending read takes the rows nearest the timestamp. For example, with a
                // limit of 20 it gets the 20 oldest at or after it; reversing afterwards keeps
                // those rows. is_completed > 0 leaves out incomplete messages.
                ArrayList messages = dataManagerMessages.getMessages(i2, "jid =? AND is_completed > 0 AND msg_date " + str3 + " ? ", str, DbUtils.selectionArgs(str2, Long.valueOf(j)));
                // Results are always returned newest first
                if (str.equals("msg_date ASC")) {
                    Collections.reverse(messages);
                }
                return messages;
            case 1:
                if (z) {
                    str = "timestamp DESC";
                } else {
                    str3 = ">=";
                    str = "timestamp ASC";
                }
                String baseSelection = "jid = ? AND timestamp " + str3 + " ? ";
                String[] selectionArgs = DbUtils.selectionArgs(str2, Long.valueOf(j));
                // update_type=1 is read here as affiliation updates; the next branch reads
                // update_type=0 as subject updates.
                String selection = baseSelection + " AND update_type=1";
                // The row limit is sent as a "limit" query parameter on the uri, not in the sort
                // order.
                Uri uri = SoftphoneContract.ChatSettingsChange.withParticipantUri.buildUpon().appendQueryParameter("limit", String.valueOf(i2)).build();
                try (Cursor cursor = dataManagerMessages.contentResolver.query(uri, new String[]{"server_message_id", "uid", "timestamp", "updated_value", "target_participant_jid", "jid", "chat_sub_type", "contact_jid"}, selection, selectionArgs, str)) {
                    list = DbChatEntriesCursorMapper.toAffiliationUpdateEntries(cursor, dataManagerMessages.getCurrentUserJid());
                }
                if (str.equals("timestamp ASC")) {
                    Collections.reverse(list);
                }
                return list;
            default:
                if (z) {
                    str = "timestamp DESC";
                } else {
                    str3 = ">=";
                    str = "timestamp ASC";
                }
                String baseSelection2 = "jid =? AND timestamp " + str3 + " ? ";
                String[] selectionArgs2 = DbUtils.selectionArgs(str2, Long.valueOf(j));
                String selection2 = baseSelection2 + " AND update_type=0";
                Uri uri2 = SoftphoneContract.ChatSettingsChange.withParticipantUri.buildUpon().appendQueryParameter("limit", String.valueOf(i2)).build();
                try (Cursor cursor2 = dataManagerMessages.contentResolver.query(uri2, new String[]{"server_message_id", "uid", "timestamp", "updated_value", "jid", "chat_sub_type", "contact_jid", "updated_value_additional"}, selection2, selectionArgs2, str)) {
                    list = DbChatEntriesCursorMapper.toSubjectUpdateEntries(cursor2, dataManagerMessages.getCurrentUserJid());
                } catch (Exception e) {
                    dataManagerMessages.infoLogger.error(e, null);
                    list = null;
                }
                if (list == null) {
                    list = Collections.emptyList();
                } else if (str.equals("timestamp ASC")) {
                    Collections.reverse(list);
                }
                return list;
        }
    }
}
