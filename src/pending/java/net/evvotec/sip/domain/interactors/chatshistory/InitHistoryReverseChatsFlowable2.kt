/*
 * Traces each query state from the reverse-chats stream to the processor's logger; a null state is
 * logged as the word null.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import net.evvotec.sip.domain.model.chatshistory.QueryState

internal class InitHistoryReverseChatsFlowable2(val processor: Recent3ChatsHistoryProcessor) : (QueryState?) -> Unit {

    override fun invoke(state: QueryState?) {
        processor.logger.trace("Recent3ChatsHistoryProcessor.initHistory() [reverseChatsFlowable new QueryState:$state]", null)
    }
}
