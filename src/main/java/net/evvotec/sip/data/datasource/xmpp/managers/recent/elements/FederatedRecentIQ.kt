/*
 * Builds a get IQ that lists room JIDs under federated_recents in the ips:xmpp:federation:3
 * namespace. It uses the same element and child tag names as FederatedChannelsIQResult.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.recent.elements

import org.jivesoftware.smack.packet.IQ

class FederatedRecentIQ internal constructor(
    private val jids: Collection<String>
) : IQ(ELEMENT, "ips:xmpp:federation:3") {
    init {
        type = Type.get
    }

    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
        // The start tag must be closed before children are written. With no jids the element is
        // left with no content.
        xml.rightAngleBracket()
        jids.forEach {
            xml.element(TAG_FEDERATED_ROOM, it)
        }
        return xml
    }

    companion object {
        private const val ELEMENT = "federated_recents"
        private const val TAG_FEDERATED_ROOM = "federated_room"
    }
}
