package net.evvotec.sip.data.utils.providers

import io.reactivex.Flowable

/**
 * Implementations publish Boolean conditions to observers.
 */
interface IConditionChangeEventsProvider {

    /**
     * Returns flowable that emits items related to specific conditions.
     *
     * Sequential emitting same items is not allowed and they will be ignored.
     */
    fun observeConditionChangeEvents(): Flowable<Boolean>
}
