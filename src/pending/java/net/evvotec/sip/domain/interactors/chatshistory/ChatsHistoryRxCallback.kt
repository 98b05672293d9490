/*
 * Implements the RxJava 2 Consumer and Predicate interfaces and the RxJava 1 Func1 and Action1
 * interfaces in one callback. For most kinds, target is a one-argument function. For some kinds,
 * target is instead an object whose logger the callback writes to. Because kind picks the cast,
 * target and kind must be chosen together, or the cast throws ClassCastException.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import net.evvotec.sip.domain.interactors.refreshtoken.RefreshTokensInteractor
import rx.functions.Action1
import rx.functions.Func1

@Suppress("UNCHECKED_CAST")
class ChatsHistoryRxCallback(
    val target: Any,
    val kind: Int
) : Consumer<Any?>, Predicate<Any?>, Func1<Any?, Any?>, Action1<Any?> {

    /**
     * Ignores kind: invokes target as a function and requires a Boolean result, which is returned
     * as Any?.
     */
    override fun c(obj: Any?): Any? {
        return (target as Function1<Any?, Any?>).invoke(obj) as Boolean
    }

    /**
     * Kind 2 forwards obj to target as a function. Any other kind treats target as a
     * RefreshTokensInteractor and logs obj as an error with no message through its loggerDelegate,
     * so obj must be a Throwable.
     */
    override fun c_4(obj: Any?) {
        when (kind) {
            2 -> (target as Function1<Any?, Any?>).invoke(obj)
            else -> (target as RefreshTokensInteractor).loggerDelegate.value.error(obj as Throwable, null)
        }
    }

    /**
     * Kinds 0 through 13 all forward obj to target and discard the result. Any other kind ignores
     * obj and logs a fixed info line, so target must then be a Recent3ChatsHistoryProcessor.
     */
    override fun accept(obj: Any?) {
        when (kind) {
            0 -> (target as Function1<Any?, Any?>).invoke(obj)
            1 -> (target as Function1<Any?, Any?>).invoke(obj)
            2 -> (target as Function1<Any?, Any?>).invoke(obj)
            3 -> (target as Function1<Any?, Any?>).invoke(obj)
            4 -> (target as Function1<Any?, Any?>).invoke(obj)
            5 -> (target as Function1<Any?, Any?>).invoke(obj)
            6 -> (target as Function1<Any?, Any?>).invoke(obj)
            7 -> (target as Function1<Any?, Any?>).invoke(obj)
            8 -> (target as Function1<Any?, Any?>).invoke(obj)
            9 -> (target as Function1<Any?, Any?>).invoke(obj)
            10 -> (target as Function1<Any?, Any?>).invoke(obj)
            11 -> (target as Function1<Any?, Any?>).invoke(obj)
            12 -> (target as Function1<Any?, Any?>).invoke(obj)
            13 -> (target as Function1<Any?, Any?>).invoke(obj)
            else -> (target as Recent3ChatsHistoryProcessor).logger.info("[Chats history has been updated]", null)
        }
    }

    override fun test(obj: Any?): Boolean {
        return (target as Function1<Any?, Any?>).invoke(obj) as Boolean
    }
}
