package net.evvotec.sip.data.datasource.xmpp.managers.companysms

import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Stanza
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder

/**
 * A "removed" group notification, reduced to the id of the group.
 */
internal data class CompanySmsGroupIdExtension(val groupJid: String) : ExtensionElement {

    override fun getNamespace() = NAMESPACE

    override fun getElementName() = ELEMENT

    override fun toXML(xmlEnvironment: XmlEnvironment?): CharSequence =
        XmlStringBuilder(this, xmlEnvironment).apply {
            rightAngleBracket()
            halfOpenElement("company_group")
            attribute("id", groupJid)
            closeEmptyElement()
            closeElement(ELEMENT)
        }

    companion object {
        const val NAMESPACE = "ips:xmpp:groups:1"
        const val ELEMENT = "removed"

        @JvmStatic
        fun fromStanza(message: Stanza): CompanySmsGroupIdExtension? =
            (message as? Message)?.getExtension(ELEMENT, NAMESPACE) as? CompanySmsGroupIdExtension
    }
}
