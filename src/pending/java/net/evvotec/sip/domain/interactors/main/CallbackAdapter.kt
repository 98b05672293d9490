/*
 * Wraps one target for three callback interfaces. As a BiConsumer it calls target as a
 * two-argument function. As an error handler or Action1 it casts target to MainInteractor and logs
 * the throwable.
 */
package net.evvotec.sip.domain.interactors.main

import io.reactivex.functions.BiConsumer
import net.evvotec.sip.sync.SyncManager
import rx.functions.Action1

@Suppress("UNCHECKED_CAST")
class CallbackAdapter(private val target: Any?) :
    BiConsumer<Any?, Any?>, SyncManager.IErrorHandler, Action1<Any?> {
    override fun accept(t1: Any?, t2: Any?) {
        (target as (Any?, Any?) -> Any?).invoke(t1, t2)
    }

    override fun onError(throwable: Any?) {
        (target as MainInteractor).logger.error(throwable as Throwable, null)
    }

    /**
     * Forwards to onError, so target must be a MainInteractor and t a Throwable.
     */
    override fun call(t: Any?) {
        onError(t)
    }
}
