/*
 * Pairs a search string with the recent and old chats it matched, as one kind of content request
 * result. Equality and hashing cover all three fields.
 */
package net.evvotec.sip.domain.content

class ChatsRequestResult(
    val searchString: String,
    val recent: Collection<Any>,
    val old: Collection<Any>
) : ContentRequestResult {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatsRequestResult) return false

        if (recent != other.recent) return false
        if (old != other.old) return false
        if (searchString != other.searchString) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds recent, then old, then the search string with multiplier 31; with hashes 1, 2 and
        // 3 this gives (1*31+2)*31+3 = 1026.
        var result = recent.hashCode()
        result = 31 * result + old.hashCode()
        result = 31 * result + searchString.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChatsRequestResult(recent=$recent, old=$old, searchString=$searchString)"
    }

    companion object {
        /**
         * Shared empty result with a blank search and no chats in either group.
         */
        val EMPTY = ChatsRequestResult(searchString = "", recent = emptyList(), old = emptyList())
    }
}
