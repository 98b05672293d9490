/*
 * Links one author to a reaction on a message, with a position for ordering.
 */
package net.evvotec.sip.data.model.messaging.db

data class ReactionAuthorEntry(
    val order: Int,
    val messageId: String,
    val reactionId: String,
    val author: String
) {
    /**
     * Covers all four properties, which matches the generated equals; it mixes them in a different
     * order from their declaration, and that changes only the hash value.
     */
    override fun hashCode(): Int {
        var result = messageId.hashCode()
        result = 31 * result + reactionId.hashCode()
        result = 31 * result + order.hashCode()
        result = 31 * result + author.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReactionAuthorEntry(" +
            "messageId=$messageId, " +
            "reactionId=$reactionId, " +
            "order=$order, " +
            "author=$author" +
            ")"
    }
}
