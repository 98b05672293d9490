/*
 * Turns mute and unmute IQs pushed by the server into a muted flag and passes it, with the IQ's
 * jids, to each listener registered on the manager.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.mute

import net.evvotec.sip.data.datasource.xmpp.managers.mute.elements.MuteChatsBaseIQ
import net.evvotec.sip.data.datasource.xmpp.managers.mute.elements.MuteChatsIQ
import net.evvotec.sip.data.datasource.xmpp.managers.mute.elements.UnmuteChatsIQ
import org.jivesoftware.smack.StanzaListener
import org.jivesoftware.smack.packet.Stanza

/**
 * Tells the manager's listeners about a mute or unmute command the server pushes.
 */
internal class MuteStanzaListener(private val manager: MuteManager) : StanzaListener {
    override fun processStanza(packet: Stanza) {
        val muted = when (packet) {
            is MuteChatsIQ -> true
            is UnmuteChatsIQ -> false
            else -> return
        }
        // Iterates a copy made by toList, so a listener that adds or removes listeners during its
        // callback does not disturb this loop.
        MuteManager.getListeners(manager).toList().forEach {
            (it as MuteManager.MuteListener).onMuteChanged(muted, (packet as MuteChatsBaseIQ).jids)
        }
    }
}
