/*
 * Parses a reply element into a ReplyExtension. It reads the uid attribute, then scans the
 * children for a message, which PacketParserUtils turns into a full Message. The static parseReply
 * lets other parsers reuse the same logic.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.reply.providers

import net.evvotec.sip.data.datasource.xmpp.managers.reply.elements.ReplyExtension
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.jivesoftware.smack.util.PacketParserUtils
import org.jivesoftware.smack.xml.XmlPullParser

/** A reply that quotes no message is dropped (null). */
class ReplyExtensionProvider : ExtensionElementProvider<ReplyExtension>() {

    override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?): ReplyExtension? =
        parseReply(parser, initialDepth)

    companion object {
        @JvmStatic
        fun parseReply(parser: XmlPullParser, initialDepth: Int): ReplyExtension? {
            // uid must be read now, while the parser is still on the reply start tag; after next()
            // the attributes belong to other elements.
            val uid = parser.getAttributeValue("", "uid")
            var reply: ReplyExtension? = null
            while (parser.depth >= initialDepth) {
                val event = parser.next()
                if (event == XmlPullParser.Event.START_ELEMENT && parser.name == "message") {
                    // If several message children appear, the last one wins.
                    reply = ReplyExtension(PacketParserUtils.parseMessage(parser), uid)
                } else if (event == XmlPullParser.Event.END_ELEMENT && parser.depth == initialDepth) {
                    break
                }
            }
            return reply
        }
    }
}
