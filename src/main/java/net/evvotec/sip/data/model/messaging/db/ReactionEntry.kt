/*
 * One reaction on a message with its count, its position, whether the current user reacted, and a
 * mutable author list that is filled in after construction.
 */
package net.evvotec.sip.data.model.messaging.db

class ReactionEntry(
    val reactionId: String,
    val messageId: String,
    val isCurrentUserReacted: Boolean,
    val counter: Int,
    val order: Int
) {
    /**
     * Not a constructor parameter, yet both equals and hashCode include it, so adding authors
     * changes the hash; finish changing it before using the entry as a set or map key.
     */
    val authors: MutableList<ReactionAuthorEntry> = mutableListOf()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReactionEntry) return false

        if (reactionId != other.reactionId) return false
        if (messageId != other.messageId) return false
        if (isCurrentUserReacted != other.isCurrentUserReacted) return false
        if (counter != other.counter) return false
        if (order != other.order) return false
        // Compares the lists element by element through ReactionAuthorEntry equality, so the same
        // authors in a different order are not equal.
        if (authors != other.authors) return false

        return true
    }

    override fun hashCode(): Int {
        var result = reactionId.hashCode()
        result = 31 * result + messageId.hashCode()
        result = 31 * result + isCurrentUserReacted.hashCode()
        result = 31 * result + counter
        result = 31 * result + order
        result = 31 * result + authors.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReactionEntry(" +
            "reactionId=$reactionId, " +
            "messageId=$messageId, " +
            "isCurrentUserReacted=$isCurrentUserReacted, " +
            "counter=$counter, " +
            "order=$order, " +
            "authors=$authors" +
            ")"
    }
}
