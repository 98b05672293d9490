package net.evvotec.sip.domain.model.messaging.exceptions;

public class ChatOperationException extends MessagingOperationException {

    protected ChatOperationException() {
        // An empty message picks the String overload of the base constructor, which does not
        // accept null. A bare null would also be ambiguous with the XMPP error one.
        super("");
    }

    public ChatOperationException(String message) {
        super(message);
    }
}
