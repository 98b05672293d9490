/*
 * Parses the two parts of an archive page answer: each result wrapper around an archived message,
 * and the fin IQ that closes the page. Both providers read the parser event by event until the end
 * tag at initialDepth. This leaves the parser at the element's end, where Smack expects it.
 * IPSMamQueryManager registers both providers under the bunch namespace.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.bunch

import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.jivesoftware.smack.provider.IQProvider
import org.jivesoftware.smack.xml.XmlPullParser
import org.jivesoftware.smackx.forward.provider.ForwardedProvider

/** Reads `<result id><forwarded>…</forwarded></result>` of an archive page. */
class IPSMamResultExtensionProvider : ExtensionElementProvider<IPSMamResultExtension>() {
    override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?): IPSMamResultExtension {
        val id = parser.getAttributeValue("", "id")
        var result: IPSMamResultExtension? = null
        // Scanning continues after a forwarded child, so if more than one appears, the last one
        // becomes the result.
        while (true) {
            val event = parser.next()
            if (event == XmlPullParser.Event.START_ELEMENT && parser.name == "forwarded") {
                // parseForwardedMessage consumes the whole forwarded subtree, so the end tags
                // inside it never reach the depth check below.
                val forwarded = ForwardedProvider.parseForwardedMessage(parser, xmlEnvironment)
                result = IPSMamResultExtension(id, forwarded.forwardedStanza, forwarded.delayInformation)
            } else if (event == XmlPullParser.Event.END_ELEMENT && parser.depth == initialDepth) {
                // A result element with no forwarded child fails the parse with this exception
                // instead of giving a result without a message.
                return result ?: throw IllegalStateException("Archive result $id carries no message")
            }
        }
    }
}

/** Reads the fin result's RSM set: first, last and reactions_max_id. */
class IPSMamFinIQProvider : IQProvider<IPSMamFinIQ>() {
    override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?): IPSMamFinIQ {
        var first: String? = null
        var last: String? = null
        // reactionsMaxId stays 0 when reactions_max_id is absent or its text is not a number.
        var reactionsMaxId = 0L
        while (true) {
            val event = parser.next()
            // Children with other names are skipped. first and last stay null when the set omits
            // them.
            if (event == XmlPullParser.Event.START_ELEMENT) {
                when (parser.name) {
                    "first" -> first = parser.nextText()
                    "last" -> last = parser.nextText()
                    IPSMamFinIQ.REACTIONS_MAX_ID -> reactionsMaxId = parser.nextText().toLongOrNull() ?: 0L
                }
            } else if (event == XmlPullParser.Event.END_ELEMENT && parser.depth == initialDepth) {
                // Only the fin element's own end tag is at initialDepth. The end tags of set,
                // first and last are deeper, so they do not stop the loop.
                return IPSMamFinIQ(IPSMamFinIQ.RsmSet(first, last, reactionsMaxId))
            }
        }
    }
}
