/*
 * Parses an IQ reply into a SetPssResultIQ that holds the text of its command child, reading until
 * the end tag at the starting depth.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.presence.providers

import net.evvotec.sip.data.datasource.xmpp.managers.presence.elements.SetPssResultIQ
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.IQProvider
import org.jivesoftware.smack.xml.XmlPullParser

class SetPssIQProvider : IQProvider<SetPssResultIQ>() {

    override fun parse(parser: XmlPullParser?, initialDepth: Int, env: XmlEnvironment?): SetPssResultIQ {
        var status = ""
        // A null parser, or a reply with no command element, gives a result whose status is empty.
        if (parser != null) {
            var stop = false
            while (parser.depth >= initialDepth && !stop) {
                val event = parser.next()
                when (event) {
                    XmlPullParser.Event.START_ELEMENT -> {
                        // Only command elements are read, and a later command overwrites an
                        // earlier one.
                        when (parser.name) {
                            "command" -> status = parser.nextText()
                        }
                    }
                    XmlPullParser.Event.END_ELEMENT -> {
                        // Only the end tag back at the starting depth closes the IQ child element
                        // itself, so end tags of nested elements do not stop the loop.
                        if (parser.depth == initialDepth) {
                            stop = true
                        }
                    }
                    else -> {}
                }
            }
        }
        return SetPssResultIQ(status)
    }
}
