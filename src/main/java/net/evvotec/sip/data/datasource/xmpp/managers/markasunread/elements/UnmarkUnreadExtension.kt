package net.evvotec.sip.data.datasource.xmpp.managers.markasunread.elements

import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder

/** Sent with a displayed marker: the chat is read again, so the user's "marked as unread" flag is cleared. */
class UnmarkUnreadExtension : ExtensionElement {
    override fun getNamespace() = NAMESPACE

    override fun getElementName() = ELEMENT

    override fun toXML(xmlEnvironment: XmlEnvironment?): CharSequence =
        XmlStringBuilder(this, xmlEnvironment).closeEmptyElement()

    companion object {
        const val ELEMENT = "unmark_unread"
        const val NAMESPACE = "ips:xmpp:markasunread:0"
    }
}
