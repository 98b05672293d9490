/*
 * Status subclass whose protected constructor passes a null status upward.
 */
package net.evvotec.sip.domain.model.messaging;

public class ConnectionStatusWithCreds extends ConnectionStatus {

    protected ConnectionStatusWithCreds() {
        super(null);
    }
}
