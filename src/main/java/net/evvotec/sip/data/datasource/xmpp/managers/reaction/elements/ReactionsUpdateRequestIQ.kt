/*
 * Builds a get-type IQ, addressed to a chat, that uses the search_updates operation and passes a
 * max id and a limit.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.reaction.elements

import org.jivesoftware.smack.packet.IQ
import org.jxmpp.jid.Jid

class ReactionsUpdateRequestIQ(
    private val chatJid: Jid,
    private val reactionsTag: Long,
    private val limit: Long
) : IQ("reactions", "ips:xmpp:reactions:1") {

    init {
        type = Type.get
        to = chatJid
    }

    /**
     * Both numbers become decimal attributes; for example, reactionsTag 42 and limit 50 give
     * max_id="42" limit="50". The element has no children.
     */
    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder?): IQChildElementXmlStringBuilder? {
        xml?.run {
            attribute("operation", "search_updates")
            attribute("max_id", reactionsTag.toString())
            attribute("limit", limit.toString())
            rightAngleBracket()
        }
        return xml
    }
}
