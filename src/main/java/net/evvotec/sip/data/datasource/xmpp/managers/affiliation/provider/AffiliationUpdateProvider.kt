/*
 * Parses the affiliation-update element from its attributes alone and registers itself in Smack's
 * ProviderManager under the element's name and namespace. init() must run before stanzas carrying
 * the event are parsed. Without a registered provider, AffiliationUpdate.from() finds no
 * AffiliationUpdate on the stanza.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.affiliation.provider

import net.evvotec.sip.data.datasource.xmpp.managers.affiliation.elements.AffiliationUpdate
import net.evvotec.sip.data.model.messaging.xmpp.MUCAffiliationEx
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.jivesoftware.smack.provider.ProviderManager
import org.jivesoftware.smack.xml.XmlPullParser

/** An update without id, room, jid or a known affiliation is dropped (null). */
class AffiliationUpdateProvider : ExtensionElementProvider<AffiliationUpdate>() {

    override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?): AffiliationUpdate? {
        val id = parser.getAttributeValue("", "id")
        val room = parser.getAttributeValue("", "room")
        val jid = parser.getAttributeValue("", "jid")
        val changedBy = parser.getAttributeValue("", "changed_by")
        val affiliation = MUCAffiliationEx.fromString(parser.getAttributeValue("", "affiliation"))
        // changed_by is the only attribute that may be missing. For example, id, room, jid and a
        // valid affiliation with no changed_by give an update whose changedBy is null.
        return if (id == null || room == null || jid == null || affiliation == null) null
        else AffiliationUpdate(id, room, jid, changedBy, affiliation)
    }

    companion object {
        @JvmStatic
        fun init() {
            // Registration happens only when nothing is registered for this element and namespace.
            // Repeated init() calls therefore do nothing, and a provider registered earlier stays
            // in place.
            if (ProviderManager.getExtensionProvider(AffiliationUpdate.ELEMENT, AffiliationUpdate.NAMESPACE) == null) {
                ProviderManager.addExtensionProvider(AffiliationUpdate.ELEMENT, AffiliationUpdate.NAMESPACE, AffiliationUpdateProvider())
            }
        }
    }
}
