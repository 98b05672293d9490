/*
 * Adapts an RxJava Function: an index from 0 to 19 applies the held target as a function to the
 * input; any other index ignores the input.
 */
package net.evvotec.sip.domain.interactors.fcm

import io.reactivex.functions.Function
import net.evvotec.sip.domain.model.messaging.Message

class IndexedFunction(private val target: Any?, val index: Int) : Function<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): Any {
        return when (index) {
            in 0..19 -> (target as (Any?) -> Any).invoke(t)
            // Error fallback: the held message is returned unchanged
            else -> target as Message
        }
    }
}
