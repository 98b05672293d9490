/*
 * Loads one reverse page for a requested timestamp. Under a lock on the shared boundaries it reads
 * the reverse boundary and wraps it in a one-item flowable. That flowable is switch-mapped to
 * LoadReverseRecent1's single, and LoadReverseRecent2 maps the result to a query state. On error
 * the stream resumes with LoadReverseRecent3's publisher, and all three helpers get the processor
 * itself.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import io.reactivex.Flowable
import io.reactivex.functions.Function
import io.reactivex.internal.operators.flowable.FlowableMap
import io.reactivex.internal.operators.flowable.FlowableOnErrorNext
import io.reactivex.internal.operators.mixed.FlowableSwitchMapSingle
import net.evvotec.sip.domain.model.chatshistory.QueryState

/* Reference to Recent3ChatsHistoryProcessor.loadReverseRecent. */
internal class InitHistoryReverseChatsFlowable1(val receiver: IChatsHistoryProcessor) : (Long) -> Flowable<QueryState> {

    override fun invoke(timestamp: Long): Flowable<QueryState> {
        val processor = receiver as Recent3ChatsHistoryProcessor
        val loadedHistoryBoundaries = processor.loadedHistoryBoundaries
        // Both checks throw while the stream is still being built, so the onError fallback below
        // never sees them.
        val reverseBoundary = synchronized(loadedHistoryBoundaries) {
            if (loadedHistoryBoundaries.chatHistoryTimestampsPrefs.getReverseBoundary() == 0L) {
                throw LoadedHistoryBoundaries.BoundaryNotSetException("Reverse boundary not set")
            }
            // With a boundary of 1000, a timestamp of 1500 throws BoundaryNotReached, while 900
            // loads the page from 1000, not from 900.
            if (loadedHistoryBoundaries.chatHistoryTimestampsPrefs.getReverseBoundary() < timestamp) {
                throw LoadedHistoryBoundaries.BoundaryNotReached()
            }
            loadedHistoryBoundaries.chatHistoryTimestampsPrefs.getReverseBoundary()
        }
        val just = Flowable.just(reverseBoundary)
        val loadPage = LoadReverseRecent1(processor)
        val switchMap = FlowableSwitchMapSingle(just, Function { loadPage(it) })
        val toQueryState = LoadReverseRecent2(processor)
        val map = FlowableMap(switchMap, Function { toQueryState(it) })
        val onError = LoadReverseRecent3(processor)
        return FlowableOnErrorNext(map, Function { onError(it) }).y()
    }
}
