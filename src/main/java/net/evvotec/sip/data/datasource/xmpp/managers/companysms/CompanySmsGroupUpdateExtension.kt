/*
 * Models the updated element of namespace ips:xmpp:groups:1, which reports a changed company group
 * inside a message. UpdateCompanySmsGroupExtensionProvider builds it from a parsed company_group
 * child. toXML writes it back as an updated element wrapping one company_group tag, and from pulls
 * it out of a received stanza.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.companysms

import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Stanza
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder

internal data class CompanySmsGroupUpdateExtension(
    val id: String,
    val name: String?,
    val phone: String?,
    val memberJids: Collection<String>?
) : ExtensionElement {

    override fun getNamespace() = NAMESPACE

    override fun getElementName() = ELEMENT

    override fun toXML(xmlEnvironment: XmlEnvironment?): CharSequence {
        val xml = XmlStringBuilder()
            .apply {
                halfOpenElement(elementName)
                xmlnsAttribute(NAMESPACE)
                rightAngleBracket()
                // optAttribute leaves out any attribute whose value is null, so a group with no
                // name or phone gives a tag without that attribute.
                halfOpenElement("company_group")
                    .optAttribute("id", id)
                    .optAttribute("name", name)
                    .optAttribute("company_number", phone)
                rightAngleBracket()
                closeElement("company_group")
            }
        xml.closeElement(ELEMENT)
        return xml
    }

    companion object {
        const val NAMESPACE = "ips:xmpp:groups:1"
        const val ELEMENT = "updated"

        /**
         * Gives null when the stanza is not a Message, when it has no updated extension in this
         * namespace, when that extension is of another class, or when the lookup throws.
         */
        @JvmStatic
        fun from(message: Stanza): CompanySmsGroupUpdateExtension? =
            try {
                (message as? Message)?.getExtension(ELEMENT, NAMESPACE) as? CompanySmsGroupUpdateExtension
            } catch (ex: Exception) {
                null
            }
    }
}
