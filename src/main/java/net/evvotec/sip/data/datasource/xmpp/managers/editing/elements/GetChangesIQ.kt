/*
 * Builds a get request, addressed to a chat, for message changes since a given value: an empty
 * changes element in ips:xmpp:editing:2 with a since attribute.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.editing.elements

import org.jivesoftware.smack.packet.IQ
import org.jxmpp.jid.impl.JidCreate

class GetChangesIQ(
    private val chatJid: String,
    private val since: Long,
) : IQ(ELEMENT, "ips:xmpp:editing:2") {
    companion object {
        private const val ELEMENT = "changes"

        private const val ATTR_SINCE = "since"
    }

    init {
        type = Type.get
        // JidCreate.from throws for a chatJid it cannot parse, so construction fails rather than
        // producing a request with no address.
        to = JidCreate.from(chatJid)
    }

    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
        return xml.apply {
            attribute(ATTR_SINCE, since.toString())
            xml.setEmptyElement()
        }
    }
}
