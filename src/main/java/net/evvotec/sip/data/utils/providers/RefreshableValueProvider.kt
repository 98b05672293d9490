/*
 * Re-runs the value request each time the trigger emits, and also once at subscription unless
 * isTriggerOnly is set.
 */
package net.evvotec.sip.data.utils.providers

import io.reactivex.Flowable
import io.reactivex.Maybe

/**
 * Provides refreshable values from source.
 */
class RefreshableValueProvider<E : Any>(
    private val isTriggerOnly: Boolean,
    refreshTrigger: Flowable<Unit>,
    requestValue: () -> E?
) {

    /**
     * Maybe.fromCallable completes empty when requestValue returns null, so a null result emits
     * nothing.
     */
    private val requestFlowable = Maybe.fromCallable<E>(requestValue).toFlowable()
    private val refreshFlowable = refreshTrigger.switchMap { requestFlowable }

    fun getValueFlowable(): Flowable<E> {
        return if (isTriggerOnly) {
            refreshFlowable
        } else {
            Flowable.merge(requestFlowable, refreshFlowable)
        }
    }
}
