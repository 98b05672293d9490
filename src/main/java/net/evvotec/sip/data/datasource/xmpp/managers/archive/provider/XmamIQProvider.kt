/*
 * Parses the server's archive-status reply into an XmamResultIQ, using only the archived, uid and
 * timestamp attributes of the element.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.archive.provider

import net.evvotec.sip.data.datasource.xmpp.managers.archive.elements.XmamResultIQ
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.IQProvider
import org.jivesoftware.smack.xml.XmlPullParser

class XmamIQProvider : IQProvider<XmamResultIQ>() {
    /**
     * Missing attributes fall back to defaults. No archived attribute reads as false, and
     * toBoolean is true only for "true" in any case. No uid gives null, and an absent or
     * non-numeric timestamp such as "12a" gives 0.
     */
    override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?) =
        XmamResultIQ(
            parser.getAttributeValue("", "archived")?.toBoolean() ?: false,
            parser.getAttributeValue("", "uid"),
            parser.getAttributeValue("", "timestamp")?.toLongOrNull() ?: 0L
        )
}
