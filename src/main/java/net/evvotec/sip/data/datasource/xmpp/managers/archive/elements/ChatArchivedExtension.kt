package net.evvotec.sip.data.datasource.xmpp.managers.archive.elements

import org.jivesoftware.smack.filter.StanzaFilter
import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.jivesoftware.smack.util.XmlStringBuilder
import org.jivesoftware.smack.xml.XmlPullParser

/**
 * The server's confirmation that it archived a sent message: the message's stanza id, its archive
 * uid and the server time it was stored at.
 */
class ChatArchivedExtension(val id: String, val uid: String?, val timestamp: Long) : ExtensionElement {
    override fun getNamespace() = NAMESPACE

    override fun getElementName() = ELEMENT

    override fun toXML(xmlEnvironment: XmlEnvironment?): CharSequence =
        XmlStringBuilder(this, xmlEnvironment).attribute("id", id).optAttribute("uid", uid)
            .attribute("timestamp", timestamp.toString()).closeEmptyElement()

    /** Accepts the confirmation of the message with this stanza id. */
    class ArchiveIdFilter(private val stanzaId: String?) : StanzaFilter {
        override fun accept(stanza: org.jivesoftware.smack.packet.Stanza) =
            stanza.getExtension<ChatArchivedExtension>(ELEMENT, NAMESPACE)?.id == stanzaId
    }

    class Provider : ExtensionElementProvider<ChatArchivedExtension>() {
        override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?) =
            ChatArchivedExtension(
                parser.getAttributeValue("", "id"),
                parser.getAttributeValue("", "uid"),
                parser.getAttributeValue("", "timestamp")?.toLongOrNull() ?: 0L
            )
    }

    companion object {
        const val ELEMENT = "archived"
        const val NAMESPACE = "ips:xmpp:xmam"
    }
}
