/*
 * Wraps a Smack XMPP error reply as an XmppOperationException with a fixed too-many-diffs message.
 */
package net.evvotec.sip.data.model.messaging.exceptions

import org.jivesoftware.smack.XMPPException

class TooMuchDiffsException(cause: XMPPException.XMPPErrorException) :
    XmppOperationException("Too much diffs to forward chat history", cause)
