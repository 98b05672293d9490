package net.evvotec.sip.utils.extensions

import net.evvotec.sip.data.datasource.db.MessageLookupFunction

object CollectionsExtensions {

    fun <T> Iterable<T>.forEachChunked(size: Int, operation: (List<T>) -> Unit) {
        chunked(size).forEach(operation)
    }

    /**
     * Looks items up in batches of 500 and flattens the results into one list.
     */
    fun Collection<*>.mapChunked(mapFunction: MessageLookupFunction)
            = chunked(500)
        .map { mapFunction(it) }
        .flatten()
}
