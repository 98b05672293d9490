/*
 * Runs one of two reaction or history-update requests for a message identified by id and
 * timestamp. Variant 0 executes a function through the XMPP wrapper's executor on behalf of the
 * current user and returns a MessageReactionUpdate. Any other variant asks the wrapper for chat
 * history updates and returns null. Each branch turns data-layer exceptions into domain
 * exceptions.
 */
package net.evvotec.sip.data.datasource.xmpp.gateways;

import java.util.concurrent.Callable;

import net.evvotec.sip.data.datasource.xmpp.wrappers.CommonXmppLibWrapper;
import net.evvotec.sip.data.model.messaging.exceptions.XmppOperationException;
import net.evvotec.sip.domain.model.messaging.MessageReactionUpdate;
import net.evvotec.sip.domain.model.messaging.exceptions.ChatOperationException;
import net.evvotec.sip.domain.model.messaging.exceptions.TooMuchReactionUpdatesException;

public final class ReactionUpdatesTask implements Callable {
    /**
     * Variant 0 selects the reaction-update branch; any other value selects history updates.
     */
    public final int variant;
    public final SingleUserChatGateway gateway;
    public final String messageId;
    public final long timestamp;

    public ReactionUpdatesTask(SingleUserChatGateway singleUserChatGateway, String str, long timestamp, int i) {
        this.variant = i;
        this.gateway = singleUserChatGateway;
        this.messageId = str;
        this.timestamp = timestamp;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws ChatOperationException, TooMuchReactionUpdatesException {
        int i = this.variant;
        SingleUserChatGateway singleUserChatGateway = this.gateway;
        switch (i) {
            case 0:
                String messageId = this.messageId;
                long timestamp = this.timestamp;
                try {
                    // Lets the compiler accept the catch below
                    if (false) {
                        throw (net.evvotec.sip.data.model.messaging.exceptions.TooMuchReactionUpdatesException) null;
                    }
                    CommonXmppLibWrapper commonXmppLibWrapper = singleUserChatGateway.xmppLibWrapper;
                    // The user JID is read when call() runs, so it reflects the provider at that
                    // moment rather than at construction.
                    String userJid = singleUserChatGateway.userJidProvider.getJid();
                    return (MessageReactionUpdate) commonXmppLibWrapper.operationExecutor.execute(new com.google.android.datatransport.runtime.scheduling.jobscheduling.e(commonXmppLibWrapper, messageId, timestamp, userJid));
                } catch (net.evvotec.sip.data.model.messaging.exceptions.TooMuchReactionUpdatesException e) {
                    throw new TooMuchReactionUpdatesException(e);
                } catch (XmppOperationException e) {
                    // Every other XMPP failure becomes this IllegalStateException, and the
                    // original exception is not attached.
                    throw new IllegalStateException("Empty reaction updates!");
                }
            default:
                String updatesMessageId = this.messageId;
                long updatesTimestamp = this.timestamp;
                try {
                    singleUserChatGateway.xmppLibWrapper.requestChatHistoryUpdates(updatesTimestamp, updatesMessageId);
                    // The request is sent for its effect alone, so the Callable has no value to
                    // return.
                    return null;
                } catch (XmppOperationException e) {
                    // Logged before wrapping; the cause is kept inside ChatOperationException.
                    singleUserChatGateway.logger.error(e, null);
                    throw new ChatOperationException("requestChatHistoryUpdates() failed", e);
                }
        }
    }
}
