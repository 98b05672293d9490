package net.evvotec.sip.domain.model.messaging.exceptions;

public class ChatParticipantOperationException extends MessagingOperationException {

    protected ChatParticipantOperationException() {
        // An empty message picks the String overload of the base constructor, which does not
        // accept null. A bare null would also be ambiguous with the XMPP error one.
        super("");
    }
}
