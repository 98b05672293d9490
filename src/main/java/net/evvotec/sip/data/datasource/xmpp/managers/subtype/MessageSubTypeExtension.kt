package net.evvotec.sip.data.datasource.xmpp.managers.subtype

import net.evvotec.sip.data.datasource.xmpp.managers.archive.elements.ArchivedExtension
import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Stanza
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.jivesoftware.smack.provider.ProviderManager
import org.jivesoftware.smack.util.XmlStringBuilder
import org.jivesoftware.smack.xml.XmlPullParser

/** The kind of a chat message (regular text, attachment, SMS, MMS or meeting), sent with it. */
enum class MessageStanzaSubType { regular, attachment, mms, sms, meeting }

/** Carries a message's sub-type as a subtype element. */
class MessageSubTypeExtension(val subType: MessageStanzaSubType) : ExtensionElement {
    override fun getNamespace() = NAMESPACE

    override fun getElementName() = ELEMENT

    override fun toXML(xmlEnvironment: XmlEnvironment?): CharSequence =
        XmlStringBuilder(this, xmlEnvironment).attribute("type", subType.name).closeEmptyElement()

    class Provider : ExtensionElementProvider<MessageSubTypeExtension>() {
        override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?) =
            MessageSubTypeExtension(MessageStanzaSubType.values().firstOrNull { it.name == parser.getAttributeValue("", "type") } ?: MessageStanzaSubType.regular)
    }

    companion object {
        const val ELEMENT = "subtype"
        const val NAMESPACE = "ips:xmpp:subtype:0"

        @JvmStatic
        fun init() = ProviderManager.addExtensionProvider(ELEMENT, NAMESPACE, Provider())
    }
}

/** The sub-type a message carries, or null; setting it replaces the element. */
var Message.subType: MessageStanzaSubType?
    get() = getExtension(MessageSubTypeExtension::class.java)?.subType
    set(value) {
        removeExtension(MessageSubTypeExtension.ELEMENT, MessageSubTypeExtension.NAMESPACE)
        value?.let { addExtension(MessageSubTypeExtension(it)) }
    }

/** The id the server's archive gave the message (its archived element), or null. */
val Stanza.retractId: String?
    get() = getExtension<ArchivedExtension>(ArchivedExtension.ELEMENT, ArchivedExtension.NAMESPACE)?.id
