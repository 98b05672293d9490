package net.evvotec.sip.data.datasource.db;

import android.database.Cursor;
import android.util.Pair;

import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.evvotec.sip.data.model.messaging.db.ChatEntry;
import net.evvotec.sip.data.model.messaging.mapper.DbChatEntriesCursorMapper;
import net.evvotec.sip.utils.extensions.DbExtensions;
import net.evvotec.sipdata.db.SoftphoneContract;
import net.evvotec.sipdata.utils.TextUtil;
import net.evvotec.sipdata.utils.db.DbUtils;

/**
 * Runs one batched query for a chunk of keys and writes the rows into the target passed to the
 * constructor. It returns Unit and reports nothing else.
 */
public final class ChatDataLoader implements Function1 {
    public final int variant;
    public final DataManagerMessages dataManagerMessages;
    public final Object target;

    public ChatDataLoader(DataManagerMessages dataManagerMessages, Cloneable cloneable, int variant) {
        this.variant = variant;
        this.dataManagerMessages = dataManagerMessages;
        this.target = cloneable;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        DataManagerMessages dataManagerMessages = this.dataManagerMessages;
        Object target = this.target;
        switch (this.variant) {
            case 0:
                Map<String, Integer> unreadCounts = (Map) target;
                Collection<String> chatJids = (Collection) obj;
                // The placeholder count comes from chatJids.size(), matching the argument array
                // built from the same collection.
                Cursor query = dataManagerMessages.contentResolver.query(SoftphoneContract.Chats.contentUri, new String[]{"jid", "unread_count"}, am.webrtc.StringOutlines.appendAndBuild(new StringBuilder("jid IN ("), DbExtensions.getPlaceholderGenerator().invoke(Integer.valueOf(chatJids.size())), ")"), DbUtils.toArgArray(chatJids), null);
                if (query != null) {
                    try {
                        if (query.moveToFirst()) {
                            do {
                                String jid = null;
                                String readJid = null;
                                try {
                                    // A missing column or a failing read leaves the jid null, and
                                    // the empty check below then skips the row.
                                    if (query.getColumnCount() > 0) {
                                        readJid = query.getString(0);
                                    }
                                    jid = readJid;
                                } catch (Exception e) {
                                }
                                // A null unread count is stored as null, not as zero.
                                Integer intOrNull = DbUtils.getIntOrNull(query, 1);
                                if (!TextUtil.isEmpty(jid)) {
                                    unreadCounts.put(jid, intOrNull);
                                }
                            } while (query.moveToNext());
                        }
                    } catch (Throwable error) {
                        // Closes the cursor before rethrowing. An error from close is attached as
                        // suppressed so the original exception still propagates.
                        try {
                            query.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                        throw error;
                    }
                }
                // This close is on the normal path; the failure path has already closed and
                // rethrown.
                if (query != null) {
                    query.close();
                }
                return unit;
            case 1:
                Map<Long, ChatEntry.Builder> chatsMap = (Map) target;
                Collection<Long> ids = (Collection) obj;
                Cursor query2 = dataManagerMessages.contentResolver.query(SoftphoneContract.ChatSettings.contentUri, new String[]{"chat_id", "setting_id", "value"}, am.webrtc.StringOutlines.appendAndBuild(new StringBuilder("chat_id IN ("), DbExtensions.getPlaceholderGenerator().invoke(Integer.valueOf(ids.size())), ")"), DbUtils.toArgArray(ids), null);
                if (query2 != null) {
                    try {
                        if (query2.moveToFirst()) {
                            do {
                                long longOrDefault = DbUtils.getLongOrDefault(query2, "chat_id", -1L);
                                ChatEntry.Builder builder = chatsMap.get(Long.valueOf(longOrDefault));
                                // Rows without a chat_id, or for chats absent from chatsMap, are
                                // skipped. applySetting updates the builder in place.
                                if (longOrDefault != -1 && builder != null) {
                                    dataManagerMessages.cursorMapper.getClass();
                                    DbChatEntriesCursorMapper.applySetting(query2, builder);
                                }
                            } while (query2.moveToNext());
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
            default:
                LongSparseArray<Map<String, Long>> participantsMap = (LongSparseArray) target;
                Collection<Pair<Long, String>> list = (Collection) obj;
                dataManagerMessages.getClass();
                StringBuilder sb = new StringBuilder();
                ArrayList arrayList = new ArrayList();
                for (Pair<Long, String> pair : list) {
                    // Each pair adds one OR clause and two args. For pairs (1, a) and (2, b) the
                    // text is "OR (chat_id=? AND contact_jid=?) OR (chat_id=? AND contact_jid=?)
                    // ".
                    sb.append("OR (chat_id=? AND contact_jid=?) ");
                    arrayList.add(DbUtils.toArg(pair.first));
                    arrayList.add(pair.second);
                }
                // Drops the leading "OR" so the selection starts at the first clause; the args
                // stay [1, a, 2, b].
                sb.delete(0, 2);
                Cursor query3 = dataManagerMessages.contentResolver.query(SoftphoneContract.ChatParticipants.contentUri, new String[]{"_id", "chat_id", "contact_jid"}, sb.toString(), DbUtils.toArgs(arrayList), null);
                if (query3 != null) {
                    try {
                        if (query3.moveToFirst()) {
                            do {
                                long chatId = DbUtils.getLongOrDefault(query3, "chat_id", -1L);
                                long participantId = DbUtils.getLongOrDefault(query3, "_id", -1L);
                                String stringOrNull = DbUtils.getStringOrNull(query3, "contact_jid");
                                // Rows missing any of the three columns are skipped.
                                if (chatId != -1 && participantId != -1 && stringOrNull != null) {
                                    Map<String, Long> participants;
                                    if (participantsMap.indexOfKey(chatId) >= 0) {
                                        participants = participantsMap.get(chatId, null);
                                    } else {
                                        participants = new HashMap<>();
                                        participantsMap.put(chatId, participants);
                                    }
                                    // A contact jid repeated within one chat keeps the _id of the
                                    // last row read.
                                    participants.put(stringOrNull, participantId);
                                }
                            } while (query3.moveToNext());
                        }
                    } catch (Throwable error) {
                        try {
                            query3.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                        throw error;
                    }
                }
                if (query3 != null) {
                    query3.close();
                }
                return unit;
        }
    }
}
