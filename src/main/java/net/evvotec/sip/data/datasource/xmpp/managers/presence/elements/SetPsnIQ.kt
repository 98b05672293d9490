/*
 * A set-type IQ in the ips:xmpp:psn namespace that sends the set_psn command, followed by a note
 * element holding the note text.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.presence.elements

import org.jivesoftware.smack.packet.IQ

class SetPsnIQ(val note: String) : IQ("psn", "ips:xmpp:psn") {

    companion object {
        private const val COMMAND_SET_PSN = "set_psn"
    }

    init {
        type = Type.set
    }

    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
        xml.rightAngleBracket()
        xml.element("command", COMMAND_SET_PSN)
        xml.element("note", note)
        return xml
    }
}
