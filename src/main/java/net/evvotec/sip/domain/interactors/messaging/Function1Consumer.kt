/*
 * Wraps a Kotlin function as an RxJava Consumer that forwards each value to handler.
 */
package net.evvotec.sip.domain.interactors.messaging

import io.reactivex.functions.Consumer

class Function1Consumer(
    val kind: Int,
    val handler: Function1<Any?, Unit>
) : Consumer<Any?> {
    override fun accept(t: Any?) { handler(t) }

}
