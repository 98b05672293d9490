/*
 * Wraps one Kotlin function so it can be passed wherever an RxJava 1 Func1 or Action1 or an RxJava
 * 2 Consumer is required. The function-style call returns the function's result after casting it
 * to the type tied to kind. The action-style call and accept run the function and drop its result.
 * kind never changes which function runs; it only selects the cast.
 */
package net.evvotec.sip.ui.mvp.presenters

import io.reactivex.functions.Consumer
import net.evvotec.sip.domain.model.messaging.ChatWithContact
import net.evvotec.sip.ui.fragments.voicemail.TranscriptionState
import net.evvotec.sip.ui.mvp.model.chat.CompanySmsChatUi
import rx.Completable
import rx.Single
import rx.functions.Action1
import rx.functions.Func1

class Function1Adapter(
    val kind: Int,
    val function: Function1<Any?, Any?>
) : Action1<Any?>, Func1<Any?, Any?>, Consumer<Any?> {

    override fun call(t: Any?): Any? {
        // Kinds without a branch, such as 0, 4 to 11, 15, 25 and 28, fall to the List cast.
        when (kind) {
            // Each cast is to a nullable type, so a null result passes; generic casts such as
            // List<*> or Single<*> check only the outer class, and a result of another class
            // throws ClassCastException.
            1 -> return function.invoke(t) as Pair<*, *>?
            2 -> return function.invoke(t) as Completable?
            3 -> return function.invoke(t) as TranscriptionState.Text.Short?
            12 -> return function.invoke(t) as ChatWithContact?
            13 -> return function.invoke(t) as Single<*>?
            14 -> return function.invoke(t) as Single<*>?
            16 -> return function.invoke(t) as Single<*>?
            17 -> return function.invoke(t) as List<*>?
            18 -> return function.invoke(t) as List<*>?
            19 -> return function.invoke(t) as CompanySmsChatUi?
            20 -> return function.invoke(t) as CompanySmsChatUi?
            21 -> return function.invoke(t) as Boolean?
            22 -> return function.invoke(t) as Boolean?
            23 -> return function.invoke(t) as List<*>?
            24 -> return function.invoke(t) as List<*>?
            26 -> return function.invoke(t) as Single<*>?
            27 -> return function.invoke(t) as List<*>?
            else -> return function.invoke(t) as List<*>?
        }
    }

    override fun call(t: Any?) {
        when (kind) {
            // Every branch, including else, just invokes the function, so any kind behaves the
            // same here and the return value is discarded.
            0 -> function.invoke(t)
            4 -> function.invoke(t)
            5 -> function.invoke(t)
            6 -> function.invoke(t)
            7 -> function.invoke(t)
            8 -> function.invoke(t)
            9 -> function.invoke(t)
            10 -> function.invoke(t)
            11 -> function.invoke(t)
            15 -> function.invoke(t)
            25 -> function.invoke(t)
            else -> function.invoke(t)
        }
    }

    override fun accept(t: Any?) {
        when (kind) {
            // As in the action call, every kind invokes the function once and ignores what it
            // returns; exceptions from the function propagate to the caller.
            0 -> function.invoke(t)
            1 -> function.invoke(t)
            2 -> function.invoke(t)
            3 -> function.invoke(t)
            4 -> function.invoke(t)
            5 -> function.invoke(t)
            6 -> function.invoke(t)
            7 -> function.invoke(t)
            8 -> function.invoke(t)
            9 -> function.invoke(t)
            10 -> function.invoke(t)
            11 -> function.invoke(t)
            12 -> function.invoke(t)
            13 -> function.invoke(t)
            14 -> function.invoke(t)
            15 -> function.invoke(t)
            16 -> function.invoke(t)
            17 -> function.invoke(t)
            18 -> function.invoke(t)
            19 -> function.invoke(t)
            20 -> function.invoke(t)
            21 -> function.invoke(t)
            22 -> function.invoke(t)
            23 -> function.invoke(t)
            24 -> function.invoke(t)
            25 -> function.invoke(t)
            26 -> function.invoke(t)
            27 -> function.invoke(t)
            28 -> function.invoke(t)
            else -> function.invoke(t)
        }
    }
}
