package net.evvotec.sip.domain.interactors.chatshistory

import net.evvotec.sip.domain.model.chatshistory.ChatHistoryState
import io.reactivex.processors.BehaviorProcessor

interface IRecentRequestsManager {

    fun clearRecentRequests()

    fun shutdown()

    /**
     * The delay is given in milliseconds.
     */
    fun expireRecentRequests(afterMillis: Long)

    /**
     * Being a BehaviorProcessor, it hands the latest chats-history state to each new subscriber.
     */
    fun observeRecentRequests(): BehaviorProcessor<ChatHistoryState>
}
