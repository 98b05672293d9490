/*
 * Each iterator() call starts a fresh PartitionedIterator over the same collection, yielding lists
 * of up to size items.
 */
package net.evvotec.sip.data.utils.partitions

class PartitionedIterable<T>(origin: Collection<T>, private val size: Int) : Iterable<List<T>> {
    private val origin: Iterable<T> = origin

    override fun iterator(): Iterator<List<T>> {
        return PartitionedIterator<T>(origin, size)
    }
}
