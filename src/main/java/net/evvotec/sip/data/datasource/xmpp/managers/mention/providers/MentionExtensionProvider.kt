/*
 * Turns a mentions element into a MentionExtension. It steps through the children with the pull
 * parser, and each mention child becomes a MentionDto, in document order, when its jid is present
 * and its offset and length are both present and numeric. It stops on the element's own closing
 * tag, at initialDepth, so end tags of nested children do not end the loop.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.mention.providers

import net.evvotec.sip.data.datasource.xmpp.managers.mention.elements.MentionExtension
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.jivesoftware.smack.xml.XmlPullParser

/** Mentions without a jid or a numeric offset and length are skipped. */
class MentionExtensionProvider : ExtensionElementProvider<MentionExtension>() {
    override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?): MentionExtension {
        val mentions = mutableListOf<MentionExtension.MentionDto>()
        while (parser.depth >= initialDepth) {
            val event = parser.next()
            if (event == XmlPullParser.Event.START_ELEMENT && parser.name == MentionExtension.MENTION) {
                val jid = parser.getAttributeValue("", "jid")
                val offset = parser.getAttributeValue("", "offset")?.toIntOrNull()
                val length = parser.getAttributeValue("", "length")?.toIntOrNull()
                // An offset of "abc" or a missing length gives null above, so that one mention is
                // skipped and the rest of the element is still parsed.
                if (jid != null && offset != null && length != null) {
                    mentions += MentionExtension.MentionDto(jid, offset, length)
                }
            } else if (event == XmlPullParser.Event.END_ELEMENT && parser.depth == initialDepth) {
                break
            }
        }
        return MentionExtension(mentions)
    }
}
