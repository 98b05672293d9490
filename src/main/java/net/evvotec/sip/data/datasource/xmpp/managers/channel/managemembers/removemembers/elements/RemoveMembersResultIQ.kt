package net.evvotec.sip.data.datasource.xmpp.managers.channel.managemembers.removemembers.elements

import net.evvotec.sip.data.datasource.xmpp.managers.channel.ChannelInfoIQResult
import org.jivesoftware.smack.packet.IQ

/** The users the server removed. */
class RemoveMembersResultIQ(val removedUserJids: Set<String>) : IQ(ELEMENT, ChannelInfoIQResult.NAMESPACE) {
    init {
        type = Type.result
    }

    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
        xml.rightAngleBracket()
        removedUserJids.forEach { xml.element("member", it) }
        return xml
    }

    companion object {
        const val ELEMENT = "remove"
    }
}
