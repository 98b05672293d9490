/*
 * Builds a set-type IQ whose rw child carries a set_roster_window command, a millisecond timestamp
 * taken at construction by default, and one item element per jid in collection order.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.rosterwindow.elements

import org.jivesoftware.smack.packet.IQ

class RosterWindowIQ(
    private val jidsList: Collection<String>,
    private val timestamp: Long = System.currentTimeMillis()
) : IQ(ELEMENT, NAMESPACE) {

    init {
        type = Type.set
    }

    companion object {
        const val ELEMENT = "rw"
        const val NAMESPACE = "ips:xmpp:rw"
    }

    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
        // The IQ base class has already opened the rw tag with its namespace; this only closes
        // that opening tag, and the base class writes the end tag.
        xml.rightAngleBracket()
        xml.element("command", "set_roster_window")
        xml.element("timestamp", timestamp.toString())
        // An empty collection sends the command and timestamp with no item elements.
        jidsList.forEach {
            xml.element("item", it)
        }
        return xml
    }
}
