/*
 * Runs one of three limited queries for a chat JID around a timestamp bound and returns a List.
 * Type 0 reads completed messages through getMessages. Type 1 reads affiliation update rows
 * (update_type=1) and any other type reads subject update rows (update_type=0), both from the chat
 * settings change URI that joins participants, with rows mapped by DbChatEntriesCursorMapper. The
 * descending flag picks the direction: true takes rows at or before the bound, newest first. False
 * takes rows at or after the bound in ascending order, so the limit keeps the rows nearest the
 * bound, and then reverses them.
 */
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

public final class ChatSettingsChangeQuery implements Callable {
    public final int type;
    public final DataManagerMessages dataManagerMessages;
    public final boolean descending;
    public final String jid;
    public final long timestamp;
    public final int limit;

    public ChatSettingsChangeQuery(DataManagerMessages dataManagerMessages, boolean descending, String jid, long timestamp, int limit, int type) {
        this.type = type;
        this.dataManagerMessages = dataManagerMessages;
        this.descending = descending;
        this.jid = jid;
        this.timestamp = timestamp;
        this.limit = limit;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        List list;
        int queryType = this.type;
        // These defaults describe descending paging, and each case overrides orderBy and the
        // comparison before building its selection.
        String orderBy = "timestamp DESC";
        int maxRows = this.limit;
        String chatJid = this.jid;
        long boundTimestamp = this.timestamp;
        boolean isDescending = this.descending;
        String comparison = "<=";
        DataManagerMessages dataManagerMessages = this.dataManagerMessages;
        switch (queryType) {
            case 0:
                if (isDescending) {
                    orderBy = "msg_date DESC";
                } else {
                    // Ascending paging flips the comparison so the limit picks the rows just after
                    // the bound. For example, with a bound of 1000, a limit of 2 and messages at
                    // 900, 1100, 1200 and 1300, the query yields 1100 and 1200, which the reversal
                    // below turns into 1200, 1100.
                    comparison = ">=";
                    orderBy = "msg_date ASC";
                }
                ArrayList messages = dataManagerMessages.getMessages(maxRows, "jid =? AND is_completed > 0 AND msg_date " + comparison + " ? ", orderBy, DbUtils.selectionArgs(chatJid, Long.valueOf(boundTimestamp)));
                // Results are always returned newest first
                if (orderBy.equals("msg_date ASC")) {
                    Collections.reverse(messages);
                }
                return messages;
            case 1:
                if (isDescending) {
                    orderBy = "timestamp DESC";
                } else {
                    comparison = ">=";
                    orderBy = "timestamp ASC";
                }
                String baseSelection = "jid = ? AND timestamp " + comparison + " ? ";
                String[] selectionArgs = DbUtils.selectionArgs(chatJid, Long.valueOf(boundTimestamp));
                String selection = baseSelection + " AND update_type=1";
                // The row cap is sent as a "limit" query parameter on the URI rather than in the
                // selection or sort order.
                Uri uri = SoftphoneContract.ChatSettingsChange.withParticipantUri.buildUpon().appendQueryParameter("limit", String.valueOf(maxRows)).build();
                // Try-with-resources closes the cursor after mapping. Unlike the subject branch,
                // any exception from the query or the mapper propagates out of call.
                try (Cursor cursor = dataManagerMessages.contentResolver.query(uri, new String[]{"server_message_id", "uid", "timestamp", "updated_value", "target_participant_jid", "jid", "chat_sub_type", "contact_jid"}, selection, selectionArgs, orderBy)) {
                    list = DbChatEntriesCursorMapper.toAffiliationUpdateEntries(cursor, dataManagerMessages.getCurrentUserJid());
                }
                // Only ascending results are reversed, so both directions hand callers the list
                // newest first.
                if (orderBy.equals("timestamp ASC")) {
                    Collections.reverse(list);
                }
                return list;
            default:
                if (isDescending) {
                    orderBy = "timestamp DESC";
                } else {
                    comparison = ">=";
                    orderBy = "timestamp ASC";
                }
                String baseSelection2 = "jid =? AND timestamp " + comparison + " ? ";
                String[] selectionArgs2 = DbUtils.selectionArgs(chatJid, Long.valueOf(boundTimestamp));
                // Subject updates differ from affiliation updates by update_type=0 and by reading
                // updated_value_additional instead of target_participant_jid.
                String selection2 = baseSelection2 + " AND update_type=0";
                Uri uri2 = SoftphoneContract.ChatSettingsChange.withParticipantUri.buildUpon().appendQueryParameter("limit", String.valueOf(maxRows)).build();
                try (Cursor cursor2 = dataManagerMessages.contentResolver.query(uri2, new String[]{"server_message_id", "uid", "timestamp", "updated_value", "jid", "chat_sub_type", "contact_jid", "updated_value_additional"}, selection2, selectionArgs2, orderBy)) {
                    list = DbChatEntriesCursorMapper.toSubjectUpdateEntries(cursor2, dataManagerMessages.getCurrentUserJid());
                } catch (Exception e) {
                    dataManagerMessages.infoLogger.error(e, null);
                    list = null;
                }
                // The list is null after a caught failure or if the mapper returned null, and
                // callers then get an empty list, which is never reversed.
                if (list == null) {
                    list = Collections.emptyList();
                } else if (orderBy.equals("timestamp ASC")) {
                    Collections.reverse(list);
                }
                return list;
        }
    }
}
