/*
 * Wraps a Kotlin lambda so RxJava operators can call it as a Func1 or a Func2, checking the type
 * of each result with a cast at runtime.
 */
package net.evvotec.sip.data.repository.notifications

import android.util.Pair
import kotlin.jvm.internal.Lambda
import rx.Completable
import rx.Observable
import rx.Single
import rx.functions.Func1
import rx.functions.Func2

/**
 * Adapts a Kotlin lambda to RxJava's [Func1] and [Func2]; [type] tells which result the
 * one-argument lambda produces.
 */
@Suppress("UNCHECKED_CAST")
class RxFunctionAdapter(val function: Lambda<*>, val type: Int) : Func1<Any?, Any?>, Func2<Any?, Any?, Any?> {

    override fun call(arg: Any?): Any? {
        val function1 = function as (Any?) -> Any?
        return when (type) {
            0 -> function1.invoke(arg) as Pair<*, *>
            1, 5, 9 -> function1.invoke(arg) as Single<*>
            2, 4 -> function1.invoke(arg) as Completable
            3, 6 -> function1.invoke(arg) as Map<*, *>
            7 -> function1.invoke(arg) as Observable<*>
            8 -> function1.invoke(arg) as Iterable<*>
            else -> function1.invoke(arg) as Map<*, *>
        }
    }

    /**
     * The two-argument form ignores type and always expects a Map as its first argument and as its
     * result.
     */
    override fun call(map: Any?, value: Any?): Any? =
        (function as (Any?, Any?) -> Any?).invoke(map as Map<*, *>, value) as Map<*, *>
}
