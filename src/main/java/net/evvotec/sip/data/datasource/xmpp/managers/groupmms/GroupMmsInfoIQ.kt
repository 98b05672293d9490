package net.evvotec.sip.data.datasource.xmpp.managers.groupmms

import net.evvotec.sip.data.datasource.xmpp.managers.channel.ChannelInfoIQResult
import net.evvotec.sip.data.datasource.xmpp.managers.channel.ChannelRequestIQ
import org.jxmpp.jid.DomainBareJid

/** Asks the chat server for the info of the group MMS channel with the guid. */
class GroupMmsInfoIQ(chatServer: DomainBareJid, private val guid: String) :
    ChannelRequestIQ(ChannelInfoIQResult.ELEMENT, chatServer, Type.get) {
    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder) = xml.apply {
        attribute("guid", guid)
        attribute("type", "group_mms")
        setEmptyElement()
    }
}
