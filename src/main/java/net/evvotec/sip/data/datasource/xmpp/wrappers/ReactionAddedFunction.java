/*
 * Kotlin Function1 callback for an added reaction. It passes the stored id to failMessageTrace
 * with a true flag and no throwable. Then, if notifyListener is true and the wrapper's
 * eventsListener is set, it reports the entity as an added reaction.
 */
package net.evvotec.sip.data.datasource.xmpp.wrappers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.evvotec.sip.data.datasource.xmpp.IMessageReactionListener;
import net.evvotec.sip.data.model.messaging.xmpp.MessageReactionEntity;

public final class ReactionAddedFunction implements Function1 {
    public final CommonXmppLibWrapper wrapper;
    public final String threadId;
    /**
     * When false, only the trace is recorded and the listener is never called.
     */
    public final boolean notifyListener;

    public ReactionAddedFunction(CommonXmppLibWrapper wrapper, String threadId, boolean notifyListener) {
        this.wrapper = wrapper;
        this.threadId = threadId;
        this.notifyListener = notifyListener;
    }

    @Override
    public final Object invoke(Object argument) {
        // The cast expects a MessageReactionEntity. Any other argument throws ClassCastException
        // before the trace is recorded.
        MessageReactionEntity messageReactionEntity = (MessageReactionEntity) argument;
        CommonXmppLibWrapper commonXmppLibWrapper = this.wrapper;
        commonXmppLibWrapper.failMessageTrace(this.threadId, true, null);
        if (this.notifyListener) {
            IMessageReactionListener iMessageReactionListener = commonXmppLibWrapper.eventsListener;
            if (iMessageReactionListener != null) {
                iMessageReactionListener.onReactionAdded(messageReactionEntity);
            }
        }
        return Unit.INSTANCE;
    }
}
