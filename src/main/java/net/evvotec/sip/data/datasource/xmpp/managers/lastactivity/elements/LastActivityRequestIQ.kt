package net.evvotec.sip.data.datasource.xmpp.managers.lastactivity.elements

import org.jivesoftware.smack.packet.IQ
import org.jxmpp.jid.Jid

/** Asks for a contact's presence status and how long it has been idle. */
class LastActivityRequestIQ(jid: Jid) : IQ(LastActivityResultIQ.ELEMENT, LastActivityResultIQ.NAMESPACE) {
    init {
        type = Type.get
        to = jid
    }

    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
        xml.setEmptyElement()
        return xml
    }
}
