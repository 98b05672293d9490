/*
 * Posts a HistoryBoundariesUpdater with code 1 to the processor's handler and immediately returns
 * QueryState.Ready with the result's recentChats, without waiting for that update to run.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import net.evvotec.sip.domain.model.chatshistory.QueryState
import net.evvotec.sip.domain.model.messaging.RecentHistoryResult

class LoadInitialRecentResultHandler(private val processor: Recent3ChatsHistoryProcessor) :
    (RecentHistoryResult) -> QueryState {
    override fun invoke(result: RecentHistoryResult): QueryState {
        // Hand the result over to the worker thread
        processor.handler.post(
            HistoryBoundariesUpdater(processor, result, 1)
        )
        return QueryState.Ready(result.recentChats)
    }
}
