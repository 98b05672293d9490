/*
 * Puts three unrelated tasks behind one Callable, selected by variant, which each constructor
 * fixes. Variant 0 fetches one server history page through HistoryRequestFunction. Variant 1
 * builds the context around a replied-to message from two history requests. Variant 2 reads
 * message-status rows from the content provider into MessageStatusEntry objects and refreshes the
 * status cache as it goes. The shared fields target, primaryValue, secondaryValue and payload hold
 * different arguments per variant and are cast back in call(), so each constructor and its switch
 * case must agree on which slot holds what.
 */
package net.evvotec.sip.data.datasource.xmpp.gateways;

import android.database.Cursor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

import net.evvotec.sip.data.datasource.db.DataManagerMessages;
import net.evvotec.sip.data.datasource.xmpp.wrappers.CommonXmppLibWrapper;
import net.evvotec.sip.data.datasource.xmpp.wrappers.HistoryRequestFunction;
import net.evvotec.sip.data.model.messaging.db.ChatSubType;
import net.evvotec.sip.data.model.messaging.db.MessageStatus;
import net.evvotec.sip.data.model.messaging.db.MessageStatusEntry;
import net.evvotec.sip.data.model.messaging.exceptions.XmppOperationException;
import net.evvotec.sip.data.model.messaging.xmpp.HistoryResult;
import net.evvotec.sip.domain.model.messaging.Message;
import net.evvotec.sip.domain.model.messaging.MessageHistoryContext;
import net.evvotec.sip.domain.model.messaging.MessageHistoryResult;
import net.evvotec.sip.domain.model.messaging.exceptions.MessagingOperationException;
import net.evvotec.sipdata.db.SoftphoneContract;
import net.evvotec.sipdata.utils.TextUtil;
import net.evvotec.sipdata.utils.db.DbUtils;

public final class MessageHistoryTask implements Callable {
    /**
     * Only 0, 1 or 2 are ever set; any value other than 0 or 1 reaches the database branch.
     */
    public final int variant;
    /**
     * A SingleUserChatGateway for variants 0 and 1 and a DataManagerMessages for 2; a mismatch
     * shows up as a ClassCastException in call().
     */
    public final Object target;
    public final int limit;
    public final String primaryValue;
    /**
     * Declared Serializable so one slot can hold either a ChatSubType or the String[] of selection
     * arguments.
     */
    public final Serializable payload;
    public final String secondaryValue;

    /**
     * Variant 2: limit becomes a query parameter on the URI, while selection, selectionArgs and
     * sortOrder go to ContentResolver.query unchanged.
     */
    public MessageHistoryTask(DataManagerMessages dataManagerMessages, int i, String selection, String[] selectionArgs, String sortOrder) {
        this.variant = 2;
        this.target = dataManagerMessages;
        this.limit = i;
        this.primaryValue = selection;
        this.payload = selectionArgs;
        this.secondaryValue = sortOrder;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws MessagingOperationException {
        int i = this.variant;
        Serializable serializable = this.payload;
        Object obj = this.target;
        switch (i) {
            case 0:
                SingleUserChatGateway singleUserChatGateway = (SingleUserChatGateway) obj;
                String chatJid = this.primaryValue;
                ChatSubType chatSubType = (ChatSubType) serializable;
                String messageUid = this.secondaryValue;
                int limit = this.limit;
                try {
                    // Lets the compiler accept the catch below
                    if (false) {
                        throw (XmppOperationException) null;
                    }
                    CommonXmppLibWrapper commonXmppLibWrapper = singleUserChatGateway.xmppLibWrapper;
                    // Like ChatHistoryFetchTask but with no direction flag; XMPP failures are
                    // logged and wrapped the same way.
                    return singleUserChatGateway.mapper.mapHistoryResult((HistoryResult) commonXmppLibWrapper.operationExecutor.execute(new HistoryRequestFunction(commonXmppLibWrapper, chatJid, chatSubType, messageUid, limit)));
                } catch (XmppOperationException e) {
                    singleUserChatGateway.logger.error(e, null);
                    throw new MessagingOperationException(e);
                }
            case 1:
                SingleUserChatGateway chatGateway = (SingleUserChatGateway) obj;
                String repliedUid = this.primaryValue;
                String repliedChatJid = this.secondaryValue;
                ChatSubType repliedSubType = (ChatSubType) serializable;
                int pageSize = this.limit;
                try {
                    // Lets the compiler accept the catch below
                    if (false) {
                        throw (XmppOperationException) null;
                    }
                    // Checked before any network request. IllegalArgumentException is not an
                    // XmppOperationException, so it escapes call() unwrapped.
                    if (TextUtil.isEmpty(repliedUid)) {
                        throw new IllegalArgumentException("The 'uid' of message must be not empty or null");
                    }
                    // Messages after the replied one; the oldest of them anchors the query before it
                    MessageHistoryResult afterResult = chatGateway.requestHistory(repliedChatJid, repliedSubType, repliedUid, false, pageSize);
                    Iterator iterator = afterResult.messages.iterator();
                    // Finds the oldest message after the reply. With >= and a start of
                    // Long.MAX_VALUE, ties go to the later message in iteration order. Example:
                    // timestamps 105, 103, 110 select the uid at 103.
                    long minTimestamp = Long.MAX_VALUE;
                    String firstUid = null;
                    while (iterator.hasNext()) {
                        Message message = (Message) iterator.next();
                        long messageTimestamp = message.timestamp;
                        if (minTimestamp >= messageTimestamp) {
                            firstUid = message.uid;
                            minTimestamp = messageTimestamp;
                        }
                    }
                    // Fires when the after-page is empty, so the loop never set firstUid, and also
                    // when the oldest message has an empty uid.
                    if (TextUtil.isEmpty(firstUid)) {
                        throw new IllegalStateException("The first message uid after replied message can not be empty or null!");
                    }
                    // Pages backwards from that oldest uid and asks for one more than the
                    // after-page. Example: pageSize 20 requests 21 messages.
                    MessageHistoryResult beforeResult = chatGateway.requestHistory(repliedChatJid, repliedSubType, firstUid, true, pageSize + 1);
                    Iterator beforeIterator = beforeResult.messages.iterator();
                    Message lastMessage = null;
                    // Finds the newest message in the before-page. Starting at 0 with <=, a
                    // message stamped 0 still qualifies, ties go to the later one iterated, and a
                    // negative timestamp is never chosen.
                    long maxTimestamp = 0L;
                    while (beforeIterator.hasNext()) {
                        Message candidate = (Message) beforeIterator.next();
                        long candidateTimestamp = candidate.timestamp;
                        if (maxTimestamp <= candidateTimestamp) {
                            lastMessage = candidate;
                            maxTimestamp = candidateTimestamp;
                        }
                    }
                    // Reached only when the before-page came back empty.
                    if (lastMessage == null) {
                        throw new IllegalStateException("Last message from before query can not be null in case of reply!");
                    }
                    // The context gets the newest earlier message plus both pages, with the
                    // before-page passed ahead of the after-page, the reverse of the request
                    // order.
                    return new MessageHistoryContext(lastMessage, beforeResult, afterResult);
                } catch (XmppOperationException e) {
                    chatGateway.logger.error(e, null);
                    throw new MessagingOperationException(e);
                }
            default:
                DataManagerMessages dataManagerMessages = (DataManagerMessages) obj;
                String selection = this.primaryValue;
                String[] selectionArgs = (String[]) serializable;
                String sortOrder = this.secondaryValue;
                ArrayList arrayList = new ArrayList();
                // Reads four columns. Example: limit 50 appends limit=50 to withChatUri before the
                // query runs.
                Cursor query = dataManagerMessages.contentResolver.query(SoftphoneContract.MessageStatus.withChatUri.buildUpon().appendQueryParameter("limit", String.valueOf(this.limit)).build(), new String[]{"server_message_id", "status_timestamp", "message_status", "jid"}, selection, selectionArgs, sortOrder);
                // A null cursor skips the loop, and the method returns an empty list.
                if (query != null) {
                    try {
                        if (query.moveToFirst()) {
                            do {
                                String jid = DbUtils.getString(query, "jid");
                                String serverMessageId = DbUtils.getString(query, "server_message_id");
                                long statusTimestamp = DbUtils.getLong(query, "status_timestamp", 0L);
                                // message_status holds the ordinal of a MessageStatus constant; an
                                // ordinal outside the enum range throws
                                // ArrayIndexOutOfBoundsException.
                                MessageStatus messageStatus = MessageStatus.values()[DbUtils.getInt(0, query, "message_status")];
                                MessageStatusEntry messageStatusEntry = new MessageStatusEntry(serverMessageId, jid, statusTimestamp, true, messageStatus);
                                // The shared messageStatusCache is updated row by row, so rows
                                // read before a later failure are already in the cache even though
                                // the list is lost.
                                dataManagerMessages.messageStatusCache.update(messageStatusEntry, null);
                                arrayList.add(messageStatusEntry);
                            } while (query.moveToNext());
                        }
                    } catch (Throwable th) {
                        // Closes the cursor on any failure; an error while closing is attached as
                        // suppressed, so the first error is the one rethrown.
                        try {
                            query.close();
                        } catch (Throwable closeError) {
                            th.addSuppressed(closeError);
                        }
                        throw th;
                    }
                }
                if (query != null) {
                    // Only the success path reaches this close, because the failure path already
                    // closed the cursor and rethrew.
                    query.close();
                }
                return arrayList;
        }
    }

    /**
     * Variant 1 puts the replied uid in primaryValue and the chat JID in secondaryValue, the
     * reverse of variant 0's layout.
     */
    public MessageHistoryTask(SingleUserChatGateway singleUserChatGateway, String repliedUid, String chatJid, ChatSubType chatSubType, int i) {
        this.variant = 1;
        this.target = singleUserChatGateway;
        this.primaryValue = repliedUid;
        this.secondaryValue = chatJid;
        this.payload = chatSubType;
        this.limit = i;
    }

    /**
     * Variant 0 puts the chat JID in primaryValue and the anchor uid in secondaryValue, with the
     * sub-type in payload.
     */
    public MessageHistoryTask(SingleUserChatGateway singleUserChatGateway, String chatJid, ChatSubType chatSubType, String messageUid, int i) {
        this.variant = 0;
        this.target = singleUserChatGateway;
        this.primaryValue = chatJid;
        this.payload = chatSubType;
        this.secondaryValue = messageUid;
        this.limit = i;
    }
}
