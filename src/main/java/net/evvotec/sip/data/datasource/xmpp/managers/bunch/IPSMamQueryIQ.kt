/*
 * Builds one archive page query as a set IQ. It carries queryid and the optional with and text
 * attributes, followed by an RSM set holding max and, when given, index, before and after.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.bunch

import org.jivesoftware.smack.packet.IQ
import org.jxmpp.jid.Jid

/** Asks the archive for one page; its messages come back tagged with queryId, then the fin result. */
class IPSMamQueryIQ(val queryId: String, private val args: IPSMamQueryArgs, archive: Jid?) :
    IQ(ELEMENT, IPSMamResultExtension.NAMESPACE) {
    init {
        type = Type.set
        // With archive null the IQ has no to address, which XMPP treats as a request to the user's
        // own account.
        to = archive
    }

    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder) = xml.apply {
        attribute("queryid", queryId)
        optAttribute("with", args.with)
        optAttribute("text", args.searchText)
        rightAngleBracket()
        halfOpenElement("set").xmlnsAttribute(IPSMamFinIQ.RSM_NAMESPACE).rightAngleBracket()
        // max is always written, including the builder's default of 0.
        element("max", args.max.toString())
        args.index?.let { element("index", it.toString()) }
        // An empty string becomes an empty before element rather than a before element with empty
        // text. A non-empty value names the uid to page back from.
        args.before?.let { if (it.isEmpty()) emptyElement("before") else element("before", it) }
        args.after?.let { element("after", it) }
        closeElement("set")
    }

    companion object {
        const val ELEMENT = "query"
    }
}
