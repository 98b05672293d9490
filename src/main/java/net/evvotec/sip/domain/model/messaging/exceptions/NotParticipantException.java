/*
 * Messaging failure with an empty message; the type alone identifies it.
 */
package net.evvotec.sip.domain.model.messaging.exceptions;

public class NotParticipantException extends MessagingOperationException {

    public NotParticipantException() {
        super("");
    }
}
