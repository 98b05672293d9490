package net.evvotec.sip.data.repository.messaging

import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import rx.functions.Func1

/** Hands a [Function1] to RxJava 2 as [Function] or [Predicate] and to RxJava 1 as [Func1]; kind tells the call sites apart. */
class Function1Wrapper(val kind: Int, val function: Function1<Any?, Any?>) : Function<Any?, Any?>, Predicate<Any?>, Func1<Any?, Any?> {
    override fun apply(t: Any): Any? = function(t)

    override fun test(t: Any): Boolean = function(t) as Boolean

    override fun call(t: Any?): Any? = function(t)
}
