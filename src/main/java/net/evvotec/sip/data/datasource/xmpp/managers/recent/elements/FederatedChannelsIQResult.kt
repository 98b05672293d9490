/*
 * Holds a list of room JIDs and serializes it as a result IQ. Each JID becomes a federated_room
 * child of federated_recents in the ips:xmpp:federation:3 namespace.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.recent.elements

import org.jivesoftware.smack.packet.IQ

class FederatedChannelsIQResult(
    val jids: Collection<String>
) : IQ(ELEMENT, "ips:xmpp:federation:3") {

    init {
        type = Type.result
    }

    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
        return xml.apply {
            // Closing the start tag first lets child elements follow. An empty jids list gives an
            // open and close pair with nothing between.
            rightAngleBracket()
            if (jids.isNotEmpty()) {
                jids.forEach {
                    element(FEDERATED_ROOM_TAG, it)
                }
            }
        }
    }

    companion object {
        const val ELEMENT = "federated_recents"
        const val FEDERATED_ROOM_TAG = "federated_room"

        @JvmField
        val EMPTY = FederatedChannelsIQResult(emptyList())
    }
}
