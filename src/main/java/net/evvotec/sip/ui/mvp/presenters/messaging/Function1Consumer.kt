package net.evvotec.sip.ui.mvp.presenters.messaging

import io.reactivex.functions.Consumer

/**
 * An RxJava 2 Consumer that hands each value to [function]; [tag] only tells the call sites apart.
 */
class Function1Consumer<T>(val tag: Int, val function: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) = function(t)
}
