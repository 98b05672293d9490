package net.evvotec.sip.domain.analytics.call

import io.reactivex.functions.Consumer
import rx.functions.Func1

// Wraps a function for several call sites; every variant simply invokes [function]
class CallbackAdapter<T>(
    private val counter: Int,
    private val function: (T) -> Any?
) : Consumer<T>, Func1<T, Any?> {

    override fun accept(t: T) {
        function(t)
    }

    /**
     * A null t is cast unchecked to T and reaches function as is.
     */
    override fun call(t: T?): Any? {
        return function.invoke(t as T)
    }
}
