/*
 * Adapts a one-argument function to an RxJava 2 Consumer, calling it and dropping its result.
 */
package net.evvotec.sip.ui.mvp.presenters

import io.reactivex.functions.Consumer
import kotlin.jvm.functions.Function1

class Function1Consumer(private val kind: Int, private val function: Function1<Any?, Any?>) :
	Consumer<Any?> {
	override fun accept(t: Any?) {
		function.invoke(t)
	}

}
