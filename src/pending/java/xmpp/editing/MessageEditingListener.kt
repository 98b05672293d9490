/*
 * Receives stanzas from Smack and hands each Message without an error to the manager's
 * messageWithHistoryListener, if one is set. Other stanzas are ignored.
 */
package xmpp.editing

import net.evvotec.sip.data.datasource.xmpp.managers.editing.MessageEditingManager
import org.jivesoftware.smack.StanzaListener
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Stanza

class MessageEditingListener(
    val manager: MessageEditingManager,
    val mode: Int
) : StanzaListener {
    override fun processStanza(stanza: Stanza) {
        // Mode 0 and every other mode take the same path.
        when(mode) {
            0 ->
                if (stanza is Message && stanza.error == null) {
                    manager.messageWithHistoryListener?.onMessageWithHistory(stanza)
                }
            else ->
                if (stanza is Message && stanza.error == null) {
                    manager.messageWithHistoryListener?.onMessageWithHistory(stanza)
                }
        }
    }
}
