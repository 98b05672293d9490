/*
 * Wraps a Kotlin lambda so it can be used both as an RxJava 2 Consumer, which discards the result,
 * and as an RxJava 1 Func1, which casts the result to the type picked by kind; Function1Action
 * does the same for Action1.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import io.reactivex.functions.Consumer
import net.evvotec.sip.domain.model.settings.callerid.CallerId
import net.evvotec.sip.domain.model.settings.callerid.PhoneNumbers
import rx.functions.Action1
import rx.functions.Func1

class Function1Adapter<T>(
    private val kind: Int,
    private val function: (T) -> Any?
) : Consumer<T>, Func1<T, Any?> {

    // kind 0 yields a CallerId, any other kind yields PhoneNumbers.
    override fun call(value: T): Any? = when (kind) {
        // The nullable cast lets a null result pass, while a non-null result of another type
        // throws ClassCastException.
        0 -> function(value) as CallerId?
        else -> function(value) as PhoneNumbers?
    }

    override fun accept(value: T) {
        function(value)
    }

}

class Function1Action<T>(
    private val function: (T) -> Any?
) : Action1<T> {

    override fun call(value: T) {
        function(value)
    }

}
