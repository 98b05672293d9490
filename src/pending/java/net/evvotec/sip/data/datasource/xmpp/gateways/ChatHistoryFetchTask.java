/*
 * Wraps one chat-history request in a Callable. The constructor captures the gateway and the query
 * arguments. call() runs a ChatHistoryFunction on the executor of the gateway's XMPP wrapper and
 * hands the HistoryResult to the gateway's mapper. An XmppOperationException is logged through the
 * gateway's logger and rethrown as MessagingOperationException, so callers see only the domain
 * exception type. call() reads the gateway's xmppLibWrapper, mapper and logger fields directly, so
 * they must be set before it runs.
 */
package net.evvotec.sip.data.datasource.xmpp.gateways;

import java.util.concurrent.Callable;

import net.evvotec.sip.data.datasource.xmpp.wrappers.ChatHistoryFunction;
import net.evvotec.sip.data.datasource.xmpp.wrappers.CommonXmppLibWrapper;
import net.evvotec.sip.data.model.messaging.db.ChatSubType;
import net.evvotec.sip.data.model.messaging.exceptions.XmppOperationException;
import net.evvotec.sip.data.model.messaging.xmpp.HistoryResult;
import net.evvotec.sip.domain.model.messaging.exceptions.MessagingOperationException;

public final class ChatHistoryFetchTask implements Callable {
    public final SingleUserChatGateway gateway;
    public final String chatJid;
    public final ChatSubType chatSubType;
    public final String messageUid;
    public final boolean isBefore;
    public final int limit;

    public ChatHistoryFetchTask(SingleUserChatGateway singleUserChatGateway, String str, ChatSubType chatSubType, String messageUid, boolean isBefore, int i) {
        this.gateway = singleUserChatGateway;
        this.chatJid = str;
        this.chatSubType = chatSubType;
        this.messageUid = messageUid;
        this.isBefore = isBefore;
        this.limit = i;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws MessagingOperationException {
        String chatJid = this.chatJid;
        ChatSubType chatSubType = this.chatSubType;
        String messageUid = this.messageUid;
        boolean isBefore = this.isBefore;
        int limit = this.limit;
        SingleUserChatGateway singleUserChatGateway = this.gateway;
        try {
            // Lets the compiler accept the catch below
            if (false) {
                throw (XmppOperationException) null;
            }
            CommonXmppLibWrapper commonXmppLibWrapper = singleUserChatGateway.xmppLibWrapper;
            // isBefore goes to ChatHistoryFunction unchanged, alongside messageUid and limit.
            return singleUserChatGateway.mapper.mapHistoryResult((HistoryResult) commonXmppLibWrapper.operationExecutor.execute(new ChatHistoryFunction(commonXmppLibWrapper, chatJid, chatSubType, messageUid, isBefore, limit)));
        } catch (XmppOperationException e) {
            // The original exception is logged with a null message and then kept as the cause of
            // the domain exception.
            singleUserChatGateway.logger.error(e, null);
            throw new MessagingOperationException(e);
        }
    }
}
