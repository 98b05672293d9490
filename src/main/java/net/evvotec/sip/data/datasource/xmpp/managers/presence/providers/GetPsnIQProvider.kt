/*
 * Parses an IQ reply into a GetPsnIQResult that keeps the text of its note child, reading from the
 * reply's child element until that element's end tag.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.presence.providers

import net.evvotec.sip.data.datasource.xmpp.managers.presence.elements.GetPsnIQResult
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.IQProvider
import org.jivesoftware.smack.xml.XmlPullParser

class GetPsnIQProvider : IQProvider<GetPsnIQResult>() {

    override fun parse(parser: XmlPullParser?, initialDepth: Int, env: XmlEnvironment?): GetPsnIQResult {
        // A missing parser gives a result with an empty note instead of an error.
        if (parser == null) return GetPsnIQResult("")

        var personalStatusNote = ""
        while (parser.depth >= initialDepth) {
            val event = parser.next()
            if (event == XmlPullParser.Event.START_ELEMENT) {
                if (parser.name == "note") {
                    // nextText consumes the note up to its end tag, so if several note elements
                    // appear, the last one wins.
                    personalStatusNote = parser.nextText()
                }
            } else if (event == XmlPullParser.Event.END_ELEMENT) {
                if (parser.depth == initialDepth) {
                    return GetPsnIQResult(personalStatusNote)
                }
            }
        }
        return GetPsnIQResult("")
    }
}
