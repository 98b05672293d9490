/*
 * Wraps a two-argument function as a BiFunction and casts its result by case. Case 0 casts to
 * CallForwardingFormRequestData, case 2 to List, and every other case to Pair.
 */
package net.evvotec.sip.ui.mvp.presenters

import io.reactivex.functions.BiFunction

import net.evvotec.sip.ui.mvp.model.callforwarding.CallForwardingFormRequestData

class FunctionBiFunction(
    private val case: Int,
    private val function: Function2<Any, Any, Any>
) : BiFunction<Any, Any, Any> {

    override fun apply(obj: Any, obj2: Any): Any {
        // A result of any other type throws ClassCastException.
        return when (case) {
            0 -> function.invoke(obj, obj2) as CallForwardingFormRequestData
            1 -> function.invoke(obj, obj2) as Pair<*, *>
            2 -> function.invoke(obj, obj2) as List<*>
            3 -> function.invoke(obj, obj2) as Pair<*, *>
            else -> function.invoke(obj, obj2) as Pair<*, *>
        }
    }
}
