/*
 * Wraps one untyped function so it can be passed as both an RxJava 2 Consumer and an RxJava 1
 * Action1, and offers a Func1 view of the same function.
 */
package net.evvotec.sip.domain.interactors.contactsearch

import io.reactivex.functions.Consumer
import net.evvotec.sip.domain.model.e911.EmergencyPortalFeatureState
import rx.functions.Action1
import rx.functions.Func1

class ContactSearchConsumerAdapter : Consumer<Any?>, Action1<Any?> {
    val kind: Int

    val function: (Any?) -> Any?

    constructor(kind: Int, function: (Any?) -> Any?) {
        this.kind = kind
        this.function = function
    }

    override fun call(t: Any?) {
        function.invoke(t)
    }

    override fun accept(t: Any?) {
        function.invoke(t)
    }

    // Action1 and Func1 both declare call(T), so the Func1 form is handed out separately
    fun asFunc1(): Func1<Any?, EmergencyPortalFeatureState> {
        // The result is cast, so a function returning anything other than an
        // EmergencyPortalFeatureState fails here at call time.
        return Func1 { t -> function.invoke(t) as EmergencyPortalFeatureState }
    }
}
