/*
 * Messaging failure raised when a chat cannot be found, built either from a Smack XMPP error or
 * from a plain message.
 */
package net.evvotec.sip.domain.model.messaging.exceptions;

import org.jivesoftware.smack.XMPPException;

public class ChatNotFoundException extends MessagingOperationException {

    public ChatNotFoundException(XMPPException.XMPPErrorException xmppErrorException) {
        super(xmppErrorException);
    }

    public ChatNotFoundException(String message) {
        super(message);
    }
}
