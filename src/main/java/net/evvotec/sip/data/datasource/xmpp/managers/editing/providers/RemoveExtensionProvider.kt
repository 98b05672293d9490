package net.evvotec.sip.data.datasource.xmpp.managers.editing.providers

import net.evvotec.sip.data.datasource.xmpp.managers.editing.elements.RemoveExtension
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.jivesoftware.smack.xml.XmlPullParser

class RemoveExtensionProvider : ExtensionElementProvider<RemoveExtension>() {
    override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?) =
        RemoveExtension(parser.getAttributeValue("", RemoveExtension.ATTR_ID).orEmpty())
}
