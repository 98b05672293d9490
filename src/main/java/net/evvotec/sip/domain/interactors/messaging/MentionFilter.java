/*
 * Filters mentions or chat interactions by jid, with kind choosing the test and the type held in
 * target.
 */
package net.evvotec.sip.domain.interactors.messaging;

import java.util.function.Predicate;

import net.evvotec.sip.domain.model.messaging.ChatInteraction;
import net.evvotec.sip.domain.model.messaging.MessageMention;
import net.evvotec.sip.utils.messaging.JidUtils;

public final class MentionFilter implements Predicate {
    public final int kind;
    public final Object target;

    public MentionFilter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        Object obj2 = this.target;
        switch (this.kind) {
            // Kind 0 compares the mention with the account jid through JidUtils.isSameJid. Kind 1
            // instead needs the two strings to be exactly equal.
            case 0:
                MessagingDispatcherInteractor messagingDispatcherInteractor = (MessagingDispatcherInteractor) obj2;
                MessageMention it2 = (MessageMention) obj;
                return JidUtils.isSameJid(messagingDispatcherInteractor.accountJid(), it2.getValue());
            case 1:
                MessagingDispatcherInteractor messagingDispatcherInteractor2 = (MessagingDispatcherInteractor) obj2;
                MessageMention it22 = (MessageMention) obj;
                messagingDispatcherInteractor2.getClass();
                return it22.getValue().equals(messagingDispatcherInteractor2.accountJid());
            // Any other kind treats target as a jid and keeps only ChatInteraction.Value items
            // whose contact jid matches it. Other interaction types always fail.
            default:
                String jid = (String) obj2;
                ChatInteraction interaction2 = (ChatInteraction) obj;
                return interaction2 instanceof ChatInteraction.Value ? JidUtils.isSameJid(((ChatInteraction.Value) interaction2).getContactJid(), jid) : false;
        }
    }
}
