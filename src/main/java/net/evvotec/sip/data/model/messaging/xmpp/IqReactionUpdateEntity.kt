package net.evvotec.sip.data.model.messaging.xmpp

/** Reactions on messages as the server reports them, up to reaction update maxId. */
class IqReactionUpdateEntity(val maxId: Long, val operation: Operation, val reactions: List<Reaction>) {
    enum class Operation { GET, SEARCH_UPDATES }

    class Reaction(
        val reaction: String,
        val message: String,
        val isCurrentUser: Boolean,
        val count: Int,
        val senders: List<String>
    )
}
