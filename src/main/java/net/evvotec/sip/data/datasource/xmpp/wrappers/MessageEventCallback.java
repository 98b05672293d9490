/*
 * A Kotlin Function3 callback that receives a message id, an entity and a throwable, with its
 * behavior chosen by kind. Every case first passes the id and throwable to failMessageTrace with a
 * false flag. If the wrapper's eventsListener is set, it then receives the entity: as a removed
 * reaction for kind 0, a removed message for kind 1, and an edited message otherwise. It returns
 * Unit in every case.
 */
package net.evvotec.sip.data.datasource.xmpp.wrappers;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import net.evvotec.sip.data.datasource.xmpp.IMessageEditEventsListener;
import net.evvotec.sip.data.datasource.xmpp.IMessageReactionListener;
import net.evvotec.sip.data.datasource.xmpp.IMessageRemoveEventsListener;
import net.evvotec.sip.data.model.messaging.xmpp.MessageReactionEntity;
import net.evvotec.sip.data.model.messaging.xmpp.MessageUpdateEntity;

public final class MessageEventCallback implements Function3 {
    /**
     * 0 handles reactions, 1 message removal, and any other value edits. The type of the second
     * argument depends on kind: MessageReactionEntity for 0, MessageUpdateEntity for the others.
     */
    public final int kind;
    public final CommonXmppLibWrapper wrapper;

    public MessageEventCallback(CommonXmppLibWrapper commonXmppLibWrapper, int kind) {
        this.kind = kind;
        this.wrapper = commonXmppLibWrapper;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        Unit unit = Unit.INSTANCE;
        CommonXmppLibWrapper commonXmppLibWrapper = this.wrapper;
        switch (this.kind) {
            case 0:
                // These casts expect (String, MessageReactionEntity, Throwable) for this kind.
                // Arguments of any other shape throw ClassCastException before anything is
                // recorded.
                String messageId = (String) first;
                MessageReactionEntity messageReactionEntity = (MessageReactionEntity) second;
                Throwable throwable = (Throwable) third;
                commonXmppLibWrapper.failMessageTrace(messageId, false, throwable);
                // eventsListener is read on each call and may be null. When it is, only the trace
                // is recorded.
                IMessageReactionListener iMessageReactionListener = commonXmppLibWrapper.eventsListener;
                if (iMessageReactionListener != null) {
                    iMessageReactionListener.onReactionRemoved(messageReactionEntity);
                    break;
                }
                break;
            case 1:
                String messageId2 = (String) first;
                MessageUpdateEntity messageUpdateEntity = (MessageUpdateEntity) second;
                Throwable throwable2 = (Throwable) third;
                commonXmppLibWrapper.failMessageTrace(messageId2, false, throwable2);
                // The same eventsListener field is read here as a removal listener and below as an
                // edit listener, so its declared type satisfies all three listener interfaces.
                IMessageRemoveEventsListener iMessageRemoveEventsListener = commonXmppLibWrapper.eventsListener;
                if (iMessageRemoveEventsListener != null) {
                    iMessageRemoveEventsListener.onMessageRemoved(messageUpdateEntity);
                    break;
                }
                break;
            default:
                String messageId3 = (String) first;
                MessageUpdateEntity messageUpdateEntity2 = (MessageUpdateEntity) second;
                Throwable throwable3 = (Throwable) third;
                commonXmppLibWrapper.failMessageTrace(messageId3, false, throwable3);
                IMessageEditEventsListener iMessageEditEventsListener = commonXmppLibWrapper.eventsListener;
                if (iMessageEditEventsListener != null) {
                    iMessageEditEventsListener.onMessageEdited(messageUpdateEntity2);
                    break;
                }
                break;
        }
        return unit;
    }
}
