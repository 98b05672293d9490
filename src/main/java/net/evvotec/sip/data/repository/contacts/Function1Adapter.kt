/*
 * Puts one untyped function behind three Rx interfaces and casts its argument and result on each
 * call. Kind matters only in call, where 0 casts the result to Feature? and any other kind to
 * Boolean?.
 */
package net.evvotec.sip.data.repository.contacts

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import net.evvotec.sip.domain.model.feature.Feature
import rx.functions.Func1

// Exposes a Kotlin function as an Rx consumer, predicate or mapper
@Suppress("UNCHECKED_CAST")
class Function1Adapter(
    @JvmField val kind: Int,
    @JvmField val function: Function1<*, *>
) : Consumer<Any>, Predicate<Any>, Func1<Any?, Any?> {
    override fun accept(t: Any) {
        (function as (Any?) -> Any?)(t)
    }

    override fun call(t: Any?): Any? = when (kind) {
        0 -> (function as (Any?) -> Any?)(t) as Feature?
        else -> (function as (Any?) -> Any?)(t) as Boolean?
    }

    /**
     * Throws if the function returns null or a non-Boolean.
     */
    override fun test(t: Any): Boolean = (function as (Any?) -> Any?)(t) as Boolean
}
