/*
 * Parses a Smack IQ payload into a GetMutedChatsIQResult that holds the text of every jid element
 * inside it. The loop pulls events until the end tag at the starting depth closes the payload.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.mute.providers

import net.evvotec.sip.data.datasource.xmpp.managers.mute.elements.GetMutedChatsIQResult
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.IQProvider
import org.jivesoftware.smack.xml.XmlPullParser

class GetMutedChatsIQProvider : IQProvider<GetMutedChatsIQResult>() {
    override fun parse(parser: XmlPullParser?, initialDepth: Int, xmlEnvironment: XmlEnvironment?): GetMutedChatsIQResult {
        val list = mutableListOf<String>()
        if (parser != null) {
            while (parser.depth >= initialDepth) {
                when (parser.next()) {
                    XmlPullParser.Event.START_ELEMENT -> {
                        if (parser.name == "jid") {
                            // nextText consumes the element's text and its end tag, so the
                            // END_ELEMENT branch never sees a jid's closing tag.
                            list.add(parser.nextText())
                        }
                    }
                    XmlPullParser.Event.END_ELEMENT -> {
                        // Only the end tag at the starting depth ends the payload; nested end tags
                        // sit deeper.
                        if (parser.depth == initialDepth) {
                            return GetMutedChatsIQResult(list)
                        }
                    }
                    else -> Unit
                }
            }
        }
        // Reached for a null parser, giving an empty result.
        return GetMutedChatsIQResult(emptyList())
    }
}
