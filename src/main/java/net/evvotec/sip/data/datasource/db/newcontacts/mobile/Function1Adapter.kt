/*
 * Wraps one Kotlin function so it can serve as an RxJava 2 Consumer or Predicate or an RxJava 1
 * Func1, casting its result to Boolean or List.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.mobile

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

import rx.functions.Func1

class Function1Adapter(private val function: Function1<Any?, Any?>) : Consumer<Any?>, Predicate<Any>, Func1<Any?, List<*>?> {

    override fun accept(value: Any?) {
        function(value)
    }

    override fun test(p0: Any): Boolean {
        return function(p0) as Boolean
    }

    override fun call(p: Any?): List<*>? {
        return function(p) as List<*>?
    }
}
