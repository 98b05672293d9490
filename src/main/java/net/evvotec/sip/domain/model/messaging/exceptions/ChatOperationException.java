package net.evvotec.sip.domain.model.messaging.exceptions;

public class ChatOperationException extends MessagingOperationException {

    protected ChatOperationException() {
        // The cast picks the String overload of the base constructor. A bare null would be
        // ambiguous with the XMPP error one.
        super((String) null);
    }

    public ChatOperationException(String message) {
        super(message);
    }
}
