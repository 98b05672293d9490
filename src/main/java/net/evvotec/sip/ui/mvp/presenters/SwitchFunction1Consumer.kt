/*
 * Adapts a Kotlin lambda to an RxJava 2 Consumer. Cases 0 to 28 and the else branch all pass the
 * same value to the same function. So no caseIndex, negative ones included, changes what accept
 * does.
 */
package net.evvotec.sip.ui.mvp.presenters

import io.reactivex.functions.Consumer

class SwitchFunction1Consumer(
    private val caseIndex: Int,
    private val function: (Any?) -> Unit
) : Consumer<Any?> {
    /**
     * Null values reach function unchanged, and anything function throws propagates out of accept
     * to its RxJava caller.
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
            7 -> function.invoke(o)
            8 -> function.invoke(o)
            9 -> function.invoke(o)
            10 -> function.invoke(o)
            11 -> function.invoke(o)
            12 -> function.invoke(o)
            13 -> function.invoke(o)
            14 -> function.invoke(o)
            15 -> function.invoke(o)
            16 -> function.invoke(o)
            17 -> function.invoke(o)
            18 -> function.invoke(o)
            19 -> function.invoke(o)
            20 -> function.invoke(o)
            21 -> function.invoke(o)
            22 -> function.invoke(o)
            23 -> function.invoke(o)
            24 -> function.invoke(o)
            25 -> function.invoke(o)
            26 -> function.invoke(o)
            27 -> function.invoke(o)
            28 -> function.invoke(o)
            else -> function.invoke(o)
        }
    }
}
