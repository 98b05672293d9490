/*
 * Adapts a Kotlin function to an RxJava Consumer, so accept passes each item to function and drops
 * the return value. Every when branch makes the same call, including else, so the value of kind
 * never changes what happens.
 */
package net.evvotec.sip.sip.usip

import io.reactivex.functions.Consumer

class TaggedConsumer<T>(val kind: Int, val function: Function1<T, Any?>) : Consumer<T> {
    override fun accept(t: T) {
        when (kind) {
            0 ->
                function.invoke(t)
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
            else -> function.invoke(t)
        }
    }
}
