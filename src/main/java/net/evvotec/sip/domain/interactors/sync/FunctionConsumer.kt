package net.evvotec.sip.domain.interactors.sync

import io.reactivex.functions.Consumer
import kotlin.jvm.functions.Function1

// Forwards each received value to the wrapped function, whatever the case index.
class FunctionConsumer(
    private val caseIndex: Int,
    private val function: Function1<Any?, Any>
) : Consumer<Any?> {
    /**
     * The function's return value is dropped; only its side effect counts.
     */
    override fun accept(result: Any?) {
        when (this.caseIndex) {
            else -> function.invoke(result)
        }
    }
}
