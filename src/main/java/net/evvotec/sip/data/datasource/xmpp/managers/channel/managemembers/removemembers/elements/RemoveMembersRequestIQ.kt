package net.evvotec.sip.data.datasource.xmpp.managers.channel.managemembers.removemembers.elements

import net.evvotec.sip.data.datasource.xmpp.managers.channel.ChannelRequestIQ
import org.jxmpp.jid.DomainBareJid

/**
 * Removes the users from the channel named by its local part on the MUC domain.
 */
class RemoveMembersRequestIQ(
    mucDomain: DomainBareJid,
    private val channel: String?,
    private val userJids: Set<String>
) : ChannelRequestIQ(RemoveMembersResultIQ.ELEMENT, mucDomain, Type.set) {
    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
        xml.optAttribute("channel", channel)
        xml.rightAngleBracket()
        userJids.forEach { xml.element("member", it) }
        return xml
    }
}
