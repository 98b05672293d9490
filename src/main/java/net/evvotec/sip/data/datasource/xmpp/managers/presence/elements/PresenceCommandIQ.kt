package net.evvotec.sip.data.datasource.xmpp.managers.presence.elements

import org.jivesoftware.smack.packet.IQ

/**
 * A single presence-status command (for example "clear_dnd") sent as a set IQ of the pss
 * protocol, like SetPssBaseIQ's commands.
 */
abstract class PresenceCommandIQ : IQ("pss", "ips:xmpp:pss") {

    init {
        type = Type.set
    }

    abstract val command: String

    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
        xml.rightAngleBracket()
        xml.element("command", command)
        return xml
    }
}
