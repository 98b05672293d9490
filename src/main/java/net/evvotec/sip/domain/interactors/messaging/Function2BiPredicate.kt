/*
 * Tests two values for inequality using Kotlin's null-safe equals, so two nulls match and yield
 * false.
 */
package net.evvotec.sip.domain.interactors.messaging

import java.util.function.BiPredicate

class Function2BiPredicate : BiPredicate<Any?, Any?> {
    val predicate: (Any?, Any?) -> Boolean = { connected, lastState ->
        connected != lastState
    }

    override fun test(t: Any?, u: Any?): Boolean {
        return predicate(t, u)
    }

}
