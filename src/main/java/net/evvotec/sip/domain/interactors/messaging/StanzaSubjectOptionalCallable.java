/*
 * Turns a chat stanza into an Optional of its text for a Callable-based source. A Message yields
 * Optional.of(its text). Every other stanza, including affiliation and subject updates, yields
 * Optional.empty(). Both caseIndex branches are identical, so the index does not change the
 * result. A Message whose text is null makes Optional.of throw NullPointerException instead of
 * returning an empty Optional.
 */
package net.evvotec.sip.domain.interactors.messaging;

import java.util.Optional;
import java.util.concurrent.Callable;

import net.evvotec.sip.domain.model.messaging.IChatStanza;
import net.evvotec.sip.domain.model.messaging.Message;
import net.evvotec.sip.domain.model.messaging.MessageAffiliationUpdate;
import net.evvotec.sip.domain.model.messaging.MessageSubjectUpdate;

public final class StanzaSubjectOptionalCallable implements Callable {
    /**
     * Every value, matched or not, produces the same behaviour.
     */
    public final int caseIndex;
    public final IChatStanza stanza;

    public StanzaSubjectOptionalCallable(IChatStanza iChatStanza, int caseIndex) {
        this.caseIndex = caseIndex;
        this.stanza = iChatStanza;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.caseIndex) {
            case 0:
                IChatStanza iChatStanza = this.stanza;
                if (iChatStanza instanceof Message) {
                    return Optional.of(((Message) iChatStanza).getText());
                } else if (iChatStanza instanceof MessageAffiliationUpdate) {
                    return Optional.empty();
                } else if (iChatStanza instanceof MessageSubjectUpdate) {
                    return Optional.empty();
                }
                // A null stanza also ends here, because instanceof is false for null.
                return Optional.empty();
            default:
                IChatStanza iChatStanza2 = this.stanza;
                if (iChatStanza2 instanceof Message) {
                    return Optional.of(((Message) iChatStanza2).getText());
                } else if (iChatStanza2 instanceof MessageAffiliationUpdate) {
                    return Optional.empty();
                } else if (iChatStanza2 instanceof MessageSubjectUpdate) {
                    return Optional.empty();
                }
                return Optional.empty();
        }
    }
}
