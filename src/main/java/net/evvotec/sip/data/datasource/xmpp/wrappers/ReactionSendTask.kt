/*
 * Sends a reaction as a chat-type message that the wrapper builds, on the connection the guard
 * passes in. Once the stanza is handed to Smack, it returns the entity it was given.
 */
package net.evvotec.sip.data.datasource.xmpp.wrappers

import net.evvotec.sip.data.datasource.xmpp.connection.XmppConnectionGuard
import net.evvotec.sip.data.model.messaging.exceptions.XmppOperationException
import net.evvotec.sip.data.model.messaging.xmpp.MessageReactionEntity
import net.evvotec.sip.domain.model.messaging.MessageReaction
import org.jivesoftware.smack.AbstractXMPPConnection
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.packet.Message

/** Sends one reaction (set or unset) on a one-to-one chat message as a stanza with stanzaId. */
class ReactionSendTask(
    private val wrapper: CommonXmppLibWrapper,
    private val chatJid: String,
    private val stanzaId: String,
    private val messageId: String,
    private val reactionId: String,
    private val operation: MessageReaction.Operation,
    private val reactionEntity: MessageReactionEntity
) : XmppConnectionGuard.ThrowableFunction<AbstractXMPPConnection, MessageReactionEntity> {
    override fun invoke(connection: AbstractXMPPConnection): MessageReactionEntity {
        val message = wrapper.createReactionMessage(stanzaId, chatJid, Message.Type.chat, messageId, reactionId, operation)
        try {
            // sendStanza does not wait for any server reply, so success here means only that the
            // stanza was sent.
            connection.sendStanza(message)
        } catch (e: SmackException.NotConnectedException) {
            throw XmppOperationException("sendReaction() failed", e)
        } catch (e: InterruptedException) {
            throw XmppOperationException("sendReaction() failed", e)
        }
        // The entity is returned unchanged; no server data is merged into it.
        return reactionEntity
    }
}
