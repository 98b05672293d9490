/*
 * Wraps a Kotlin function as an RxJava Consumer, passing each value straight through.
 */
package net.evvotec.sip.ui.mvp.presenters.profile.fmfm

import io.reactivex.functions.Consumer

class SwitchConsumer(private val index: Int, private val function: (Any?) -> Unit) :
    Consumer<Any?> {
    override fun accept(t: Any?) {
        function.invoke(t)
    }
}
