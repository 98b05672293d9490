/*
 * Marks an XMPP message as an SMS bound to one phone number.
 */
package net.evvotec.sip.data.model.messaging.xmpp

data class SmsMessageExtension(val phoneNumber: String) : IXmppMessageExtension
