package net.evvotec.sip.data.datasource.xmpp.managers.archive.elements

import org.jivesoftware.smack.packet.IQ

/** Asks the server whether it archived the message with this stanza id. */
class XmamRequestIQ(val messageId: String) : IQ(QUERY, ChatArchivedExtension.NAMESPACE) {
    init {
        type = Type.get
    }

    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder) = xml.apply {
        attribute("id", messageId)
        setEmptyElement()
    }

    companion object {
        const val QUERY = "query"
    }
}

/** The server's answer to [XmamRequestIQ]: whether the message is archived, under which uid and at what server time. */
class XmamResultIQ(val isArchived: Boolean, val uid: String?, val timestamp: Long) : IQ(RESULT, ChatArchivedExtension.NAMESPACE) {
    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder) = xml.apply {
        attribute("archived", isArchived.toString())
        optAttribute("uid", uid)
        attribute("timestamp", timestamp.toString())
        setEmptyElement()
    }

    companion object {
        const val RESULT = "result"
    }
}
