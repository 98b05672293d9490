/*
 * Builds an IQ get request in the ips:xmpp:federation:3 namespace whose
 * federated_channels_discovery child carries no payload.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.recent.elements

import org.jivesoftware.smack.packet.IQ

class FederatedChannelsDiscoveryIQ private constructor() : IQ(ELEMENT, NAMESPACE) {
    init {
        type = Type.get
    }

    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
        // setEmptyElement makes the child self-closing, so nothing can be appended after this
        // call.
        return xml.apply { setEmptyElement() }
    }

    companion object {
        const val ELEMENT = "federated_channels_discovery"
        const val NAMESPACE = "ips:xmpp:federation:3"
    }
}
