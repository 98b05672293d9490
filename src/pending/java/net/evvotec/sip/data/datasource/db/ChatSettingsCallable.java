package net.evvotec.sip.data.datasource.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Function;

import net.evvotec.sip.data.datasource.xmpp.gateways.SingleUserChatGateway;
import net.evvotec.sip.data.datasource.xmpp.managers.attachments.elements.SlotRequestIQResult;
import net.evvotec.sip.data.datasource.xmpp.wrappers.CommonXmppLibWrapper;
import net.evvotec.sip.data.datasource.xmpp.wrappers.XmppConnectionAction;
import net.evvotec.sip.data.model.messaging.mapper.XmppLibMessageDataMapper;
import net.evvotec.sip.data.utils.partitions.PartitionedIterable;
import net.evvotec.sip.data.utils.partitions.PartitionedIterator;
import net.evvotec.sipdata.db.SoftphoneContract;
import net.evvotec.sipdata.utils.db.DbUtils;

/**
 * Two unrelated tasks share one call body, and the constructor used fixes the variant. Variant 0
 * reads chat settings from the database; variant 1 sends a slot request over XMPP.
 */
public final class ChatSettingsCallable implements Callable {
    public final int variant;
    public final Object owner;
    public final Object firstArgument;
    public final int number;
    public final boolean flag;
    public final Object secondArgument;

    public ChatSettingsCallable(DataManagerMessages dataManagerMessages, Collection jids, int settingId, boolean onlyEnabled,
            com.google.android.material.color.utilities.d_2 cursorMapper) {
        this.variant = 0;
        this.owner = dataManagerMessages;
        this.firstArgument = jids;
        this.number = settingId;
        this.flag = onlyEnabled;
        this.secondArgument = cursorMapper;
    }

    public ChatSettingsCallable(SingleUserChatGateway gateway, String jid, String chatId, int number, boolean flag) {
        this.variant = 1;
        this.owner = gateway;
        this.firstArgument = jid;
        this.secondArgument = chatId;
        this.number = number;
        this.flag = flag;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        int variant = this.variant;
        boolean flag = this.flag;
        int number = this.number;
        Object secondArgument = this.secondArgument;
        Object firstArgument = this.firstArgument;
        Object owner = this.owner;
        switch (variant) {
            case 0:
                DataManagerMessages dataManagerMessages = (DataManagerMessages) owner;
                Collection jids = (Collection) firstArgument;
                Function cursorMapper = (Function) secondArgument;
                dataManagerMessages.getClass();
                HashMap hashMap = new HashMap();
                // queries are split into chunks of 500 jids
                Iterator it = new PartitionedIterable(jids, 500).iterator();
                while (true) {
                    PartitionedIterator partitionedIterator = (PartitionedIterator) it;
                    if (partitionedIterator.hasNext()) {
                        // Chunking caps the bound arguments per query at 502: up to 500 jids, plus
                        // the setting id and the optional value.
                        List list = (List) partitionedIterator.next();
                        StringBuilder sb = new StringBuilder();
                        ArrayList arrayList = new ArrayList();
                        Iterator it2 = list.iterator();
                        while (it2.hasNext()) {
                            sb.append("OR ").append("jid").append("=? ");
                            arrayList.add((String) it2.next());
                        }
                        // For jids [a, b] this yields "( jid=? OR jid=? ) AND setting_id=?", with
                        // args [a, b, settingId].
                        sb.delete(0, 2).insert(0, "(").append(") AND ").append("setting_id").append("=?");
                        arrayList.add(DbUtils.toArg(Integer.valueOf(number)));
                        // When the flag is set, only rows whose value is 1 are returned.
                        if (flag) {
                            sb.append(" AND ").append("value").append("=?");
                            arrayList.add(DbUtils.toArg(1));
                        }
                        Cursor query = dataManagerMessages.contentResolver.query(SoftphoneContract.ChatSettings.settingsWithChatsUri, new String[]{"jid", "value", "is_synced"}, sb.toString(), DbUtils.toArgs(arrayList), null);
                        if (query != null) {
                            try {
                                if (query.moveToFirst()) {
                                    do {
                                        // Results from all chunks go into one map. A jid seen
                                        // again overwrites the earlier entry, and a null jid
                                        // becomes a null key.
                                        hashMap.put(DbUtils.getStringOrNull(query, "jid"), cursorMapper.apply(query));
                                    } while (query.moveToNext());
                                }
                            } catch (Throwable th) {
                                // Closes the cursor before rethrowing, and records a failing close
                                // as suppressed.
                                try {
                                    query.close();
                                } catch (Throwable th2) {
                                    th.addSuppressed(th2);
                                }
                                throw th;
                            }
                        }
                        if (query != null) {
                            query.close();
                        }
                    } else {
                        return hashMap;
                    }
                }
            default:
                SingleUserChatGateway gateway = (SingleUserChatGateway) owner;
                String jid = (String) firstArgument;
                String chatId = (String) secondArgument;
                CommonXmppLibWrapper commonXmppLibWrapper = gateway.xmppLib;
                commonXmppLibWrapper.getClass();
                // execute returns the response directly, and it is then mapped into the app's slot
                // model.
                SlotRequestIQResult slotRequestIQResult = (SlotRequestIQResult) commonXmppLibWrapper.actionExecutor.execute(new XmppConnectionAction(number, chatId, jid, flag));
                XmppLibMessageDataMapper xmppLibMessageDataMapper = gateway.messageMapper;
                xmppLibMessageDataMapper.getClass();
                return xmppLibMessageDataMapper.attachmentMapper.mapSlotResult(slotRequestIQResult);
        }
    }
}
