/*
 * Adapts one untyped Kotlin function to the RxJava 1 Func1 interface and the RxJava 2 Predicate
 * and BiConsumer interfaces, so one class can stand in for any of them. Each interface method
 * casts function to a fixed arity before invoking it. The caller must therefore pair the wrapped
 * function with the interface it is used through, or the cast throws ClassCastException.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Predicate
import rx.Observable
import rx.Single
import rx.functions.Func1

/**
 * Wraps a Kotlin function for RxJava 1 and 2 interfaces. kind only decides which result type call
 * checks, so the function must return that type.
 */
@Suppress("UNCHECKED_CAST")
class ChatsHistoryFunctionAdapter2(
    val function: Function<*>,
    val kind: Int
) : Func1<Any?, Any?>, Predicate<Any?>, BiConsumer<Any?, Any?> {

    /**
     * Casts the wrapped function to a two-argument function and discards its result, so a
     * one-argument function passed here throws ClassCastException.
     */
    override fun accept(first: Any?, second: Any?) {
        (function as Function2<Any?, Any?, Any?>).invoke(first, second)
    }

    /**
     * Every kind calls the function once with obj, and the cast afterwards only checks the return
     * value, throwing on a mismatch. Kinds 7, 9, 10 and 12 expect Unit, 13 and 14 expect Boolean,
     * and 11 expects Single. Kinds 0, 2, 15 and any unlisted kind expect an RxJava 1 Observable.
     */
    override fun call(obj: Any?): Any? {
        return when (kind) {
            0 -> (function as Function1<Any?, Any?>).invoke(obj) as Observable<*>
            2 -> (function as Function1<Any?, Any?>).invoke(obj) as Observable<*>
            7 -> (function as Function1<Any?, Any?>).invoke(obj) as Unit
            9 -> (function as Function1<Any?, Any?>).invoke(obj) as Unit
            10 -> (function as Function1<Any?, Any?>).invoke(obj) as Unit
            11 -> (function as Function1<Any?, Any?>).invoke(obj) as Single<*>
            12 -> (function as Function1<Any?, Any?>).invoke(obj) as Unit
            13 -> (function as Function1<Any?, Any?>).invoke(obj) as Boolean
            14 -> (function as Function1<Any?, Any?>).invoke(obj) as Boolean
            15 -> (function as Function1<Any?, Any?>).invoke(obj) as Observable<*>
            else -> (function as Function1<Any?, Any?>).invoke(obj) as Observable<*>
        }
    }

    /**
     * All branches, including unlisted kinds, invoke the function and cast its result to Boolean,
     * so kind does not change the outcome here; a null or non-Boolean result throws.
     */
    override fun test(obj: Any?): Boolean {
        return when (kind) {
            3 -> (function as Function1<Any?, Any?>).invoke(obj) as Boolean
            4 -> (function as Function1<Any?, Any?>).invoke(obj) as Boolean
            5 -> (function as Function1<Any?, Any?>).invoke(obj) as Boolean
            6 -> (function as Function1<Any?, Any?>).invoke(obj) as Boolean
            8 -> (function as Function1<Any?, Any?>).invoke(obj) as Boolean
            17 -> (function as Function1<Any?, Any?>).invoke(obj) as Boolean
            else -> (function as Function1<Any?, Any?>).invoke(obj) as Boolean
        }
    }
}
