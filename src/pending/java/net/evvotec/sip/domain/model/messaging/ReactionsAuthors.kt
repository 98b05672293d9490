package net.evvotec.sip.domain.model.messaging

/**
 * The reactions are grouped as a list of user lists, each inner list being one group.
 */
data class ReactionsAuthors(
    val messageId: String,
    val reactions: List<List<ReactionUser>>
)
