package net.evvotec.sip.domain.model.messaging

/** The reactions of a chat's messages as the server reports them. */
data class MessageReactionUpdate(
    val id: String,
    val operation: Operation,
    val reactions: List<Reaction>
) {
    enum class Operation { GET, SEARCH_UPDATE }

    /** The time of the latest reaction change, 0 with none. */
    val timestamp: Long get() = reactions.maxOfOrNull { it.lastUpdateTimestamp } ?: 0L
}
