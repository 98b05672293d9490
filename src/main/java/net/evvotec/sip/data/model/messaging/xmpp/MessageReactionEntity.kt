package net.evvotec.sip.data.model.messaging.xmpp

import org.jxmpp.jid.Jid

/**
 * Reactions a user set on or removed from messages of a chat.
 */
data class MessageReactionEntity(
    val senderJid: Jid,
    val chatJid: Jid,
    val operation: Operation,
    val reactions: List<Reaction>
) {
    enum class Operation { SET, UNSET }

    /** reaction is the reaction's id, message the id of the message it is on. */
    data class Reaction(val reaction: String, val message: String)
}
