/*
 * Parses a mute or unmute IQ payload by collecting the text of every jid element and of the
 * command element, then chooses MuteChatsIQ or UnmuteChatsIQ from the command once the payload's
 * end tag is reached. Both types share MuteChatsBaseIQ, so one provider can return either request,
 * and the second constructor argument is always false here.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.mute.providers

import net.evvotec.sip.data.datasource.xmpp.managers.mute.elements.MuteChatsBaseIQ
import net.evvotec.sip.data.datasource.xmpp.managers.mute.elements.MuteChatsIQ
import net.evvotec.sip.data.datasource.xmpp.managers.mute.elements.UnmuteChatsIQ
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.IQProvider
import org.jivesoftware.smack.xml.XmlPullParser

class MuteChatsIQProvider : IQProvider<MuteChatsBaseIQ>() {
    override fun parse(parser: XmlPullParser?, initialDepth: Int, xmlEnvironment: XmlEnvironment?): MuteChatsBaseIQ {
        val list = mutableListOf<String>()
        // Stays empty if no command element appears, which leads to the fallback below.
        var command = ""
        if (parser != null) {
            while (parser.depth >= initialDepth) {
                when (parser.next()) {
                    XmlPullParser.Event.START_ELEMENT -> {
                        when (parser.name) {
                            "jid" -> list.add(parser.nextText())
                            "command" -> command = parser.nextText()
                        }
                    }
                    XmlPullParser.Event.END_ELEMENT -> {
                        if (parser.depth == initialDepth) {
                            // For example, command "unmute_chat" with two jid elements gives an
                            // UnmuteChatsIQ holding both ids; any other command breaks out of the
                            // loop.
                            when {
                                command == "mute_chat" -> {
                                    return MuteChatsIQ(list, false)
                                }
                                command == "unmute_chat" -> {
                                    return UnmuteChatsIQ(list, false)
                                }
                                else -> break
                            }
                        }
                    }
                    else -> Unit
                }
            }
        }
        // Fallback for a null parser or an unknown or missing command: an empty MuteChatsIQ, so
        // any collected jids are dropped.
        return MuteChatsIQ(emptyList(), false)
    }
}
