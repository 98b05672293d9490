/*
 * Subclass of SelectImplementation built with a null argument through a protected constructor;
 * each override shown throws NullPointerException as soon as it is called.
 */
package kotlinx.coroutines.selects

import kotlin.PublishedApi

@PublishedApi
internal open class UnbiasedSelectImplementation<R> protected constructor() : SelectImplementation<R>(null) {
    override suspend fun h(): R {
        throw NullPointerException()
    }

    override fun k(impl: SelectClause0Impl, block: suspend () -> R) {
        val resultFunction = a
        throw NullPointerException()
    }

    override fun <Q> l(clause: SelectClause1<Q>, block: suspend (Q) -> R) {
        throw NullPointerException()
    }
}
