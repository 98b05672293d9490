package net.evvotec.sip.data.datasource.xmpp.managers.channel.managemembers.removemembers.providers

import net.evvotec.sip.data.datasource.xmpp.managers.channel.managemembers.removemembers.elements.RemoveMembersResultIQ
import net.evvotec.sip.data.datasource.xmpp.managers.channel.readChannel
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.IQProvider
import org.jivesoftware.smack.xml.XmlPullParser

class RemoveMembersIQProvider : IQProvider<RemoveMembersResultIQ>() {
    override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?) =
        RemoveMembersResultIQ(parser.readChannel(initialDepth).second.toSet())
}
