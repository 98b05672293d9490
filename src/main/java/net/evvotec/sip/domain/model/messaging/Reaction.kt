package net.evvotec.sip.domain.model.messaging

import java.io.Serializable

/** One emoji on a message (messageReference), with its authors. */
data class Reaction(
    val id: Long = 0L,
    val content: String,
    val isOwn: Boolean,
    val lastUpdateTimestamp: Long = 0L,
    val messageReference: String,
    val authors: List<ReactionAuthor> = emptyList(),
    val order: Int = 0,
) : Serializable {
    val count: Int get() = authors.size
}
