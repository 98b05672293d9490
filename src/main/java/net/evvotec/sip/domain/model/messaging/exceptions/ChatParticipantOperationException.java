package net.evvotec.sip.domain.model.messaging.exceptions;

public class ChatParticipantOperationException extends MessagingOperationException {

    protected ChatParticipantOperationException() {
        // The cast picks the String overload of the base constructor. A bare null would be
        // ambiguous with the XMPP error one.
        super((String) null);
    }
}
