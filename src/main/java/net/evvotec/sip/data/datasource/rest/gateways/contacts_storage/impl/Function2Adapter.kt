/*
 * Lets a Kotlin two-argument function serve as an RxJava BiConsumer or BiFunction: accept invokes
 * it and drops the result, while apply invokes it with both arguments and returns its result.
 */
package net.evvotec.sip.data.datasource.rest.gateways.contacts_storage.impl

import io.reactivex.functions.BiConsumer
import io.reactivex.functions.BiFunction

internal class Function2Adapter<T : Any, U : Any, R : Any>(val mode: Int, val function: Function2<T, U, R>) :
    BiConsumer<T, U>, BiFunction<T, U, R> {
    override fun accept(t: T, u: U) {
        function.invoke(t, u)
    }

    override fun apply(t: T, u: U): R =
        when (mode) {
            0 -> function.invoke(t, u)
            1 -> function.invoke(t as T, u)
            else -> function.invoke(t, u)
        }
}
