package net.evvotec.sip.data.datasource.xmpp.managers.archive.elements

import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder

/** The id under which the server archived a message, and the archive (by) that holds it. */
class ArchivedExtension(val by: String?, val id: String) : ExtensionElement {
    override fun getNamespace() = NAMESPACE

    override fun getElementName() = ELEMENT

    override fun toXML(xmlEnvironment: XmlEnvironment?): CharSequence =
        XmlStringBuilder(this, xmlEnvironment).optAttribute("by", by).attribute("id", id).closeEmptyElement()

    companion object {
        const val ELEMENT = "archived"
        const val NAMESPACE = "urn:xmpp:mam:tmp"

        /** How long a history (archive) query waits for the server, in milliseconds. */
        @JvmStatic
        var replyTimeout = 30000L
    }
}
