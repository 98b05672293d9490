/*
 * Kotlin Function1 that runs one content-provider query for a collection of keys, fills the
 * captured HashMap from the rows and returns Unit; switchingField picks the table. Case 0 maps
 * server message ids to local message _id values. Case 1 gathers the member jids of each company
 * SMS group into a set per group jid. The default case groups chat participant entries by chat id.
 * Each case closes its cursor on both the success and the error path, and a null cursor leaves the
 * map unchanged.
 */
package net.evvotec.sip.data.datasource.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import am.webrtc.ComposeInvokeHelpers;
import net.evvotec.sip.data.model.messaging.db.ChatParticipantEntry;
import net.evvotec.sip.data.model.messaging.mapper.DbChatEntriesCursorMapper;
import net.evvotec.sip.utils.extensions.DbExtensions;
import net.evvotec.sipdata.db.SoftphoneContract;
import net.evvotec.sipdata.utils.db.DbUtils;

public final /* synthetic */ class CursorMapFiller implements Function1 {
    public final /* synthetic */ HashMap f$0;
    public final /* synthetic */ DataManagerMessages f$1;
    public final /* synthetic */ int switchingField;

    public /* synthetic */ CursorMapFiller(DataManagerMessages dataManagerMessages, HashMap hashMap, int i) {
        this.switchingField = i;
        this.f$0 = hashMap;
        this.f$1 = dataManagerMessages;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.switchingField;
        HashMap map = this.f$0;
        DataManagerMessages dataManagerMessages = this.f$1;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                Collection<String> messageIds = (Collection) obj;
                // The selection is server_message_id IN (…), with the placeholder text built from
                // the collection size so it pairs with the args from toSelectionArgs; three ids
                // give three args.
                Cursor query = dataManagerMessages.contentResolver.query(SoftphoneContract.Messages.contentUri, new String[]{"_id", "server_message_id"},
                        ComposeInvokeHelpers.appendAndBuild(new StringBuilder("server_message_id IN ("),
                        DbExtensions.getPlaceholderBuilder().invoke(Integer.valueOf(messageIds.size())), ")"),
                        DbUtils.toSelectionArgs(messageIds), null);
                if (query != null) {
                    try {
                        if (query.moveToFirst()) {
                            do {
                                long id = DbUtils.getLong(query, "_id", -1L);
                                String serverMessageId = DbUtils.getString(query, "server_message_id");
                                // Rows whose _id reads as -1 or whose server id is null are
                                // skipped. A repeated server id keeps the _id of the last row
                                // read, because put overwrites.
                                if (id != -1L && serverMessageId != null) {
                                    map.put(serverMessageId, id);
                                }
                            } while (query.moveToNext());
                        }
                    } catch (Throwable error) {
                        // On any error the cursor is closed before rethrowing. A failure in close
                        // is attached to the original error as suppressed, so it does not replace
                        // that error.
                        try {
                            query.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                        throw error;
                    }
                }
                // The success path closes the cursor here; the catch path has already closed it
                // before throwing.
                if (query != null) {
                    query.close();
                }
                return unit;
            case 1:
                Collection<String> groupJids = (Collection) obj;
                // The same IN pattern is used over group_jid, with one selection arg per group
                // jid.
                String placeholders = DbExtensions.getPlaceholderBuilder().invoke(groupJids.size());
                Cursor queryMembers = dataManagerMessages.contentResolver.query(SoftphoneContract.CompanySmsGroupMembers.contentUri,
                        new String[]{"group_jid", "member_jid"}, ComposeInvokeHelpers.concat("group_jid IN (", placeholders, ")"),
                        DbUtils.toSelectionArgs(groupJids), null);
                if (queryMembers != null) {
                    try {
                        if (queryMembers.moveToFirst()) {
                            do {
                                String groupJid = DbUtils.getString(queryMembers, "group_jid");
                                String memberJid = DbUtils.getString(queryMembers, "member_jid");
                                if (groupJid != null && memberJid != null) {
                                    Collection members;
                                    // The first row for a group creates a LinkedHashSet, so member
                                    // jids keep query order and a member listed twice is stored
                                    // once. Sets already in the map are added to, not replaced.
                                    if (map.containsKey(groupJid)) {
                                        members = (Collection) map.get(groupJid);
                                    } else {
                                        members = new LinkedHashSet();
                                        map.put(groupJid, members);
                                    }
                                    members.add(memberJid);
                                }
                            } while (queryMembers.moveToNext());
                        }
                    } catch (Throwable error) {
                        try {
                            queryMembers.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                        throw error;
                    }
                }
                if (queryMembers != null) {
                    queryMembers.close();
                }
                return unit;
            default:
                Collection<Long> chatIds = (Collection) obj;
                Cursor query2 = dataManagerMessages.contentResolver.query(SoftphoneContract.ChatParticipants.contentUri,
                        new String[]{"_id", "chat_id", "contact_jid", "affiliation"},
                        ComposeInvokeHelpers.appendAndBuild(new StringBuilder("chat_id IN ("),
                        DbExtensions.getPlaceholderBuilder().invoke(Integer.valueOf(chatIds.size())), ")"),
                        DbUtils.toSelectionArgs(chatIds), null);
                if (query2 != null) {
                    try {
                        // This loop starts with moveToNext, which moves from the cursor's initial
                        // position onto the first row, so no row is skipped.
                        while (query2.moveToNext()) {
                            long chatId = DbUtils.getLong(query2, "chat_id", -1L);
                            ChatParticipantEntry chatParticipantEntry = DbChatEntriesCursorMapper.toChatParticipantEntry(query2);
                            // Rows with no chat_id, or that toChatParticipantEntry maps to null,
                            // are dropped. The others are appended to the list for their chat id,
                            // which is created on first use; two rows for chat 7 give a two-entry
                            // list under key 7.
                            if (chatId != -1L && chatParticipantEntry != null) {
                                List list = (List) map.get(Long.valueOf(chatId));
                                if (list == null) {
                                    list = new ArrayList();
                                }
                                list.add(chatParticipantEntry);
                                map.put(Long.valueOf(chatId), list);
                            }
                        }
                    } catch (Throwable error) {
                        try {
                            query2.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                        throw error;
                    }
                }
                if (query2 != null) {
                    query2.close();
                }
                return unit;
        }
    }
}
