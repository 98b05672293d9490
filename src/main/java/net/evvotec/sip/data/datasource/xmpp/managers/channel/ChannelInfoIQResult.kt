package net.evvotec.sip.data.datasource.xmpp.managers.channel

import org.jivesoftware.smack.packet.IQ

/**
 * A channel's info: guid, name, description, privacy and members. EMPTY stands for a reply that
 * named no channel.
 */
data class ChannelInfoIQResult(
    val guid: String,
    val name: String,
    val description: String,
    val privacy: String,
    val participantJids: List<String>
) : IQ(ELEMENT, NAMESPACE) {

    init {
        type = Type.result
    }

    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
        xml.attribute("guid", guid)
        xml.attribute("name", name)
        xml.attribute("description", description)
        xml.attribute("privacy", privacy)
        xml.rightAngleBracket()
        participantJids.forEach { xml.element("member", it) }
        return xml
    }

    companion object {
        const val NAMESPACE = "ips:xmpp:channel:1"
        const val ELEMENT = "info"

        @JvmField
        val EMPTY = ChannelInfoIQResult("", "", "", "", emptyList())
    }
}
