package net.evvotec.sip.domain.model.messaging

/**
 * The reactions of a message, each with its authors.
 */
data class ReactionsAuthors(
    val messageId: String,
    val reactions: List<Reaction>
)
