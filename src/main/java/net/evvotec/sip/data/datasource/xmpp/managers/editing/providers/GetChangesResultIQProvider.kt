package net.evvotec.sip.data.datasource.xmpp.managers.editing.providers

import net.evvotec.sip.data.datasource.xmpp.managers.editing.elements.GetChangesResultIQ
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.IQProvider
import org.jivesoftware.smack.util.PacketParserUtils
import org.jivesoftware.smack.xml.XmlPullParser

/** Reads the changed messages of a changes-reply. */
class GetChangesResultIQProvider : IQProvider<GetChangesResultIQ>() {
    override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?): GetChangesResultIQ {
        val messages = mutableListOf<Message>()
        while (true) {
            val event = parser.next()
            if (event == XmlPullParser.Event.START_ELEMENT && parser.name == "message") {
                messages.add(PacketParserUtils.parseMessage(parser, xmlEnvironment))
            } else if (event == XmlPullParser.Event.END_ELEMENT && parser.depth == initialDepth) {
                return GetChangesResultIQ(messages)
            }
        }
    }
}
