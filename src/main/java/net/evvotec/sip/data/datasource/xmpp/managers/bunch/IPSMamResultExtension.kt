/*
 * Holds one archived message of a history page. It is written as a result element that wraps a
 * forwarded element, which holds the delay information when present and then the message.
 * IPSMamResultExtensionProvider reads this same layout back.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.bunch

import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder
import org.jivesoftware.smackx.delay.packet.DelayInformation

/** One archived message of a history page: its archive id, the message and when it was sent. */
data class IPSMamResultExtension(
    val id: String,
    val message: Message,
    val delayInformation: DelayInformation?
) : ExtensionElement {
    override fun getNamespace() = NAMESPACE

    override fun getElementName() = ELEMENT

    override fun toXML(xmlEnvironment: XmlEnvironment?): CharSequence = XmlStringBuilder(this, xmlEnvironment).apply {
        attribute("id", id)
        rightAngleBracket()
        halfOpenElement("forwarded").xmlnsAttribute("urn:xmpp:forward:0").rightAngleBracket()
        // The delay information comes before the message inside forwarded, and it is left out when
        // null.
        delayInformation?.let { append(it.toXML()) }
        append(message.toXML())
        closeElement("forwarded")
        // Elements close in nesting order: forwarded first, then result.
        closeElement(ELEMENT)
    }

    companion object {
        const val ELEMENT = "result"
        const val NAMESPACE = "ips:xmpp:mam:bunch:0"
    }
}
