package net.evvotec.sip.data.datasource.xmpp.managers.channel

import org.jivesoftware.smack.packet.IQ
import org.jxmpp.jid.DomainBareJid

/**
 * Base of the channel requests: an IQ of the channel namespace addressed to the MUC domain.
 */
abstract class ChannelRequestIQ(element: String, mucDomain: DomainBareJid, requestType: Type) :
    IQ(element, ChannelInfoIQResult.NAMESPACE) {
    init {
        to = mucDomain
        type = requestType
    }
}

/** Asks for the info of the channel with the guid. */
class ChannelInfoIQ(mucDomain: DomainBareJid, private val guid: String) :
    ChannelRequestIQ(ChannelInfoIQResult.ELEMENT, mucDomain, Type.get) {
    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
        xml.attribute("guid", guid)
        xml.setEmptyElement()
        return xml
    }
}

/** Creates a channel with the members; answered with the new channel's info. */
class ChannelCreateIQ(
    mucDomain: DomainBareJid,
    private val name: String,
    private val description: String?,
    private val participantJids: List<String>,
    private val isPrivate: Boolean
) : ChannelRequestIQ("create", mucDomain, Type.set) {
    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
        xml.attribute("name", name)
        xml.optAttribute("description", description)
        xml.attribute("privacy", if (isPrivate) "private" else "public")
        xml.rightAngleBracket()
        participantJids.forEach { xml.element("member", it) }
        return xml
    }
}

/** Leaves the channel with the guid. */
class ChannelLeaveIQ(mucDomain: DomainBareJid, private val guid: String) :
    ChannelRequestIQ(ChannelLeaveIQResult.ELEMENT, mucDomain, Type.set) {
    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
        xml.attribute("guid", guid)
        xml.setEmptyElement()
        return xml
    }
}

/** Joins the channel with the guid; answered with the channel's info. */
class ChannelJoinIQ(mucDomain: DomainBareJid, private val guid: String) :
    ChannelRequestIQ("join", mucDomain, Type.set) {
    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
        xml.attribute("guid", guid)
        xml.setEmptyElement()
        return xml
    }
}

/** Changes the channel's name and description; answered with a modify result. */
class ChannelChangeInfoIQ(
    mucDomain: DomainBareJid,
    private val guid: String,
    private val name: String?,
    private val description: String?
) : ChannelRequestIQ(ChannelModifyIQResult.ELEMENT, mucDomain, Type.set) {
    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
        xml.attribute("guid", guid)
        xml.optAttribute("name", name)
        xml.optAttribute("description", description)
        xml.setEmptyElement()
        return xml
    }
}

/** The channel that was left; EMPTY when the reply named none. */
data class ChannelLeaveIQResult(val guid: String) : IQ(ELEMENT, ChannelInfoIQResult.NAMESPACE) {
    init {
        type = Type.result
    }

    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
        xml.attribute("guid", guid)
        xml.setEmptyElement()
        return xml
    }

    companion object {
        const val ELEMENT = "leave"

        @JvmField
        val EMPTY = ChannelLeaveIQResult("")
    }
}

/** The name and description a channel has after a change; EMPTY when the reply named none. */
data class ChannelModifyIQResult(val guid: String, val name: String, val description: String) :
    IQ(ELEMENT, ChannelInfoIQResult.NAMESPACE) {
    init {
        type = Type.result
    }

    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
        xml.attribute("guid", guid)
        xml.attribute("name", name)
        xml.attribute("description", description)
        xml.setEmptyElement()
        return xml
    }

    companion object {
        const val ELEMENT = "modify"

        @JvmField
        val EMPTY = ChannelModifyIQResult("", "", "")
    }
}
