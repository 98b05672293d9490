/*
 * Describes a file attached to a message and writes it as one empty element. The element carries
 * name, size and url, and adds width and height only when they are set.
 * AttachmentExtensionProvider reads the same attributes back.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.attachments.elements

import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder

/**
 * A file sent with a message: its name, size, download url and, for images, its dimensions.
 */
data class AttachmentExtension(
    val fileName: String,
    val size: Long,
    val url: String,
    val width: Int?,
    val height: Int?
) : ExtensionElement {

    override fun getNamespace() = NAMESPACE

    override fun getElementName() = ELEMENT

    override fun toXML(xmlEnvironment: XmlEnvironment?): CharSequence =
        XmlStringBuilder(this, xmlEnvironment).apply {
            attribute("name", fileName)
            attribute("size", size.toString())
            attribute("url", url)
            // A null dimension writes no attribute. A non-image file with width null has no width
            // in the XML, and parsing it back gives null again.
            optAttribute("width", width?.toString())
            optAttribute("height", height?.toString())
            closeEmptyElement()
        }

    companion object {
        const val ELEMENT = "attachment"
        const val NAMESPACE = "ips:xmpp:chat:attachment"
    }
}
