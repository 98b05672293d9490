/*
 * Adapts a one-argument Kotlin function to RxJava's Consumer interface.
 */
package net.evvotec.sip.domain.interactors.messaging.search

import io.reactivex.functions.Consumer

class FunctionConsumer<T1>(private val kind: Int, private val function: (T1) -> Unit) : Consumer<T1> {
    override fun accept(t1: T1) {
        // Every branch, else included, calls the same function once with the value, so kind never
        // changes behavior; anything the function throws passes to the caller of accept.
        when (kind) {
            1 -> this.function.invoke(t1)
            2 -> this.function.invoke(t1)
            3 -> this.function.invoke(t1)
            4 -> this.function.invoke(t1)
            5 -> this.function.invoke(t1)
            6 -> this.function.invoke(t1)
            7 -> this.function.invoke(t1)
            8 -> this.function.invoke(t1)
            9 -> this.function.invoke(t1)
            10 -> this.function.invoke(t1)
            else -> function.invoke(t1)
        }
    }
}
