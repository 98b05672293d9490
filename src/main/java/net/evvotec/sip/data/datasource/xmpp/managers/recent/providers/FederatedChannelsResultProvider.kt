/*
 * Parses a federated channels IQ into a FederatedChannelsIQResult that holds the text of each
 * federated_room child. The loop reads forward from the IQ's start tag and returns when it meets
 * the closing tag at the starting depth.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.recent.providers

import net.evvotec.sip.data.datasource.xmpp.managers.recent.elements.FederatedChannelsIQResult
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.IQProvider
import org.jivesoftware.smack.xml.XmlPullParser
import org.jivesoftware.smack.xml.XmlPullParserException

class FederatedChannelsResultProvider : IQProvider<FederatedChannelsIQResult>() {
    override fun parse(
        parser: XmlPullParser?,
        initialDepth: Int,
        xmlEnvironment: XmlEnvironment?
    ): FederatedChannelsIQResult {
        // A null parser throws rather than giving an empty result.
        if (parser != null) {
            val channels = mutableListOf<String>()

            while (parser.depth >= initialDepth) {
                val eventType = parser.next()

                when (eventType) {
                    XmlPullParser.Event.START_ELEMENT -> {
                        when (parser.name) {
                            "federated_room" -> {
                                val room = parser.nextText()
                                // Blank room texts are dropped, so a federated_room containing
                                // only spaces adds nothing.
                                if (room.isNotBlank()) {
                                    channels.add(room)
                                }
                            }
                        }
                    }
                    XmlPullParser.Event.END_ELEMENT -> {
                        // The closing tag at initialDepth is the IQ element's own end tag, which
                        // is the normal exit.
                        if (parser.depth == initialDepth) {
                            return FederatedChannelsIQResult(channels)
                        }
                    }
                    else -> continue
                }
            }

            // Reached only if the depth falls below initialDepth without that closing tag being
            // seen; any rooms collected so far are discarded.
            return FederatedChannelsIQResult.EMPTY
        } else {
            throw XmlPullParserException("Federated channels response parsing error")
        }
    }
}
