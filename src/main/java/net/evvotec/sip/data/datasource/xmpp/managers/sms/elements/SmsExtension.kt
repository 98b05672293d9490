/*
 * Models an sms extension element holding one phone number. toXML writes the number as a phone
 * child, and the two factories build the extension either from a received Message or from a jid.
 * SmsExtensionProvider parses the same element names back.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.sms.elements

import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Stanza
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder
import org.jxmpp.jid.EntityBareJid

class SmsExtension(
    val phone: String
) : ExtensionElement {

    override fun getNamespace(): String = NAMESPACE

    override fun getElementName(): String = ELEMENT

    override fun toXML(enclosingNamespace: XmlEnvironment?): CharSequence {
        // For phone 123 this yields <sms xmlns='ips:xmpp:chat:sms'><phone>123</phone></sms>. The
        // null environment makes the builder write the namespace.
        val xml = XmlStringBuilder(this, null)
        xml.rightAngleBracket()
        xml.element(ELEMENT_PHONE, phone)
        xml.closeElement(elementName)
        return xml
    }

    companion object {
        const val ELEMENT = "sms"
        const val NAMESPACE = "ips:xmpp:chat:sms"
        const val ELEMENT_PHONE = "phone"

        @JvmStatic
        fun from(message: Stanza): SmsExtension? {
            // A stanza that is not a Message, a missing extension, one of another type, or any
            // thrown exception all give null.
            return try {
                (message as? Message)?.getExtension<SmsExtension>(ELEMENT, NAMESPACE) as? SmsExtension
            } catch (e: Exception) {
                null
            }
        }

        // The phone number is the unescaped localpart of the jid
        @JvmStatic
        fun from(jid: EntityBareJid?): SmsExtension? = jid?.localpart?.asUnescapedString()?.run {
            SmsExtension(this)
        }
    }
}
