package net.evvotec.sip.domain.model.messaging

/** One author's reactions set on or removed from a message of a chat. */
data class MessageReaction(
    val isOwn: Boolean,
    val chatJid: String,
    val messageId: String,
    val operation: Operation,
    val reactions: List<Reaction>
) {
    enum class Operation { SET, UNSET }

    data class Reaction(val emoji: String, val position: Int, val authorJid: String)
}
