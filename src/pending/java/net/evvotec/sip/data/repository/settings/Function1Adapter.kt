package net.evvotec.sip.data.repository.settings

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import rx.functions.Func1

/**
 * Adapts a [Function1] to RxJava's [Consumer] and [Predicate] and to RxJava 1's [Func1].
 */
class Function1Adapter(val type: Int, val function: Function1<Any?, Any?>) :
    Consumer<Any?>, Func1<Any?, Any?>, Predicate<Any?> {

    @Throws(Throwable::class)
    override fun accept(t: Any) {
        function(t)
    }

    override fun call(t: Any?): Any? {
        return function(t)
    }

    @Throws(Exception::class)
    override fun test(t: Any?): Boolean {
        // The wrapped function must return a Boolean here; a null or any other result throws
        // instead of counting as false.
        return function(t) as Boolean
    }
}
