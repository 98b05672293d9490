package net.evvotec.sip.domain.usecase.impl

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import kotlin.jvm.functions.Function1
import net.evvotec.sip.domain.model.messaging.ChatMessageDraft
import rx.Completable
import rx.Single
import rx.functions.Func1

/**
 * Adapts a Kotlin function to the RxJava 1 [Func1] and the RxJava 2 [Predicate] and [Consumer] interfaces.
 * [kind] selects the type the result of [call] is cast to.
 */
class Function1Wrapper(
    val kind: Int, val function: Function1<Any?, Any?>
) : Func1<Any?, Any?>, Predicate<Any>, Consumer<Any> {

    /**
     * Kinds 1 and 2 expect a ChatMessageDraft, 3 a Completable and 4 a Collection. Kinds 0, 5, 6
     * and any other kind expect a Single. A result of another type throws ClassCastException.
     */
    override fun call(t: Any?): Any? = when (kind) {
        0 -> function.invoke(t) as Single<*>?
        1 -> function.invoke(t) as ChatMessageDraft?
        2 -> function.invoke(t) as ChatMessageDraft?
        3 -> function.invoke(t) as Completable?
        4 -> function.invoke(t) as Collection<*>?
        5 -> function.invoke(t) as Single<*>?
        6 -> function.invoke(t) as Single<*>?
        else -> function.invoke(t) as Single<*>?
    }

    /**
     * The result is discarded, so kind has no effect here.
     */
    override fun accept(t: Any) {
        function.invoke(t)
    }

    /**
     * Every kind casts to a non-null Boolean, so a null result throws.
     */
    override fun test(t: Any): Boolean = when (kind) {
        7 -> function.invoke(t) as Boolean
        8 -> function.invoke(t) as Boolean
        else -> function.invoke(t) as Boolean
    }
}
