/*
 * Connection status paired with the exception that came with it, both fixed at construction.
 */
package net.evvotec.sip.domain.model.messaging;

public class ConnectionStatusWithException extends ConnectionStatus {

    public final Exception exception;

    public ConnectionStatusWithException(Status status, Exception exception) {
        super(status);
        this.exception = exception;
    }
}
