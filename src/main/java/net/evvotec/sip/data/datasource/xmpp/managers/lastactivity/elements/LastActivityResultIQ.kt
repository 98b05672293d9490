package net.evvotec.sip.data.datasource.xmpp.managers.lastactivity.elements

import org.jivesoftware.smack.packet.IQ

/** A contact's presence status and the seconds it has been idle. */
class LastActivityResultIQ(val status: String?, val seconds: Int) : IQ(ELEMENT, NAMESPACE) {
    init {
        type = Type.result
    }

    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
        xml.attribute("seconds", seconds)
        xml.optAttribute("status", status)
        xml.setEmptyElement()
        return xml
    }

    companion object {
        const val ELEMENT = "query"
        const val NAMESPACE = "ips:xmpp:last"
    }
}
