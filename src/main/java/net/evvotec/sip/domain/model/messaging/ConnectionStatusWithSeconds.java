/*
 * Status subclass whose protected constructor passes a null status upward.
 */
package net.evvotec.sip.domain.model.messaging;

public class ConnectionStatusWithSeconds extends ConnectionStatus {

    protected ConnectionStatusWithSeconds() {
        super(null);
    }
}
