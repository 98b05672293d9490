package net.evvotec.sip.ui.mvp.presenters.channels.search

import io.reactivex.functions.Consumer

/**
 * Hands each value to a Kotlin function as an RxJava Consumer. The case number is the one the
 * caller was given; there is only one case, so it is not read.
 */
class Function1Consumer(@Suppress("UNUSED_PARAMETER") case: Int, private val function: Function1<Any?, Unit>) : Consumer<Any?> {
    override fun accept(t: Any?) = function.invoke(t)
}
