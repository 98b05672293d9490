/*
 * Callback that writes each by-demand query state to the processor's debug log with no throwable
 * attached, and returns nothing.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import net.evvotec.sip.domain.model.chatshistory.QueryState

internal class Recent3ChatsHistoryProcessorInitHistoryByDemandChatsFlowable4(
    @JvmField val processor: Recent3ChatsHistoryProcessor
) : (QueryState) -> Unit {

    override fun invoke(queryState: QueryState) {
        processor.logger.d("Recent3ChatsHistoryProcessor.initHistory() [byDemandChatsFlowable new QueryState:" + queryState + "]", null)
    }
}
