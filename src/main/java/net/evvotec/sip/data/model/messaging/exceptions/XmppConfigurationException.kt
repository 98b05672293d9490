/*
 * Raised with a fixed message that the XMPP configuration is empty.
 */
package net.evvotec.sip.data.model.messaging.exceptions

class XmppConfigurationException : Exception("Xmpp configuration is empty")
