/*
 * Adapts one Kotlin function to RxJava 1 Func1 and Action1 and to RxJava 2 Consumer and Predicate,
 * so a single lambda can serve any of those roles. The function-style call casts the result to the
 * type tied to kind. The action-style call and accept run the function and discard the result,
 * while test treats the result as a Boolean. Only the cast depends on kind.
 */
package net.evvotec.sip.ui.mvp.presenters

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import net.evvotec.sip.ui.mvp.model.chat.CompanySmsGroupUi
import rx.Observable
import rx.Single
import rx.functions.Action1
import rx.functions.Func1

class FunctionAdapter2(
    val kind: Int,
    val function: Function1<Any?, Any?>
) : Consumer<Any?>, Func1<Any?, Any?>, Action1<Any?>, Predicate<Any> {

    override fun call(obj: Any?): Any? {
        // Kinds without a branch, such as 8, 14, 15 and 17 and above, fall to the Single<*> cast;
        // casts are to nullable types, so null passes, and generic types are checked only by their
        // class.
        when (kind) {
            0 -> return function.invoke(obj) as CompanySmsGroupUi?
            1 -> return function.invoke(obj) as List<*>?
            2 -> return function.invoke(obj) as List<*>?
            3 -> return function.invoke(obj) as List<*>?
            4 -> return function.invoke(obj) as List<*>?
            5 -> return function.invoke(obj) as List<*>?
            6 -> return function.invoke(obj) as Observable<*>?
            7 -> return function.invoke(obj) as Pair<*, *>?
            9 -> return function.invoke(obj) as List<*>?
            10 -> return function.invoke(obj) as Single<*>?
            11 -> return function.invoke(obj) as List<*>?
            12 -> return function.invoke(obj) as List<*>?
            13 -> return function.invoke(obj) as Single<*>?
            16 -> return function.invoke(obj) as Single<*>?
            else -> return function.invoke(obj) as Single<*>?
        }
    }

    override fun call(obj: Any?) {
        when (kind) {
            // Every branch and else just invoke the function, so kind has no effect on this path.
            8 -> function.invoke(obj)
            15 -> function.invoke(obj)
            17 -> function.invoke(obj)
            18 -> function.invoke(obj)
            19 -> function.invoke(obj)
            20 -> function.invoke(obj)
            22 -> function.invoke(obj)
            23 -> function.invoke(obj)
            24 -> function.invoke(obj)
            25 -> function.invoke(obj)
            26 -> function.invoke(obj)
            27 -> function.invoke(obj)
            28 -> function.invoke(obj)
            else -> function.invoke(obj)
        }
    }

    override fun accept(obj: Any?) {
        when (kind) {
            // accept likewise runs the function once per value for every kind and returns nothing;
            // exceptions thrown by the function reach the caller.
            0 -> function.invoke(obj)
            1 -> function.invoke(obj)
            2 -> function.invoke(obj)
            3 -> function.invoke(obj)
            4 -> function.invoke(obj)
            5 -> function.invoke(obj)
            6 -> function.invoke(obj)
            7 -> function.invoke(obj)
            8 -> function.invoke(obj)
            9 -> function.invoke(obj)
            10 -> function.invoke(obj)
            11 -> function.invoke(obj)
            12 -> function.invoke(obj)
            13 -> function.invoke(obj)
            14 -> function.invoke(obj)
            15 -> function.invoke(obj)
            16 -> function.invoke(obj)
            17 -> function.invoke(obj)
            18 -> function.invoke(obj)
            19 -> function.invoke(obj)
            20 -> function.invoke(obj)
            21 -> function.invoke(obj)
            22 -> function.invoke(obj)
            23 -> function.invoke(obj)
            24 -> function.invoke(obj)
            25 -> function.invoke(obj)
            26 -> function.invoke(obj)
            27 -> function.invoke(obj)
            28 -> function.invoke(obj)
            else -> function.invoke(obj)
        }
    }

    override fun test(obj: Any): Boolean {
        // The result must be a non-null Boolean; null or another type makes the cast throw, so the
        // predicate never quietly yields false.
        return function.invoke(obj) as Boolean
    }
}
