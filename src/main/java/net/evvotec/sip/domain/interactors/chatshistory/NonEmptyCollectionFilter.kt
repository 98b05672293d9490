/*
 * Predicate that passes only collections with at least one element, so a filter using it drops
 * empty collections.
 */
package net.evvotec.sip.domain.interactors.chatshistory

internal class NonEmptyCollectionFilter : (Collection<*>) -> Boolean {

    override fun invoke(it: Collection<*>): Boolean {
        return !it.isEmpty()
    }

    companion object {
        @JvmField
        val INSTANCE = NonEmptyCollectionFilter()
    }
}
