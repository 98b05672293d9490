/*
 * Immutable wrapper around a messaging connection state from the Status enum. Subclasses attach
 * extra data, and isActive() groups the states into active and inactive.
 */
package net.evvotec.sip.domain.model.messaging;

public class ConnectionStatus {

    public enum Status {
        CONNECTED,
        AUTHENTICATED,
        RESUMED,
        INIT_FINISHED,
        CONNECTION_CLOSING,
        CONNECTION_CLOSED,
        CONNECTION_CLOSED_ON_ERROR,
        OPERATION_FAILED,
        LOGIN_AUTH_ERROR,
        CONNECTING,
        INIT_FAILED,
        ;
    }

    public ConnectionStatus(Status status) {
        this.status = status;
    }

    public final Status status;

    /**
     * Only AUTHENTICATED, RESUMED and INIT_FINISHED count as active, so CONNECTED alone gives
     * false. A null status throws NullPointerException at the switch.
     */
    public final boolean isActive() {
        switch (status) {
            case AUTHENTICATED:
            case RESUMED:
            case INIT_FINISHED:
                return true;
            default:
                return false;
        }
    }
}
