/*
 * Traces each query state from the forward-chats stream to the processor's logger; a null state is
 * logged as the word null.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import net.evvotec.sip.domain.model.chatshistory.QueryState

internal class InitHistoryForwardChatsFlowable1(val processor: Recent3ChatsHistoryProcessor) : (QueryState?) -> Unit {

    override fun invoke(state: QueryState?) {
        processor.logger.trace("Recent3ChatsHistoryProcessor.initHistory() [forwardChatsFlowable new QueryState:$state]", null)
    }
}
