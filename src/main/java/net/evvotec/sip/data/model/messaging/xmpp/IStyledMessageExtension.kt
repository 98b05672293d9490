package net.evvotec.sip.data.model.messaging.xmpp

import org.jivesoftware.smack.packet.ExtensionElement

/**
 * An extension that styles a message's text (its format or its mentions).
 */
interface IStyledMessageExtension : ExtensionElement
