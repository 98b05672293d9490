/*
 * Adapts a Kotlin one-argument function into an RxJava Consumer, forwarding each value unchanged.
 */
package net.evvotec.sip.ui.fragments.contactedit

import io.reactivex.functions.Consumer

class Function1Consumer(
    private val function: Function1<Any?, Unit>
) : Consumer<Any?> {

    override fun accept(t: Any?) {
        function.invoke(t)
    }
}
