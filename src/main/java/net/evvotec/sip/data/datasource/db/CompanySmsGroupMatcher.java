/*
 * Matches messaging items against a fixed argument, with the branch chosen by type. Type 0 checks
 * whether a chat entry has any participant whose JID equals the given company SMS group's JID,
 * building a type 1 matcher for that inner check. Any other type checks whether a message
 * mention's value equals the given string.
 */
package net.evvotec.sip.data.datasource.db;

import java.util.function.Predicate;

import net.evvotec.sip.data.model.messaging.db.ChatEntry;
import net.evvotec.sip.data.model.messaging.db.ChatParticipantEntry;
import net.evvotec.sip.data.model.messaging.xmpp.CompanySmsGroupEntity;
import net.evvotec.sip.domain.model.messaging.MessageMention;

public final class CompanySmsGroupMatcher implements Predicate {
    public final int type;
    public final Object argument;

    public CompanySmsGroupMatcher(Object obj, int type) {
        this.type = type;
        this.argument = obj;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        Object obj2 = this.argument;
        switch (this.type) {
            case 0:
                CompanySmsGroupEntity.Group group = (CompanySmsGroupEntity.Group) obj2;
                // The participant stream stops at the first match, and the type 1 matcher carries
                // the same group as its argument.
                return ((ChatEntry) obj).participants.stream().anyMatch(new CompanySmsGroupMatcher(group, 1));
            case 1:
                // The comparison is exact String equality of the two jid fields, with no JID
                // normalisation.
                return ((ChatParticipantEntry) obj).jid.equals(((CompanySmsGroupEntity.Group) obj2).jid);
            default:
                return ((MessageMention) obj).getValue().equals((String) obj2);
        }
    }
}
