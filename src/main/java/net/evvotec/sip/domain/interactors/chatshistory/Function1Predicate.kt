/*
 * Adapts a Kotlin (T) -> Boolean function to java.util.function.Predicate; test simply invokes it.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import java.util.function.Predicate

class Function1Predicate<T : Any?>(private val function: (T) -> Boolean) : Predicate<T> {
    override fun test(t: T) = function.invoke(t)
}
