/*
 * Pairs a search string with the channels it matched, as one kind of content request result.
 * Equality and hashing cover both fields, so two results built from the same search and equal
 * collections compare and hash alike.
 */
package net.evvotec.sip.domain.content

class ChannelsRequestResult(
    val searchString: String,
    val channels: Collection<Any>,
) : ContentRequestResult {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChannelsRequestResult) return false

        // Collections are compared with their own equals, so a list and a set holding the same
        // items are not treated as equal.
        if (channels != other.channels) return false
        if (searchString != other.searchString) return false

        return true
    }

    override fun hashCode(): Int {
        var result = channels.hashCode()
        result = 31 * result + searchString.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChannelsRequestResult(channels=$channels, searchString=$searchString)"
    }

    companion object {
        /**
         * Shared empty result with a blank search and no channels.
         */
        val EMPTY = ChannelsRequestResult(searchString = "", channels = emptyList())
    }
}
