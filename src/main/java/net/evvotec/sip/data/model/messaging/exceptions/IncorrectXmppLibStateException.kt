package net.evvotec.sip.data.model.messaging.exceptions

/** An XMPP operation was asked for while the connection was not in a state to serve it. */
class IncorrectXmppLibStateException(message: String) : Exception(message)
