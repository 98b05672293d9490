/*
 * Carries a room affiliation change as a Smack extension element. It writes itself as one empty
 * element with id, room and jid attributes, plus changed_by and affiliation when they have values.
 * from() takes the parsed element back off a received stanza, and AffiliationUpdateProvider
 * creates the instances that from() finds.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.affiliation.elements

import net.evvotec.sip.data.model.messaging.xmpp.MUCAffiliationEx
import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.Stanza
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder

/**
 * The server's event that a user's affiliation in a room changed, and who changed it.
 */
data class AffiliationUpdate(
    val id: String,
    val room: String,
    val jid: String,
    val changedBy: String?,
    val affiliation: MUCAffiliationEx
) : ExtensionElement {

    override fun getNamespace() = NAMESPACE

    override fun getElementName() = ELEMENT

    override fun toXML(xmlEnvironment: XmlEnvironment?): CharSequence =
        XmlStringBuilder(this, xmlEnvironment).apply {
            attribute("id", id)
            attribute("room", room)
            attribute("jid", jid)
            // A null changedBy leaves the attribute out, so parsing the XML again gives changedBy
            // null once more.
            optAttribute("changed_by", changedBy)
            optAttribute("affiliation", affiliation.value)
            closeEmptyElement()
        }

    companion object {
        const val ELEMENT = "affiliation-update"
        const val NAMESPACE = "ips:xmpp:events"

        @JvmStatic
        fun from(stanza: Stanza): AffiliationUpdate? = stanza.getExtension(ELEMENT, NAMESPACE) as? AffiliationUpdate
    }
}
