package net.evvotec.sip.data.datasource.xmpp.managers.lastactivity.provider

import net.evvotec.sip.data.datasource.xmpp.managers.lastactivity.elements.LastActivityResultIQ
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.IQProvider
import org.jivesoftware.smack.xml.XmlPullParser

/** Missing or non-numeric seconds read as 0. */
class LastActivityResultProvider : IQProvider<LastActivityResultIQ>() {
    override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?) =
        LastActivityResultIQ(
            parser.getAttributeValue("", "status"),
            parser.getAttributeValue("", "seconds")?.toIntOrNull() ?: 0
        )
}
