/*
 * Wraps a Smack XMPP error reply as an XmppOperationException with a fixed reaction-updates
 * message.
 */
package net.evvotec.sip.data.model.messaging.exceptions

import org.jivesoftware.smack.XMPPException

class TooMuchReactionUpdatesException(cause: XMPPException.XMPPErrorException) :
    XmppOperationException("Too Much Reaction Updates error", cause)
