/*
 * Parses a reactions IQ reply by reusing ReactionExtensionProvider.parseReactions and copying the
 * max id, operation and reactions into a ReactionsResultIQ.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.reaction.provider

import net.evvotec.sip.data.datasource.xmpp.managers.reaction.elements.ReactionsResultIQ
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.IQProvider
import org.jivesoftware.smack.xml.XmlPullParser
import org.jivesoftware.smack.xml.XmlPullParserException

class ReactionsAuthorsIQProvider : IQProvider<ReactionsResultIQ>() {
    override fun parse(parser: XmlPullParser?, initialDepth: Int, env: XmlEnvironment?): ReactionsResultIQ? {
        if (parser == null) throw XmlPullParserException("Parser should not be null")
        val extension = ReactionExtensionProvider.parseReactions(parser, initialDepth)
        // When parseReactions returns null, for example on an unknown operation, no IQ is built
        // and null is returned.
        return extension?.run { ReactionsResultIQ(maxId, operation, reactions) }
    }
}
