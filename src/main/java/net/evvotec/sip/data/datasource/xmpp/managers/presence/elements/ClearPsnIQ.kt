/*
 * Builds a set-type IQ in the ips:xmpp:psn namespace. Its psn child holds a single command
 * element, clear_psn, and nothing else.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.presence.elements

import org.jivesoftware.smack.packet.IQ

class ClearPsnIQ : IQ("psn", "ips:xmpp:psn") {

    companion object {
        private const val COMMAND_CLEAR_PSN = "clear_psn"
    }

    init {
        type = Type.set
    }

    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
        // This closes the opening psn tag so that the command element is written as child content.
        xml.rightAngleBracket()
        xml.element("command", COMMAND_CLEAR_PSN)
        return xml
    }
}
