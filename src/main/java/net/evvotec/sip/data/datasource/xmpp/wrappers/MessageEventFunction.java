/*
 * Adapts wrapper callbacks into one-argument functions that return Unit. With kind 0 the argument
 * is a MessageReactionEntity, forwarded to the wrapper's eventsListener as an added reaction. With
 * any other kind it is a MessageUpdateEntity, passed to fireMessageHistory.
 */
package net.evvotec.sip.data.datasource.xmpp.wrappers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.evvotec.sip.data.datasource.xmpp.IMessageReactionListener;
import net.evvotec.sip.data.datasource.xmpp.managers.carbons.CarbonExtensionFilter;
import net.evvotec.sip.data.model.messaging.xmpp.MessageReactionEntity;
import net.evvotec.sip.data.model.messaging.xmpp.MessageUpdateEntity;

public final class MessageEventFunction implements Function1 {
    public final int kind;
    public final CommonXmppLibWrapper wrapper;

    public MessageEventFunction(CommonXmppLibWrapper commonXmppLibWrapper, int i) {
        this.kind = i;
        this.wrapper = commonXmppLibWrapper;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        CommonXmppLibWrapper commonXmppLibWrapper = this.wrapper;
        switch (this.kind) {
            case 0: {
                // A ClassCastException follows if kind and argument type disagree; with a null
                // eventsListener the reaction is dropped.
                MessageReactionEntity messageReactionEntity = (MessageReactionEntity) obj;
                CarbonExtensionFilter carbonExtensionFilter = CommonXmppLibWrapper.CARBON_FILTER;
                IMessageReactionListener iMessageReactionListener = commonXmppLibWrapper.eventsListener;
                if (iMessageReactionListener != null) {
                    iMessageReactionListener.onReactionAdded(messageReactionEntity);
                }
                return unit;
            }
            // Kind 1 and the default branch do the same thing, so kind 2, for example, also ends
            // in fireMessageHistory.
            case 1: {
                MessageUpdateEntity messageUpdateEntity = (MessageUpdateEntity) obj;
                CarbonExtensionFilter carbonExtensionFilter = CommonXmppLibWrapper.CARBON_FILTER;
                commonXmppLibWrapper.fireMessageHistory(messageUpdateEntity);
                return unit;
            }
            default: {
                MessageUpdateEntity messageUpdateEntity = (MessageUpdateEntity) obj;
                CarbonExtensionFilter carbonExtensionFilter = CommonXmppLibWrapper.CARBON_FILTER;
                commonXmppLibWrapper.fireMessageHistory(messageUpdateEntity);
                return unit;
            }
        }
    }
}
