/*
 * Messaging failure whose fixed message reports an empty last deleted participant JID.
 */
package net.evvotec.sip.domain.model.messaging.exceptions;

public class ParticipantNotFound extends MessagingOperationException {

    public ParticipantNotFound() {
        super("Last deleted participant jid is empty");
    }
}
