package net.evvotec.sip.data.datasource.xmpp.managers.channel.managemembers.addmembers.elements

import net.evvotec.sip.data.datasource.xmpp.managers.channel.ChannelInfoIQResult
import org.jivesoftware.smack.packet.IQ

/** The users the server added. */
class AddMembersResultIQ(val participantJids: Set<String>) : IQ(ELEMENT, ChannelInfoIQResult.NAMESPACE) {
    init {
        type = Type.result
    }

    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
        xml.rightAngleBracket()
        participantJids.forEach { xml.element("member", it) }
        return xml
    }

    companion object {
        const val ELEMENT = "add"
    }
}
