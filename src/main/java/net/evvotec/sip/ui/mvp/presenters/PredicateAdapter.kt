/*
 * Lets a one-argument Boolean function act as a Predicate, and test returns the function's answer.
 */
package net.evvotec.sip.ui.mvp.presenters

import java.util.function.Predicate

class PredicateAdapter(
    private val case: Int,
    private val predicateFunction: Function1<Any?, Boolean>
) : Predicate<Any?> {

    override fun test(obj: Any?): Boolean {
        return predicateFunction.invoke(obj)
    }
}
