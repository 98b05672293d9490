/*
 * Lets one one-argument function serve as both an RxJava 2 Consumer and an RxJava 1 Func1. call
 * returns the function's result cast to the type its kind expects, so a result of the wrong type
 * throws ClassCastException at once. accept and callAction only run the function and drop its
 * result.
 */
package net.evvotec.sip.ui.mvp.presenters

import io.reactivex.functions.Consumer
import kotlin.jvm.functions.Function1
import net.evvotec.sip.ui.mvp.views.IVoicemailView
import rx.Completable
import rx.Observable
import rx.Single
import rx.functions.Func1

class Function1Dispatcher(
	private val kind: Int,
	private val function: Function1<Any?, Any?>
) : Consumer<Any?>, Func1<Any?, Any?> {
	override fun call(t: Any?): Any? = when (kind) {
		1 -> function.invoke(t) as Observable<*>
		2 -> function.invoke(t) as kotlin.Pair<*, *>
		3 -> function.invoke(t) as kotlin.Pair<*, *>
		4 -> function.invoke(t) as Completable
		5 -> function.invoke(t) as Observable<*>
		6 -> function.invoke(t) as Observable<*>
		7 -> function.invoke(t) as IVoicemailView.Item
		8 -> function.invoke(t) as Observable<*>
		9 -> function.invoke(t) as Observable<*>
		10 -> function.invoke(t) as Single<*>
		11 -> function.invoke(t) as Observable<*>
		12 -> function.invoke(t) as kotlin.Pair<*, *>
		else -> function.invoke(t) as List<*>
	}

	fun callAction(t: Any?) {
		function.invoke(t)
	}

	override fun accept(t: Any?) {
		function.invoke(t)
	}

}
