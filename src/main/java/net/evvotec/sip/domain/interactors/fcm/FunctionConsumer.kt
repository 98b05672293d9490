package net.evvotec.sip.domain.interactors.fcm

import io.reactivex.functions.Consumer

// Every index behaves alike: the wrapped function receives the value
class FunctionConsumer<T>(val index: Int, private val function: (T) -> Unit) : Consumer<T> {
    /**
     * The index is exposed but never read here.
     */
    override fun accept(t: T) {
        function.invoke(t)
    }
}
