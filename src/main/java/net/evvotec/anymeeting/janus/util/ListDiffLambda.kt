/*
 * Diffs a new collection against the previous one by membership, calling the handler only when
 * items were added or removed.
 */
package net.evvotec.anymeeting.janus.util

/** Reports items added and removed compared to the previous snapshot of a list. */
internal class ListDiffLambda(
    private val diffHandler: suspend (
        addedItems: Collection<Any?>,
        removedItems: Collection<Any?>
    ) -> Unit
) {
    suspend operator fun invoke(oldItems: Collection<Any?>?, newItems: Collection<Any?>) {
        oldItems?.also {
            // Duplicates are not counted: [a, a] against [a] adds nothing.
            val addedItems = newItems.filter { it !in oldItems }
            val removedItems = oldItems.filter { it !in newItems }

            if (addedItems.isNotEmpty() || removedItems.isNotEmpty()) {
                diffHandler(addedItems, removedItems)
            }
        } ?: run {
            // No previous snapshot: all new items count as added.
            if (newItems.isNotEmpty()) {
                diffHandler(newItems, emptyList())
            }
        }
    }
}
