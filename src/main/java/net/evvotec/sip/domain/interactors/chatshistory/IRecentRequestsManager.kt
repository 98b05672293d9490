package net.evvotec.sip.domain.interactors.chatshistory

import io.reactivex.processors.BehaviorProcessor

interface IRecentRequestsManager {

    fun clearRecentRequests()

    fun shutdown()

    /**
     * The delay is given in milliseconds.
     */
    fun expireRecentRequests(afterMillis: Long)

    /**
     * Being a BehaviorProcessor, it hands the latest list to each new subscriber.
     */
    fun observeRecentRequests(): BehaviorProcessor<List<String>>
}
