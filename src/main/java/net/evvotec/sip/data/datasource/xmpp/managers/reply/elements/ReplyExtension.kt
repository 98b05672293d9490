/*
 * Serializes a reply extension: an optional uid attribute, followed by the complete XML of the
 * quoted message nested inside the reply element.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.reply.elements

import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder

/**
 * The message replied to, quoted whole inside the reply; uid is the quoted message's server id.
 */
class ReplyExtension(val message: Message, val uid: String? = null) : ExtensionElement {

    override fun getNamespace() = NAMESPACE

    override fun getElementName() = ELEMENT

    override fun toXML(xmlEnvironment: XmlEnvironment?): CharSequence =
        XmlStringBuilder(this, xmlEnvironment).apply {
            optAttribute("uid", uid)
            rightAngleBracket()
            // The message is serialized with XmlEnvironment.EMPTY, so nothing is taken from the
            // reply's surrounding environment.
            append(message.toXML(XmlEnvironment.EMPTY))
            closeElement(ELEMENT)
        }

    companion object {
        const val ELEMENT = "reply"
        const val NAMESPACE = "ips:xmpp:reply:0"
    }
}
