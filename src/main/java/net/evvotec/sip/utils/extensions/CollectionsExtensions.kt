/*
 * Splits collections into fixed-size lists; mapChunked always uses 500 and flattens the per-list
 * results in order.
 */
package net.evvotec.sip.utils.extensions

object CollectionsExtensions {

    @JvmStatic
    fun <T> Iterable<T>.forEachChunked(size: Int, operation: (List<T>) -> Unit) {
        chunked(size).forEach(operation)
    }

    @JvmStatic
    fun <T, R> Collection<T>.mapChunked(mapFunction: (List<T>) -> List<R>)
            = chunked(500)
        .map { mapFunction(it) }
        .flatten()
}
