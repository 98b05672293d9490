/*
 * Walks the source lazily and hands out consecutive lists of up to size items, with the remainder
 * in the last list, e.g. 5 items with size 2 give [1,2], [3,4], [5].
 */
package net.evvotec.sip.data.utils.partitions

/**
 * Splits an collection into smaller partitions.
 */
class PartitionedIterator<T>(
    private val origin: Iterable<T>,
    private val size: Int
) : Iterator<List<T>> {

    /**
     * The source iterator is created on the first hasNext or next call, not at construction.
     */
    private val originIterator: Lazy<Iterator<T>> = lazy {
        origin.iterator()
    }

    override fun hasNext(): Boolean {
        return originIterator.value.hasNext()
    }

    override fun next(): List<T> {
        if (!hasNext()) {
            throw NoSuchElementException("Iterator does not have any more items")
        }

        // Each call builds a new list, so the caller owns every partition it gets.
        val partition = mutableListOf<T>()

        // Take @size items from the original collection
        while (originIterator.value.hasNext() && partition.size < size) {
            partition += originIterator.value.next()
        }

        return partition
    }
}
