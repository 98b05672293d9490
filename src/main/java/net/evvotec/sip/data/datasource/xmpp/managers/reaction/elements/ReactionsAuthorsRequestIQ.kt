/*
 * Builds a get-type IQ, addressed to a chat, that asks for the reactions on one message.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.reaction.elements

import org.jivesoftware.smack.packet.IQ
import org.jxmpp.jid.Jid

class ReactionsAuthorsRequestIQ(
    private val chatJid: Jid,
    private val messageId: String
) : IQ("reactions", "ips:xmpp:reactions:1") {

    init {
        type = Type.get
        to = chatJid
    }

    /**
     * Writes operation="get" on the reactions element, then an empty child such as
     * <message_reaction message_id="m1"/>; with no builder it returns null.
     */
    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder?): IQChildElementXmlStringBuilder? {
        xml?.run {
            attribute("operation", "get")
            rightAngleBracket()
            halfOpenElement("message_reaction")
            attribute("message_id", messageId)
            closeEmptyElement()
        }
        return xml
    }
}
