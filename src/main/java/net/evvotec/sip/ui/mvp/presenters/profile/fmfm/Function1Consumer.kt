/*
 * Wraps a Kotlin one-argument function as an RxJava Consumer, handing each accepted item straight
 * to that function.
 */
package net.evvotec.sip.ui.mvp.presenters.profile.fmfm

import io.reactivex.functions.Consumer
import kotlin.jvm.functions.Function1

class Function1Consumer(val kind: Int, val function: Function1<Any, Unit>): Consumer<Any> {
    override fun accept(o: Any) {
        // Every branch, else included, invokes function with the same item, so kind does not
        // change what accept does.
        when(kind) {
            0 -> function.invoke(o)
            1 -> function.invoke(o)
            2 -> function.invoke(o)
            3 -> function.invoke(o)
            4 -> function.invoke(o)
            5 -> function.invoke(o)
            6 -> function.invoke(o)
            7 -> function.invoke(o)
            8 -> function.invoke(o)
            9 -> function.invoke(o)
            else -> function.invoke(o)
        }
    }
}
