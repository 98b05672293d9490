/*
 * Base class for the pss status IQs. It fixes the element name, the ips:xmpp:pss namespace and the
 * set type, so subclasses only supply their command list.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.presence.elements

import org.jivesoftware.smack.packet.IQ

abstract class SetPssBaseIQ : IQ("pss", "ips:xmpp:pss") {

    init {
        type = Type.set
    }

    abstract val command: List<String>

    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
        xml.rightAngleBracket()
        // Writes one command element per list entry, in list order. An empty list yields a pss
        // element with no children.
        command.forEach {
            xml.element("command", it)
        }
        return xml
    }
}
