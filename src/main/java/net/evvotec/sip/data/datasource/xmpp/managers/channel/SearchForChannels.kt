package net.evvotec.sip.data.datasource.xmpp.managers.channel

import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.IQProvider
import org.jivesoftware.smack.xml.XmlPullParser
import org.jxmpp.jid.DomainBareJid

/** Asks the MUC domain for the public channels whose name matches query. */
class SearchForChannelsIQ(mucDomain: DomainBareJid, private val query: String) :
    ChannelRequestIQ(SearchForChannelsIQResult.ELEMENT, mucDomain, Type.get) {
    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder) = xml.apply {
        attribute("query", query)
        setEmptyElement()
    }
}

/** The channels found, one info child each; isFailed when the server could not search (failed="true"). */
class SearchForChannelsIQResult(val channelsInfo: List<ChannelInfoIQResult>, val isFailed: Boolean) :
    IQ(ELEMENT, ChannelInfoIQResult.NAMESPACE) {
    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder) = xml.apply {
        attribute("failed", isFailed.toString())
        rightAngleBracket()
        channelsInfo.forEach { channel ->
            halfOpenElement(ChannelInfoIQResult.ELEMENT).attribute("guid", channel.guid).attribute("name", channel.name)
                .attribute("description", channel.description).attribute("privacy", channel.privacy).rightAngleBracket()
            channel.participantJids.forEach { element("member", it) }
            closeElement(ChannelInfoIQResult.ELEMENT)
        }
    }

    companion object {
        const val ELEMENT = "search"
    }
}

class SearchForChannelsIQProvider : IQProvider<SearchForChannelsIQResult>() {
    override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?): SearchForChannelsIQResult {
        val isFailed = parser.getAttributeValue("", "failed")?.toBoolean() ?: false
        val channels = ArrayList<ChannelInfoIQResult>()
        while (true) {
            val event = parser.next()
            if (event == XmlPullParser.Event.START_ELEMENT && parser.name == ChannelInfoIQResult.ELEMENT) {
                val channel = ChannelInfoIQProvider().parse(parser, parser.depth, xmlEnvironment)
                if (channel != ChannelInfoIQResult.EMPTY) channels.add(channel)
            } else if (event == XmlPullParser.Event.END_ELEMENT && parser.depth == initialDepth) {
                return SearchForChannelsIQResult(channels, isFailed)
            }
        }
    }
}
