/*
 * Builds an ArchivedExtension from the archived element's by and id attributes and reads no child
 * content.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.archive.provider

import net.evvotec.sip.data.datasource.xmpp.managers.archive.elements.ArchivedExtension
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.jivesoftware.smack.xml.XmlPullParser

class ArchivedExtensionProvider : ExtensionElementProvider<ArchivedExtension>() {
    override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?) =
        ArchivedExtension(parser.getAttributeValue("", "by"), parser.getAttributeValue("", "id"))
}
