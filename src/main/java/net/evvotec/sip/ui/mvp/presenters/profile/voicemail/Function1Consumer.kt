/*
 * Wraps a one-argument Kotlin function as an RxJava Consumer, so a lambda can be passed where
 * subscribe expects a Consumer.
 */
package net.evvotec.sip.ui.mvp.presenters.profile.voicemail

import io.reactivex.functions.Consumer

/**
 * Consumer that passes every value to [function]; [tag] only tells the call sites apart.
 */
class Function1Consumer(
    val tag: Int,
    val function: (Any?) -> Any?
) : Consumer<Any?> {
    /**
     * The value that function returns is dropped, because accept returns Unit, and any exception
     * thrown by function reaches the caller of accept.
     */
    override fun accept(t: Any?) {
        // Every branch, else included, makes the same call, so any tag, whether negative or above
        // 28, behaves the same way.
        when (tag) {
            0 -> function(t)
            1 -> function(t)
            2 -> function(t)
            3 -> function(t)
            4 -> function(t)
            5 -> function(t)
            6 -> function(t)
            7 -> function(t)
            8 -> function(t)
            9 -> function(t)
            10 -> function(t)
            11 -> function(t)
            12 -> function(t)
            13 -> function(t)
            14 -> function(t)
            15 -> function(t)
            16 -> function(t)
            17 -> function(t)
            18 -> function(t)
            19 -> function(t)
            20 -> function(t)
            21 -> function(t)
            22 -> function(t)
            23 -> function(t)
            24 -> function(t)
            25 -> function(t)
            26 -> function(t)
            27 -> function(t)
            28 -> function(t)
            else -> function(t)
        }
    }
}
