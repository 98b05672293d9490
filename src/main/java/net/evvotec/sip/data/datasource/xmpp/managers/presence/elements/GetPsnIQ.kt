/*
 * Builds a get-type IQ in the ips:xmpp:psn namespace about one JID. Its psn child holds the
 * get_psn command followed by a jid element.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.presence.elements

import org.jivesoftware.smack.packet.IQ

class GetPsnIQ(val jid: String) : IQ("psn", "ips:xmpp:psn") {

    companion object {
        private const val COMMAND_GET_PSN = "get_psn"
    }

    init {
        type = Type.get
    }

    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
        xml.rightAngleBracket()
        xml.element("command", COMMAND_GET_PSN)
        // The jid string is passed straight through to the element; nothing here checks its
        // format.
        xml.element("jid", jid)
        return xml
    }
}
