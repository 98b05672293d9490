package net.evvotec.sip.data.datasource.xmpp.managers.bunch

import org.jivesoftware.smack.packet.IQ

/** Ends an archive page: the uids of its first and last message and the newest reaction id known to the archive. */
class IPSMamFinIQ(val rsmSet: RsmSet) : IQ(ELEMENT, IPSMamResultExtension.NAMESPACE) {
    class RsmSet(val first: String?, val last: String?, val reactionsMaxId: Long)

    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder) = xml.apply {
        rightAngleBracket()
        halfOpenElement("set").xmlnsAttribute(RSM_NAMESPACE).rightAngleBracket()
        optElement("first", rsmSet.first)
        optElement("last", rsmSet.last)
        element(REACTIONS_MAX_ID, rsmSet.reactionsMaxId.toString())
        closeElement("set")
    }

    companion object {
        const val ELEMENT = "fin"
        const val RSM_NAMESPACE = "http://jabber.org/protocol/rsm"
        const val REACTIONS_MAX_ID = "reactions_max_id"
    }
}
