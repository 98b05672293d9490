package net.evvotec.sip.data.datasource.xmpp.managers.mute.elements

import org.jivesoftware.smack.packet.IQ

/**
 * Any IQ of the mute namespace; MuteManager's stanza filter matches on this type.
 */
abstract class MuteElement(element: String) : IQ(element, NAMESPACE) {
    companion object {
        const val NAMESPACE = "ips:xmpp:mute"
    }
}
