package net.evvotec.sip.data.model.messaging.xmpp

/**
 * Payload that travels with a chat message as an XMPP extension element (attachment, SMS
 * recipient, reply ...).
 */
interface IXmppMessageExtension
