/*
 * Wraps a single Function1 so it can be passed wherever an RxJava 2 Consumer or Predicate, or an
 * RxJava 1 Func1 or Action1, is expected. Every method forwards its argument to the wrapped
 * function. In c, index picks the type the result is cast to; the other methods make the same call
 * whatever index is.
 */
package net.evvotec.sip.data.repository.block

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import net.evvotec.sip.data.model.configuration.IpsConfiguration
import net.evvotec.sip.domain.model.configuration.MessagingConfiguration
import net.evvotec.sip.domain.model.configuration.SipConfiguration
import rx.Observable
import rx.Single
import rx.functions.Action1
import rx.functions.Func1

internal class ActionConsumerAdapter(
    private val index: Int,
    private val function: Function1<Any?, Any?>
) : Consumer<Any?>, Func1<Any?, Any?>, Action1<Any?>, Predicate<Any?> {
    /**
     * Casts to nullable types, so a null result passes, while a non-null result of another class
     * throws ClassCastException. For example, index 14 expects an IpsConfiguration, while 4, 6, 9,
     * 10 and anything above 14 fall to the Observable branch. Single and Observable are checked by
     * class only, not by element type.
     */
    override fun c(obj: Any?): Any? {
        val index = index
        val function = function
        when (index) {
            0 -> return function.invoke(obj) as MessagingConfiguration?
            1 -> return function.invoke(obj) as MessagingConfiguration?
            2 -> return function.invoke(obj) as Single<*>?
            3 -> return function.invoke(obj) as Single<*>?
            5 -> return function.invoke(obj) as Boolean?
            7 -> return function.invoke(obj) as Single<*>?
            8 -> return function.invoke(obj) as SipConfiguration?
            11 -> return function.invoke(obj) as Single<*>?
            12 -> return function.invoke(obj) as SipConfiguration?
            13 -> return function.invoke(obj) as Boolean?
            14 -> return function.invoke(obj) as IpsConfiguration?
            else -> return function.invoke(obj) as Observable<*>?
        }
    }

    /**
     * The result is discarded, and every branch makes the same call.
     */
    override fun c_4(obj: Any?) {
        val index = index
        val function = function
        when (index) {
            4 -> function.invoke(obj)
            6 -> function.invoke(obj)
            9 -> function.invoke(obj)
            else -> function.invoke(obj)
        }
    }

    /**
     * As in c_4, all the index cases invoke the function identically and drop its result.
     */
    override fun accept(t: Any?) {
        val index = index
        val function = function
        when (index) {
            0 -> function.invoke(t)
            1 -> function.invoke(t)
            2 -> function.invoke(t)
            3 -> function.invoke(t)
            4 -> function.invoke(t)
            5 -> function.invoke(t)
            6 -> function.invoke(t)
            7 -> function.invoke(t)
            8 -> function.invoke(t)
            9 -> function.invoke(t)
            10 -> function.invoke(t)
            11 -> function.invoke(t)
            12 -> function.invoke(t)
            13 -> function.invoke(t)
            14 -> function.invoke(t)
            15 -> function.invoke(t)
            16 -> function.invoke(t)
            17 -> function.invoke(t)
            18 -> function.invoke(t)
            19 -> function.invoke(t)
            20 -> function.invoke(t)
            21 -> function.invoke(t)
            22 -> function.invoke(t)
            23 -> function.invoke(t)
            24 -> function.invoke(t)
            25 -> function.invoke(t)
            26 -> function.invoke(t)
            27 -> function.invoke(t)
            28 -> function.invoke(t)
            else -> function.invoke(t)
        }
    }

    /**
     * The result must be a non-null Boolean; null or any other type makes the cast throw.
     */
    override fun test(t: Any?): Boolean =
        function.invoke(t) as Boolean
}
