package net.evvotec.sip.xmpp.presence

import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder

/**
 * Presence extension named pss in the ips:xmpp:xstat namespace, with an optional state child
 * (the presence state shown to others).
 */
class PssElement(val state: String?) : ExtensionElement {

    override fun getElementName(): String = "pss"

    override fun getNamespace(): String = "ips:xmpp:xstat"

    override fun toXML(xmlEnvironment: XmlEnvironment?): CharSequence {
        val xml = XmlStringBuilder(this, xmlEnvironment)
        if (state.isNullOrEmpty()) {
            xml.closeEmptyElement()
        } else {
            xml.rightAngleBracket()
            xml.element("state", state)
            xml.closeElement(elementName)
        }
        return xml
    }
}
