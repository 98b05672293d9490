/*
 * An IQ in the ips:xmpp:pss namespace whose pss_result child echoes a single command string.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.presence.elements

import org.jivesoftware.smack.packet.IQ

/**
 * Unlike its siblings, this class never assigns a type, so it keeps the default set by Smack's IQ
 * constructor.
 */
class SetPssResultIQ(private val command: String) : IQ("pss_result", "ips:xmpp:pss") {

    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
        xml.rightAngleBracket()
        xml.element("command", command)
        return xml
    }
}
