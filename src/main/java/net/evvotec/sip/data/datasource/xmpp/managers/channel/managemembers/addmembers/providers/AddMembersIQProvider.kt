package net.evvotec.sip.data.datasource.xmpp.managers.channel.managemembers.addmembers.providers

import net.evvotec.sip.data.datasource.xmpp.managers.channel.managemembers.addmembers.elements.AddMembersResultIQ
import net.evvotec.sip.data.datasource.xmpp.managers.channel.readChannel
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.IQProvider
import org.jivesoftware.smack.xml.XmlPullParser

class AddMembersIQProvider : IQProvider<AddMembersResultIQ>() {
    override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?) =
        AddMembersResultIQ(parser.readChannel(initialDepth).second.toSet())
}
