package net.evvotec.sip.data.datasource.xmpp.managers.companysms

import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Stanza
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder

/**
 * An "added" group notification: the group the user was added to, with its members.
 */
internal data class CompanySmsGroupExtension(
    val id: String,
    val name: String,
    val phone: String,
    val members: Collection<String>
) : ExtensionElement {

    override fun getNamespace() = NAMESPACE

    override fun getElementName() = ELEMENT

    override fun toXML(xmlEnvironment: XmlEnvironment?): CharSequence =
        XmlStringBuilder(this, xmlEnvironment).apply {
            rightAngleBracket()
            halfOpenElement("company_group")
            attribute("id", id)
            attribute("name", name)
            attribute("company_number", phone)
            rightAngleBracket()
            members.forEach { element("member", it) }
            closeElement("company_group")
            closeElement(ELEMENT)
        }

    companion object {
        const val NAMESPACE = "ips:xmpp:groups:1"
        const val ELEMENT = "added"

        @JvmStatic
        fun fromStanza(message: Stanza): CompanySmsGroupExtension? =
            (message as? Message)?.getExtension(ELEMENT, NAMESPACE) as? CompanySmsGroupExtension
    }
}
