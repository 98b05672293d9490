/*
 * Adapts Kotlin's Triple constructor to RxJava's Function3, packing three non-null values into one
 * Triple in argument order.
 */
package net.evvotec.sip.domain.interactors.messaging.search

import io.reactivex.functions.Function3

class TripleMapper<T1 : Any, T2 : Any, T3 : Any> : Function3<T1, T2, T3, Triple<T1, T2, T3>> {
    private val function: (T1, T2, T3) -> Triple<T1, T2, T3> = ::Triple

    override fun apply(t1: T1, t2: T2, t3: T3): Triple<T1, T2, T3> {
        return function.invoke(t1, t2, t3)
    }
}
