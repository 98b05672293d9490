package net.evvotec.sip.data.datasource.xmpp.managers.channel.managemembers.addmembers.elements

import net.evvotec.sip.data.datasource.xmpp.managers.channel.ChannelRequestIQ
import org.jxmpp.jid.DomainBareJid

/**
 * Adds the users to the channel named by its local part on the MUC domain.
 */
class AddMembersRequestIQ(
    mucDomain: DomainBareJid,
    private val channel: String?,
    private val participantJids: Set<String>
) : ChannelRequestIQ(AddMembersResultIQ.ELEMENT, mucDomain, Type.set) {
    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
        xml.optAttribute("channel", channel)
        xml.rightAngleBracket()
        participantJids.forEach { xml.element("member", it) }
        return xml
    }
}
