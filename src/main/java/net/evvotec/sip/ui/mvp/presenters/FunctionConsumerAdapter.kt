/*
 * Adapts a Kotlin lambda to an RxJava 2 Consumer; every caseIndex, listed or not, passes the value
 * to function, so the index never changes the behaviour.
 */
package net.evvotec.sip.ui.mvp.presenters

import io.reactivex.functions.Consumer

class FunctionConsumerAdapter(private val caseIndex: Int, private val function: (Any?) -> Unit) :
    Consumer<Any?> {
    /**
     * Null passes through to function, and its exceptions leave accept unchanged.
     */
    override fun accept(o: Any?) {
        when (caseIndex) {
            0 -> function.invoke(o)
            1 -> function.invoke(o)
            2 -> function.invoke(o)
            3 -> function.invoke(o)
            4 -> function.invoke(o)
            5 -> function.invoke(o)
            6 -> function.invoke(o)
            else -> function.invoke(o)
        }
    }

}
