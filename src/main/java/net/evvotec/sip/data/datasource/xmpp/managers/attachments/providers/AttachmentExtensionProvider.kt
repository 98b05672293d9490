/*
 * Builds an AttachmentExtension from the attachment element's attributes and reads no child
 * elements.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.attachments.providers

import net.evvotec.sip.data.datasource.xmpp.managers.attachments.elements.AttachmentExtension
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.jivesoftware.smack.xml.XmlPullParser

/** An attachment without name or url is dropped (null); a missing size reads as 0. */
class AttachmentExtensionProvider : ExtensionElementProvider<AttachmentExtension>() {
    override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?): AttachmentExtension? {
        val name = parser.getAttributeValue("", "name") ?: return null
        val url = parser.getAttributeValue("", "url") ?: return null
        // Size and dimensions are parsed leniently. A size of "12x" becomes 0, and an unparsable
        // width or height becomes null, so a bad number never fails the parse of the whole
        // attachment.
        return AttachmentExtension(
            name,
            parser.getAttributeValue("", "size")?.toLongOrNull() ?: 0L,
            url,
            parser.getAttributeValue("", "width")?.toIntOrNull(),
            parser.getAttributeValue("", "height")?.toIntOrNull()
        )
    }
}
