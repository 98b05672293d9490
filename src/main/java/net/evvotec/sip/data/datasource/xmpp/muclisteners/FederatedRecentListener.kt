/*
 * A stanza listener that takes every stanza it is given and does nothing with it, alongside a
 * callback interface for RecentRequestIQResult values.
 */
package net.evvotec.sip.data.datasource.xmpp.muclisteners

import net.evvotec.sip.data.datasource.xmpp.managers.recent.elements.RecentRequestIQResult
import org.jivesoftware.smack.StanzaListener
import org.jivesoftware.smack.packet.Stanza

class FederatedRecentListener : StanzaListener {

    interface IFederatedRecentListener {
        fun onRecentResult(result: RecentRequestIQResult)
    }

    override fun processStanza(packet: Stanza) {
        // Incoming stanzas are ignored.
    }
}
