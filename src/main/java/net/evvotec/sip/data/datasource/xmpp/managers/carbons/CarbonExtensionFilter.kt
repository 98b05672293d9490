package net.evvotec.sip.data.datasource.xmpp.managers.carbons

import org.jivesoftware.smack.filter.StanzaFilter
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Stanza
import org.jivesoftware.smackx.carbons.packet.CarbonExtension

/**
 * Accepts messages that wrap a carbon copy (received or sent) of another message.
 */
class CarbonExtensionFilter : StanzaFilter {
    override fun accept(stanza: Stanza): Boolean =
        stanza is Message && CarbonExtension.from(stanza) != null
}
