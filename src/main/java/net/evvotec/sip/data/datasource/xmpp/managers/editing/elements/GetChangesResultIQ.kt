/*
 * Holds the messages sent back for a changes request and writes them inside a changes-reply
 * element in ips:xmpp:editing:2.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.editing.elements

import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.packet.Message

class GetChangesResultIQ(
    val messages: List<Message>
) : IQ(CHILD_ELEMENT, "ips:xmpp:editing:2") {
    companion object {
        const val CHILD_ELEMENT = "changes-reply"
    }

    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
        return xml.apply {
            // The opening tag has to be closed before the message stanzas are appended as its
            // children.
            rightAngleBracket()
            append(messages)
        }
    }
}
