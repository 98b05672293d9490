/*
 * Builds the federated-recent stream. The repository's single load is flattened through
 * LoadFederatedRecent1 into an observable and turned into a flowable. The shared
 * LoadFederatedRecent2 then maps it to query states, and on error the stream resumes with the
 * publisher that the shared LoadFederatedRecent3 returns.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.functions.Function
import io.reactivex.internal.operators.flowable.FlowableMap
import io.reactivex.internal.operators.flowable.FlowableOnErrorNext
import io.reactivex.internal.operators.mixed.SingleFlatMapObservable
import net.evvotec.sip.domain.model.chatshistory.QueryState

/* Loads the federated recent chats and turns them into query states. */
internal class InitHistoryFederatedRecentFlowable1(val processor: Recent3ChatsHistoryProcessor) : (Unit) -> Flowable<QueryState> {

    override fun invoke(unit: Unit): Flowable<QueryState> {
        val single = processor.chatsRepository.loadFederatedRecent()
        val toObservable = LoadFederatedRecent1(processor)
        val flowable = SingleFlatMapObservable(single, Function { toObservable(it) })
            .toFlowable(BackpressureStrategy.LATEST)
        val toQueryState = LoadFederatedRecent2.INSTANCE
        val map = FlowableMap(flowable, Function { toQueryState(it) })
        val onError = LoadFederatedRecent3.INSTANCE
        return FlowableOnErrorNext(map, Function { onError(it) }).y()
    }
}
