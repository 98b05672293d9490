package net.evvotec.sip.data.datasource.xmpp.messages.listeners

import org.jivesoftware.smack.packet.Message

/** Told how a sent stanza ended: confirmed by the server, or failed (error, timeout, lost connection). */
interface IStanzaAckListener {
    fun onAcknowledged(confirmation: Message)

    fun onFailed(message: Message, exception: Exception)
}
