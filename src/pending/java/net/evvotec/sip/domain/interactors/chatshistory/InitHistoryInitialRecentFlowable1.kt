/*
 * Builds the initial-recent stream. The repository's loadInitialRecent result, after l(), is
 * mapped to query states by LoadInitialRecent1, which gets the processor. On error the stream
 * resumes with the publisher that the shared LoadInitialRecent2 returns. Unlike the federated
 * path, there is no single-to-observable step or backpressure choice.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import io.reactivex.Flowable
import io.reactivex.functions.Function
import io.reactivex.internal.operators.flowable.FlowableMap
import io.reactivex.internal.operators.flowable.FlowableOnErrorNext
import net.evvotec.sip.domain.model.chatshistory.QueryState

/* Loads the initial recent chats and turns them into query states. */
internal class InitHistoryInitialRecentFlowable1(val processor: Recent3ChatsHistoryProcessor) : (Unit) -> Flowable<QueryState> {

    override fun invoke(unit: Unit): Flowable<QueryState> {
        val flowable = processor.chatsRepository.loadInitialRecent().l()
        val toQueryState = LoadInitialRecent1(processor)
        val map = FlowableMap(flowable, Function { toQueryState(it) })
        val onError = LoadInitialRecent2.INSTANCE
        return FlowableOnErrorNext(map, Function { onError(it) }).y()
    }
}
