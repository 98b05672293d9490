package net.evvotec.sip.ui.mvp.presenters

import io.reactivex.functions.Consumer
import kotlin.jvm.functions.Function1

/**
 * Consumer that passes each received value to [lambda].
 */
class Function1Consumer2(val kind: Int, val lambda: Function1<Any, Unit>) : Consumer<Any> {
    
    /**
     * The kind is never read. Every value goes to the lambda unchanged.
     */
    override fun accept(t: Any) {
    lambda.invoke(t)
    }
    
}
